/*
 * Signs the user in before the rest of the app opens, using Facebook login. onCreate builds the
 * screen, and onResume checks the network and login state. When a Facebook session is open,
 * onResume starts GetAuthTokenTask, which exchanges the Facebook access token and any referral
 * code for the app's own auth token off the UI thread. onActivityResult passes the Facebook
 * authorization result to the active session, so a later onResume can find that session open. On
 * success the task stores the session data and finishes the activity; on failure it shows the
 * retry button and an error message.
 */
package com.meldavik.androidapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiUserEndpointAuthTokenRequest;
import com.meldavik.myswag.model.ApiUserEndpointAuthTokenResponse;
import com.meldavik.myswag.model.UserLocation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Activity_BeforeLogin extends FragmentActivity{

    /**
     * The authTokenTask field holds the running exchange, so onResume can tell whether one is
     * still pending.
     */
    private ViewPager mPager;
    private Button retryButton;

    private TextView securityMessage, loginText;
    private LoginButton loginButton;
    private ProgressBar progressBar;
    private String TAG = "Activity_BeforeLogin";
    private EditText txtreferal;
    private GetAuthTokenTask authTokenTask;


    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        MySwagService.initApp(this);
        Utils.Mixpanel.track("BEFORELOGIN_CREATE", null);
        // requestFeature must run before setContentView, otherwise the framework throws and the
        // title bar setting is rejected.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.before_login);
        securityMessage = (TextView) findViewById(R.id.securityMessgae);
        retryButton = (Button) findViewById(R.id.retry_button);
        loginText = (TextView) findViewById(R.id.login_text);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtreferal = (EditText) findViewById(R.id.inviteCode);

        // The referral field starts visible and is hidden only once a token exchange begins in
        // onResume.
        txtreferal.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Retry closes this activity instead of repeating the exchange here.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.Mixpanel.track("Retry_Button_Click", null);
                finish();
            }
        });

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e1) {
            Log.e(TAG, "Version Missing");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so a code stored under "INVITE" replaces whatever was typed; with
        // no stored code the field keeps its text.
        String inviteCode = Utils.getStringFromSharedPreferences(Activity_BeforeLogin.this, "INVITE");
        if(inviteCode != null) {
            txtreferal.setText(inviteCode);
        }
        try {
            if(Utils.isNetworkAvailable(this)) {
                // An existing login needs no new exchange, so the activity closes at once.
                if(MySwagService.isLoggedIn()){
                    finish();
                }
                else {
                    Session activeSession = Session.getActiveSession();
                    loginButton = (LoginButton) findViewById(R.id.login_button);

                    // An open Facebook session starts a token exchange on every resume while none
                    // is running, sending whatever is in the referral field.
                    if (activeSession != null && activeSession.isOpened()) {
                        String fb_token = activeSession.getAccessToken();
                        Log.i(TAG, "Facebook access token obtained");
                        // A new task is made only when none exists or the last one finished,
                        // because an AsyncTask can be executed only once. This also stops a second
                        // resume from starting a parallel exchange.
                        if (authTokenTask == null || authTokenTask.getStatus() == AsyncTask.Status.FINISHED) {
                            authTokenTask = new GetAuthTokenTask();
                            // params[0] is the Facebook token and params[1] the raw referral text,
                            // which may be empty.
                            authTokenTask.execute(fb_token, txtreferal.getText().toString());
                        }

                        // While the exchange runs, only a white spinner is shown; the task's
                        // failure path brings back the retry button and message.
                        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        progressBar.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.GONE);
                        txtreferal.setVisibility(View.GONE);
                        securityMessage.setVisibility(View.GONE);
                        loginText.setVisibility(View.GONE);

                    }
                    else {
                        // With no open session, the login button is set up with these read
                        // permissions so that pressing it requests them.
                        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
                    }
                }
            }
            else{
                // Offline, only a toast is shown and no login is attempted.
                Toast.makeText(Activity_BeforeLogin.this, R.string.No_internet, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception from the resume logic is reported to Crashlytics and shown as an
            // auth-token error toast.
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.No_AuthToken, Toast.LENGTH_LONG).show();
            Log.e(TAG, "OnResume: " + e.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Session s = Session.getActiveSession();
        // Only results with the default authorize request code reach the session, and only when
        // one exists.
        if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE && s != null)
            s.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    public void onBackPressed(){
        Utils.Mixpanel.track("App_Quit_Before_Login", null);
        // The task moves to the background instead of the activity finishing, so the user cannot
        // back out past login.
        moveTaskToBack(true);
    }

    /**
     * Exchanges the Facebook access token (and optional referral code) for an app auth token.
     */
    private class GetAuthTokenTask extends AsyncTask<String, Void, ApiUserEndpointAuthTokenResponse> {
        /**
         * This is the default failure text; a server error with details replaces it in
         * doInBackground.
         */
        String errMessage = "Error logging in, please try again later";
        /**
         * While true, a failed exchange shows the retry UI; when false, it instead clears the
         * Facebook session.
         */
        boolean retryVisible = true;
        @Override
        protected ApiUserEndpointAuthTokenResponse doInBackground(String... params) {
            ApiUserEndpointAuthTokenResponse response = null;
            try {
                Myswag api = MySwagService.getApiInstance();
                ApiUserEndpointAuthTokenRequest request = new ApiUserEndpointAuthTokenRequest();
                request.setToken(params[0]);
                // An empty referral string leaves the request without a referral code.
                if(params[1] != null && params[1].compareTo("") != 0) {
                    request.setReferralCode(params[1]);
                }
                Myswag.User.AuthTokenFb req = api.user().authTokenFb(request);
                // This is a blocking network call, run on the background thread; any exception
                // below leaves response null.
                response = req.execute();
            } catch (GoogleJsonResponseException e) {
                Crashlytics.logException(e);
                if(e.getDetails() != null){
                    errMessage = e.getDetails().getMessage();
                }
            } catch (IOException e) {
                Crashlytics.logException(e);
                Log.e("EXCEPTION", e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(ApiUserEndpointAuthTokenResponse response) {
            if(response != null) {
                // On success, the auth token, user, locations and tokens are stored before
                // saveSession, and coins are set after it, then the activity closes.
                MySwagService.setAuthToken(response.getToken().getToken());
                MySwagService.setUser(response.getUserObj());
                // A null or empty location list is skipped; otherwise each location is added one
                // by one, in list order.
                if (response.getUserLocations() != null && response.getUserLocations().size() > 0) {
                    List<UserLocation> userLocations = response.getUserLocations();
                    for (int i = 0; i < userLocations.size(); i++) {
                        MySwagService.addUserLocation(userLocations.get(i));
                    }
                }
                MySwagService.setFirebaseToken(response.getFirebaseToken());
                MySwagService.saveSession(Activity_BeforeLogin.this);
                MySwagService.setCoins(response.getCoins());
                finish();
            }
            else {
                // A null response means the exchange failed, whatever the cause.
                if(retryVisible){
                    retryButton.setVisibility(View.VISIBLE);
                    securityMessage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else{
                    Session session = Session.getActiveSession();
                    if(session != null) {
                        session.closeAndClearTokenInformation();
                    }
                }

                // The message is set on both failure branches, although it stays hidden when
                // retryVisible is false.
                securityMessage.setText(errMessage);
            }


        }
    }
}
