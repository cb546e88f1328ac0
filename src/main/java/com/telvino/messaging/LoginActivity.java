/*
 * Runs the chat login screen over the socket obtained from NgageManager. When online, initLogin
 * registers the "join" and "login" listeners and sends "join" with the user id and device data; if
 * no user id exists yet, it waits for a local broadcast and sends "join" then. The "join" reply
 * either reuses a stored username, sending "add user" once, or reveals the username form, whose
 * submit sends "add user" and waits for "login". Both success paths open ChatActivity, remove the
 * two listeners and finish, and onDestroy removes them too.
 */
package com.telvino.messaging;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvino.api.NgageManager;
import com.telvino.gcm.NgageGCMHelper;
import com.telvino.gcm.R;
import com.telvino.gcm.TrackerManager;
import com.telvino.utils.FileUtils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	/**
	 * Action of the local broadcast that GCMRegistrationReceiver listens for; each one it receives
	 * sends "join" again.
	 */
	public static final String INTENT_EVENT_GCMREGISTATION = "com.telvino.messaging.GCMREGISTATION";

	/**
	 * Shared socket from NgageManager; it stays null when the device was offline in onCreate,
	 * because initLogin is then never called.
	 */
	private Socket mSocket;

	/**
	 * Username read by onLogin to store it and pass it to ChatActivity; attemptLogin sets it, and
	 * onUserJoined sets it only when it sends "add user".
	 */
	private String mUsername;

	private Button mSignInButton;

	private EditText mUsernameView;

	/**
	 * Non-null only when initLogin found no user id, so onResume and onPause also use it to tell
	 * whether the receiver is needed.
	 */
	private GCMRegistrationReceiver mGcmRegistrationReceiver;

	private ProgressBar mProgressBar;

	/**
	 * Socket events arrive off the UI thread, so the handler posts to it. With a stored username
	 * it opens the chat right away without waiting for "login". With no stored name it shows the
	 * form; showNoNetworkMessage only finishes the activity when offline.
	 */
	private Emitter.Listener onUserJoined = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideProgressBar();
					String userName = FileUtils
							.getUserName(LoginActivity.this);
					if (!TextUtils.isEmpty(userName)) {
						// The flag is also set by attemptLogin, so "add user" goes out at most
						// once between the two paths until something clears it.
						if (!FileUtils.isAdduserCalled()) {
							mUsername = FileUtils
									.getUserName(LoginActivity.this);
							mSocket.emit("add user",
									userName);
							Log.e("adduser",
									"add user called for user name :"
											+ mUsername);
							FileUtils.setAdduserCalled(true);
						}
						startChartActivity(userName,1);

						if (mSocket != null) {
							mSocket.off("login",
									onLogin);
							mSocket.off("join",
									onUserJoined);
						}
						finish();
					} else {
						mUsernameView.setVisibility(View.VISIBLE);
						mSignInButton.setVisibility(View.VISIBLE);
						showNoNetworkMessage();
					}

				}
			});
		}
	};

	/**
	 * Saving the name here lets a later "join" reply take the stored-username path in onUserJoined
	 * and skip the form.
	 */
	private Emitter.Listener onLogin = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideProgressBar();
					FileUtils.addUserName(LoginActivity.this, mUsername);
					startChartActivity(mUsername,1);
					if (mSocket != null) {
						mSocket.off("login",
								onLogin);
						mSocket.off("join",
								onUserJoined);
					}
					finish();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telvino_activity_login);

		if (getActionBar() != null) {
			getActionBar().setHomeButtonEnabled(true);
		}
		// Set up the login form.
		mProgressBar = (ProgressBar) findViewById(R.id.telvino_progressBar);
		mUsernameView = (EditText) findViewById(R.id.telvino_username_input);
		mUsernameView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int id,
							KeyEvent keyEvent) {
						// Handles both the IME login action and IME_NULL, which is what an Enter
						// key press on a hardware keyboard reports.
						if (id == R.id.login || id == EditorInfo.IME_NULL) {
							attemptLogin();
							return true;
						}
						
						return false;
					}
				});

		mSignInButton = (Button) findViewById(R.id.telvino_sign_in_button);
		mSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		});

		// When offline, no socket is set up and showNoNetworkMessage closes the screen.
		if (FileUtils.isInternetOn(LoginActivity.this)) {

			// Initialize socket to login into chat app

			initLogin();
			if (getIntent() != null) {
				// The tracker event is only sent when the launching intent carries the push flag,
				// so ordinary launches are not counted as opened notifications.
				boolean isFromPush = getIntent().getBooleanExtra("com.telvino.gcm.is_from_push", false);
				if(isFromPush){
				TrackerManager.sendEvents(LoginActivity.this, "chat_pressed",TrackerManager.PnStatus.PN_OPENED);
				}
			}

		} else {
			// Show message that internet isn't working
			showNoNetworkMessage();
		}

	}

	private void showNoNetworkMessage() {
		// Online, this does nothing, which leaves the username form usable after an empty "join"
		// reply.
		if (!FileUtils.isInternetOn(LoginActivity.this)) {
			Toast toast = Toast.makeText(LoginActivity.this,
					getString(R.string.no_network_msg), Toast.LENGTH_LONG);
			toast.show();
			finish();
		}

	}

	private void initLogin() {
		mSocket = NgageManager.getInstance(LoginActivity.this).getSocket();
		// Listeners are attached after connect is requested, and "join" is only emitted after both
		// are attached.
		if (!mSocket.connected()) {
			mSocket.connect();
		}
		mSocket.on("join", onUserJoined);
		mSocket.on("login", onLogin);

		showProgressbar();
		String userId = getChatUserId();
		// Without a user id, "join" is postponed until the registration broadcast arrives.
		if (TextUtils.isEmpty(userId)) {
			registerGCMRegistrationListener();
		} else {
			initJoin();
		}
	}
	
	

	/**
	 * Both callers pass 1 for numUsers.
	 */
	private void startChartActivity(String userName, int numUsers) {
		Intent intent = new Intent(LoginActivity.this, ChatActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("numUsers", numUsers);
		startActivity(intent);
	}

	private void showProgressbar() {
		mProgressBar.setVisibility(View.VISIBLE);

	}

	private void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Builds the "join" payload; a JSONException is only printed, and whatever fields were already
	 * added are still emitted.
	 */
	private void initJoin() {
		// call initjoin

		JSONObject obj = new JSONObject();
		String apiKey = NgageGCMHelper.getAppEngageId(LoginActivity.this);

		try {
			obj.put("userId", getChatUserId());
			obj.put("api_key", apiKey);
			obj.put("device", Build.PRODUCT);
			obj.put("roll", "client");
			obj.put("device_mfc", FileUtils.getDeviceManufacturer());
			obj.put("device_model", FileUtils.getDeviceModel());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		mSocket.emit("join", obj);
	}

	private String getChatUserId() {
		return NgageGCMHelper.getUserId(LoginActivity.this);

	}

	private void registerGCMRegistrationListener() {
		mGcmRegistrationReceiver = new GCMRegistrationReceiver();
		IntentFilter intentFilter = new IntentFilter(
				INTENT_EVENT_GCMREGISTATION);
		LocalBroadcastManager.getInstance(LoginActivity.this)
				.registerReceiver(mGcmRegistrationReceiver, intentFilter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again after onPause while "join" still waits for a user id. Unregistering
		// first keeps one registration on the first resume, right after initLogin registered it.
		if (mGcmRegistrationReceiver != null) {
			LocalBroadcastManager manager = LocalBroadcastManager.getInstance(LoginActivity.this);
			manager.unregisterReceiver(mGcmRegistrationReceiver);
			manager.registerReceiver(mGcmRegistrationReceiver, new IntentFilter(
					INTENT_EVENT_GCMREGISTATION));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGcmRegistrationReceiver != null) {
			LocalBroadcastManager.getInstance(LoginActivity.this)
					.unregisterReceiver(mGcmRegistrationReceiver);
		}
	}

	private class GCMRegistrationReceiver extends BroadcastReceiver {

		/**
		 * Sends "join" on every broadcast received while registered.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			initJoin();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Null when the activity started offline.
		if (mSocket != null) {
			mSocket.off("login", onLogin);
			mSocket.off("join", onUserJoined);
		}
	}

	private void attemptLogin() {
		// The Enter key reaches here too, so a disabled button means "add user" already went out.
		if (!mSignInButton.isEnabled()) {
			return;
		}

		showProgressbar();
		// Reset errors.
		mUsernameView.setError(null);

		// Store values at the time of the login attempt.
		String username = mUsernameView.getText().toString().trim();

		// Validation only checks for an empty trimmed name; whitespace-only input becomes empty
		// and is rejected.
		boolean cancel = false;
		View focusView = null;

		// Check for a valid username.
		if (TextUtils.isEmpty(username)) {
			hideProgressBar();
			mUsernameView.setError(getString(R.string.error_field_required));
			focusView = mUsernameView;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// perform the user login attempt.
			mUsername = username;
			// The button is disabled afterwards so repeated taps or Enter presses do not send
			// "add user" again while waiting for "login".
			mSocket.emit("add user", username);
			Log.e("adduser", "add user called for user name :" + mUsername);
			// Setting the flag keeps onUserJoined from sending "add user" a second time for this
			// session.
			FileUtils.setAdduserCalled(true);
			mSignInButton.setEnabled(false);

		}
	}

}
