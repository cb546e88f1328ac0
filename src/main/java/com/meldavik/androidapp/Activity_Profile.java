/*
 * Shows the signed-in user's profile and lets them edit parts of it: name, picture, phone, first
 * saved address, referral code, coin count and up to six friend avatars are all read once in
 * onCreate from MySwagService's current user. onCreate also wires the listeners: an address
 * dialog, profile and coins web pages, a referral share sheet and a language switch that asks for
 * confirmation before saving the choice and restarting the app. onclick_done sends a changed phone
 * number, then refuses to close while the address label is empty. onResume re-checks Google Play
 * services and can reveal the pending-credit notice.
 */
package com.meldavik.androidapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.meldavik.myswag.model.UserLocation;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Activity_Profile extends FragmentActivity {


    private String TAG = "Activity_Profile";

    private Dialog_AddressUpdate Dialog_AddressUpdate;
    private TextView mAddressEditText = null;
    private TextView referalCode = null;
    private LinearLayout freindsBox;

    /**
     * Uses only the first entry of the user's location list; an empty list yields "", which is
     * exactly the value onclick_done rejects as "no address".
     */
    private String setLocationAddressFromServer() {
        if (MySwagService.getUserLocations().size() > 0) {
            UserLocation mUserLocation = MySwagService.getUserLocations().get(0);
            return mUserLocation.getGeoAddress();
        } else {
            return "";
        }
    }

    /**
     * The stored phone is normalised so null becomes "" before comparing; e.g. stored null and
     * typed "98" sends "98", while stored null and an empty field sends nothing. The phone update
     * runs before the address check, so a changed number is sent even when the screen then stays
     * open.
     */
    public void onclick_done(View v) {
        Utils.Mixpanel.track("Done_Profile", null);
        String old_phone = "";
        if (MySwagService.getCurrentUser().getPhone() == null)
            old_phone = "";
        else
            old_phone = MySwagService.getCurrentUser().getPhone();
        if (mAddressEditText.getText().toString() != null) {
            if (mPhoneEditText.getText().toString().compareTo(old_phone) != 0) {
                new Tasks.updateUserPhoneTask().execute(mPhoneEditText.getText().toString());
            }
        }
        // Returns without finish(), so the user cannot leave through this button until an address
        // is shown.
        if (mAddressEditText.getText() == null || (mAddressEditText.getText().toString().compareTo("") == 0)) {
            Toast.makeText(this, "Add an address to continue", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    private EditText mPhoneEditText = null;
    private RadioGroup radioLanguage = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Login is ensured before any getCurrentUser() field is read below.
        MySwagService.ensureLogin(this);

        this.setContentView(R.layout.profile_page);

        referalCode = (TextView) this.findViewById(R.id.referalCode);
        freindsBox = (LinearLayout) findViewById(R.id.friendsBox);
        mAddressEditText = (TextView) findViewById(R.id.mAddressEditText);
        mPhoneEditText = (EditText) findViewById(R.id.phone_editText);
        radioLanguage = (RadioGroup) findViewById(R.id.language_radio);

        if (MySwagService.getCurrentUser().getName() != null) {
            TextView txtView = (TextView) findViewById(R.id.profilename);
            txtView.setText(MySwagService.getCurrentUser().getName());
        }

        // Built once here and reused by every tap on the address label.
        Dialog_AddressUpdate = new Dialog_AddressUpdate(this, 1);
        Dialog_AddressUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (MySwagService.getCurrentUser().getPictureUrl() != null) {
            ImageView profileIcon = ((ImageView) findViewById(R.id.profilePic));
            ImageLoader imgLoader = ImageLoader.getInstance();
            imgLoader.displayImage(MySwagService.getCurrentUser().getPictureUrl() + "?type=large", profileIcon);
        }
        if (MySwagService.getCurrentUser().getPhone() != null)
            mPhoneEditText.setText(MySwagService.getCurrentUser().getPhone());
        // With no saved location the label starts blank, so onclick_done blocks until the dialog
        // or changeAddressText fills it.
        mAddressEditText.setText(setLocationAddressFromServer());
        if(MySwagService.getCurrentUser().getReferralCode()!= null) {
            referalCode.setText(MySwagService.getCurrentUser().getReferralCode());
        }


        findViewById(R.id.btnShareReferalCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "Share_Referal_Code");
                Utils.Mixpanel.track("Share_Referal_Click", null);
                Crashlytics.log(Log.INFO, TAG, "Sharing the Code : Activity_Profile");
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The referral code goes into the text twice: once in the invite path and once on
                // its own.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Join Pecfly and get FREE coins - " + MySwagService.getBaseWebUrl() +
                        "/invite/" + MySwagService.getCurrentUser().getReferralCode() + " \n\n Use my invite code: " +
                        MySwagService.getCurrentUser().getReferralCode());
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });


        // The picture and the name both open the same authenticated web page for the user's id.
        this.findViewById(R.id.profilePic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Profile.this, Activity_WebView.class);
                intent.putExtra("title", "My Profile");
                intent.putExtra("url", MySwagService.getBaseWebUrl() + "/user/" + MySwagService.getCurrentUser().getId());
                intent.putExtra("sendAuth", true);
                startActivity(intent);
            }
        });
        this.findViewById(R.id.profilename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Profile.this, Activity_WebView.class);
                intent.putExtra("title", "My Profile");
                intent.putExtra("url", MySwagService.getBaseWebUrl() + "/user/" + MySwagService.getCurrentUser().getId());
                intent.putExtra("sendAuth", true);
                startActivity(intent);
            }
        });

        // "Yes" stores "hi" when the Hindi button is checked and "en" for any other choice, then
        // closes this screen and restarts the app so the language applies. "No" only dismisses,
        // leaving the radio on the new choice while the stored language stays as it was.
        AlertDialog.Builder langDialogBuilder = new AlertDialog.Builder(this)
                .setMessage("Restart app to change language")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Utils.putStringToSharedPreferences(getApplicationContext(), MySwagService.PROPERTY_LANGUAGE,
                                radioLanguage.getCheckedRadioButtonId() == R.id.language_hindi ? "hi" : "en");
                        finish();
                        Utils.doAppRestart(getApplicationContext());
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {}
                });
        final AlertDialog langDialog = langDialogBuilder.create();
        // The kept choice is checked before the listener is set, so it asks nothing.
        if ("hi".equals(Utils.getStringFromSharedPreferences(this, MySwagService.PROPERTY_LANGUAGE)))
            radioLanguage.check(R.id.language_hindi);
        // Fires on any change, including a tap back to the language already stored.
        radioLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                langDialog.show();
            }
        });


        mAddressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_AddressUpdate.show();
            }
        });


        // With no coin value the count view keeps its layout text.
        if (MySwagService.getCoins() != null) {
            TextView txtCoinCount = (TextView) findViewById(R.id.txtCoinsCount);
            txtCoinCount.setText(MySwagService.getCoins().toString());
        }

        addFriends();
    }


    /**
     * Returns true only for SUCCESS. For any other code it shows Play services' own error dialog
     * with request code 0 and returns false. onResume ignores the result, so the dialog is the
     * only effect.
     */
    private boolean isGooglePlayServicesAvailable() {
        boolean isGPSAvailable = false;
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            isGPSAvailable = true;
        } else {
            // Get the error dialog from Google Play services
            GooglePlayServicesUtil.getErrorDialog(
                    resultCode,
                    this,
                    0).show();
        }
        return isGPSAvailable;
    }

    /**
     * Overwrites the address label. onclick_done reads this text, so a non-empty address set here
     * lets the screen close.
     */
    public void changeAddressText(String address) {
        mAddressEditText.setText(address);
    }

    protected void onResume() {
        super.onResume();
        isGooglePlayServicesAvailable();

        // The null test comes first so the Boolean is never unboxed when null. The notice is only
        // ever made visible here, never hidden again.
        if (MySwagService.getCurrentUser().getPendingListingCredit() != null && MySwagService.getCurrentUser().getPendingListingCredit() == true) {
            this.findViewById(R.id.txtIsPending).setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no friend ids it shows an invite message and hides the avatar row. Otherwise it adds
     * one circular 25dp image per id, loaded from the Facebook Graph picture URL for that id.
     */
    private void addFriends() {
        List<String> friendIds = MySwagService.getCurrentUser().getFbFriendIds();
        if (friendIds == null || friendIds.size() == 0) {
            ((TextView) findViewById(R.id.lblFriends)).setText("No friends on MySwag yet, invite one now!");
            freindsBox.setVisibility(View.GONE);
            return;
        }
        int count = 0;
        for (String id : friendIds) {
            // The check runs before adding, so counts 0 through 5 pass and at most six avatars are
            // added.
            if (count > 5)
                break;
            CircleImageView imageView = new CircleImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.dp2px(this, 25), Utils.dp2px(this, 25));
            imageView.setLayoutParams(params);
            // The padding is in raw pixels, while the size above is converted from dp.
            imageView.setPadding(5, 5, 5, 5);
            // Inserting at index 0 puts each new avatar first, so the last id processed ends up
            // leftmost.
            freindsBox.addView(imageView, 0);
            ImageLoader.getInstance().displayImage("https://graph.facebook.com/" + id + "/picture", imageView);
            count++;
        }
    }

    /**
     * Opens the coins page in the in-app web view; sendAuth asks it to send the user's auth along.
     */
    public void onCoinsClick(View v) {
        Intent intent = new Intent(Activity_Profile.this, Activity_WebView.class);
        intent.putExtra("title", "My Coins");
        intent.putExtra("url", MySwagService.getBaseWebUrl() + "/mycoins");
        intent.putExtra("sendAuth", true);
        startActivity(intent);
    }

}
