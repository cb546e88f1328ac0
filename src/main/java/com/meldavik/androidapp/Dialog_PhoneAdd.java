/*
 * Lets the user set their mobile number. onCreate pre-fills the box from the cached current user,
 * and the update button sends the typed number to the profile endpoint through
 * updateUserPhoneTask. On success the cached user's phone is replaced with the value the server
 * returned. In both outcomes the task restores the main layout and closes the dialog.
 */
package com.meldavik.androidapp;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUserEndpointUpdateUserProfileRequest;
import com.meldavik.myswag.model.User;

//DIALOG BOX TO UPDATE THE USER MOBILE NUMBER
public class Dialog_PhoneAdd extends Dialog implements android.view.View.OnClickListener {

    public Dialog d;
    public Context context;
    private String TAG = "Dialog_PhoneAdd";
    private EditText phonebox = null;
    private String old_phone = null;
    private LinearLayout mLayoutMain = null;
    private LinearLayout mLayoutProgress = null;


    public Dialog_PhoneAdd(Context __context) {
        super(__context);
        context = __context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Dialog phone add");
        setContentView(R.layout.popout_editmobile);
        phonebox = (EditText) findViewById(R.id.phonebox);

        // getCurrentUser() must be non-null when the dialog is created. An existing phone number
        // pre-fills the box.
        old_phone = MySwagService.getCurrentUser().getPhone();

        if (old_phone != null && old_phone.compareTo("") != 0) {
            phonebox.setText(old_phone);
        }

        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("btnUpdate_phone" + " " + "clicked", null);
                String phoneText = phonebox.getText().toString();
                // Empty input does nothing, not even a message.
                if (phoneText != null && phoneText.compareTo("") != 0 )
                {
                    // The number is sent only when Utils.validMobileNumber accepts it; otherwise
                    // no task starts and the dialog stays as it is.
                    if(Utils.validMobileNumber(context,phoneText)) {
                        new updateUserPhoneTask().execute(phoneText);
                    }

                }
            }

        });

        findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("btnCancel_phone" + " " + "clicked", null);
                dismiss();
            }
        });

        mLayoutMain = (LinearLayout) findViewById(R.id.dialog_main);
        mLayoutProgress = (LinearLayout) findViewById(R.id.dialog_progress);

    }


    @Override
    public void onClick(View v) {

        dismiss();
    }

    public class updateUserPhoneTask extends AsyncTask<String, Void, User> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLayoutMain.setVisibility(View.GONE);
            // Hides the form during the request so the number cannot be sent again from it.
            mLayoutProgress.setVisibility(View.VISIBLE);

            Log.i(TAG, "in Task , pre execute");

        }

        @Override
        protected User doInBackground(String... params) {

            String phone = params[0];

            User user;
            Myswag apiServiceHandle = MySwagService.getApiInstance();

            try {
                ApiUserEndpointUpdateUserProfileRequest request_params = new ApiUserEndpointUpdateUserProfileRequest();
                // Only the phone field is set on the request, so nothing else in the profile is
                // supplied.
                request_params.setPhone(phone);
                Myswag.User.UpdateProfile request = apiServiceHandle.user().updateProfile(request_params);
                Log.d(TAG, "Making user profile save call");
                user = request.execute();

            } catch (Exception e) {
                // Any exception is logged and reported, and the null result makes onPostExecute
                // show a failure toast.
                Log.e(TAG, "EXCEPTION: updating user profile" + e.toString());
                Crashlytics.logException(e);
                user = null;
            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {

            if (result != null) {
                // Takes the phone from the server's response rather than from the typed text.
                MySwagService.getCurrentUser().setPhone(result.getPhone());
                Log.i(TAG, "phone number is in task" + MySwagService.getCurrentUser().getPhone());
            } else {
                Toast.makeText(context, "Phone number couldn't be added", Toast.LENGTH_SHORT).show();
            }

            mLayoutMain.setVisibility(View.VISIBLE);
            mLayoutProgress.setVisibility(View.GONE);

            Log.i(TAG, "in Task , dismissing");
            // Dismisses after a failure too, so the user must reopen the dialog to retry.
            dismiss();


        }
    }


}
