/*
 * Runs a chat screen over a Socket.IO socket shared through NgageManager. onCreate takes that
 * socket, builds the views, registers a listener for each server event and requests the message
 * history. Listeners are called off the UI thread, so each one moves onto it with runOnUiThread
 * before appending a Message to mMessages; the adapter then redraws the list and it scrolls to the
 * end. Outgoing text and images are emitted and also shown locally, and typing is reported as one
 * TYPING followed by a STOP_TYPING after a quiet spell. A connectivity receiver, live between
 * onResume and onPause, rejoins when the network returns, and leaving the screen disconnects the
 * socket and detaches every listener.
 */
package com.telvino.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvino.api.NgageManager;
import com.telvino.gcm.NgageGCMHelper;
import com.telvino.gcm.R;
import com.telvino.messaging.Constants.SocketKey;
import com.telvino.utils.FileUtils;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing SocketKey lets the event and field names be used unqualified. The activity is also
 * the click listener for the back button.
 */
public class ChatActivity extends Activity implements OnClickListener,
        SocketKey {
    private static final String IMAGE_BASE_URL = Constants.BASE_URL + "/resources/issue_image_upload/";
    private static final String CONNECTIVITY_CHANGE_EVENT = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * The two request codes tell camera results from gallery results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 9001;
    private static final int SELECT_FILE = 9000;
    /**
     * Milliseconds of silence after the last keystroke before STOP_TYPING is sent.
     */
    private static final int TYPING_TIMER_LENGTH = 600;
    /**
     * Backing list shared with mAdapter; it is changed only on the UI thread, followed each time
     * by notifyDataSetChanged.
     */
    private List<Message> mMessages = new ArrayList<Message>();
    private ArrayAdapter<Message> mAdapter;

    private String mUsername;
    private Socket mSocket;
    /**
     * True from the TYPING emit until typing stops, so a burst of keystrokes sends only one
     * TYPING.
     */
    private boolean mTyping = false;
    private Handler mTypingHandler = new Handler();
    private ListView mMessagesView;
    private EditText mInputMessageView;
    private TextView mTypeUser, mTypeAction;
    private ConnectivityChangeReceiver mConnectivityChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The socket must be set before initEvents and getHistoryData, which both use it.
        mSocket = NgageManager.getInstance(this).getSocket();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.telvino_activity_messaging);

        // A null username blocks sending, typing notices and attaching, since each of them returns
        // early.
        mUsername = getIntent().getStringExtra(USERNAME);
        // Defaults to 1 when the intent carries no user count.
        int numUser  = getIntent().getIntExtra(NUMBER_OF_USERS, 1);
        initViews();
        // Listeners are registered before the ALL_DATA request goes out, so the history reply has
        // a handler waiting.
        initEvents();
        getHistoryData();
        addParticipantsLog(numUser);
    }

    private void initEvents() {
        // connect is called only when not already connected, so a live shared connection is
        // reused.
        if (!mSocket.connected())
            mSocket.connect();
        mSocket.on(NEW_MESSAGE, onNewMessage);
        mSocket.on(NEW_IMAGE, onNewImage);
        mSocket.on(USER_LEFT, onUserLeft);
        mSocket.on(TYPING, onTyping);
        mSocket.on(STOP_TYPING, onStopTyping);
        mSocket.on(ALL_DATA, onHistoryLoad);
        mSocket.on(JOIN, onUserJoined);
    }

    /**
     * The request carries only the user ID; the reply is handled by onHistoryLoad.
     */
    private void getHistoryData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(SocketKey.USER_ID, NgageGCMHelper.getUserId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit(SocketKey.ALL_DATA, obj);
    }

    private void initViews() {
        mAdapter = new MessageAdapter(this, mMessages);
        mMessagesView = (ListView) findViewById(R.id.telvino_messages);
        mMessagesView.setAdapter(mAdapter);
        mTypeUser = (TextView) findViewById(R.id.telvino_type_username);
        mTypeAction = (TextView) findViewById(R.id.telvino_type_action);
        mInputMessageView = (EditText) findViewById(R.id.telvino_message_input);
        mInputMessageView
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int id,
                            KeyEvent event) {
                        boolean handled = false;
                        // Only IME_NULL, which the editor reports for the Enter key, sends;
                        // returning false for other actions leaves them to default handling.
                        if (id == EditorInfo.IME_NULL) {
                            attemptSend();
                            handled = true;
                        }
                        return handled;
                    }
                });
        mInputMessageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (mUsername == null)
                    return;
                if (!mSocket.connected())
                    return;

                // Sends TYPING only at the start of a burst; later keystrokes just push the
                // timeout back.
                if (!mTyping) {
                    mTyping = true;
                    mSocket.emit(TYPING);
                }

                // Restarts the 600 ms timer on every keystroke. For example, keys at 0, 400 and
                // 900 ms give one TYPING at 0 and a STOP_TYPING at about 1500 ms.
                mTypingHandler.removeCallbacks(onTypingTimeout);
                mTypingHandler.postDelayed(onTypingTimeout, TYPING_TIMER_LENGTH);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Send button
        ImageView sendButton = (ImageView) findViewById(R.id.telvino_send_button);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSend();
            }
        });

        // Attach button
        ImageView attachImageButton = (ImageView) findViewById(R.id.telvino_attach_img_btn);
        attachImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                attachImage();
            }
        });

        SharedPreferences prefs = getSharedPreferences("chat_pref",
                Context.MODE_PRIVATE);
        // -1 marks that no colour is stored; any other stored int is applied to the custom bar.
        int headerColor = prefs.getInt("com.telvino.headercolor", -1);
        if (headerColor != -1) {
            RelativeLayout actionBar = (RelativeLayout) findViewById(R.id.telvino_custom_action_bar);
            actionBar.setBackgroundColor(headerColor);
        }
        ImageView backButton = (ImageView) findViewById(R.id.telvino_btn_back);
        backButton.setOnClickListener(this);
        TextView titleText = (TextView)findViewById(R.id.telvino_tv_header);
        // A true flag picks the dark back icon and black title for light headers; the false
        // default gives white.
        if (prefs.getBoolean("com.telvino.textrcolor", false)) {
        	backButton.setBackgroundResource(R.drawable.telvino_back_black);
        	titleText.setTextColor(getResources().getColor(R.color.black));
		}else{
        	backButton.setBackgroundResource(R.drawable.telvino_back_white);
        	titleText.setTextColor(getResources().getColor(R.color.white));
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listeners so the shared socket stops calling into a destroyed activity.
        disconnecctSocket();
    }

	private void disconnecctSocket() {
		// After this the shared socket holds none of this activity's listeners, each removed with
		// the same instance it was added with.
		mSocket.disconnect();
        mSocket.off(NEW_MESSAGE, onNewMessage);
        mSocket.off(NEW_IMAGE, onNewImage);
        mSocket.off(USER_LEFT, onUserLeft);
        mSocket.off(TYPING, onTyping);
        mSocket.off(STOP_TYPING, onStopTyping);
        mSocket.off(ALL_DATA, onHistoryLoad);
        mSocket.off(JOIN,onUserJoined);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera and gallery results are forwarded; other request codes are ignored.
        if (requestCode == SELECT_FILE || requestCode == REQUEST_CAMERA)
            handleImageSelection(requestCode, resultCode, data);

    }

    // Message types: 0 message, 1 log, 3 own message, 4 image, 5 own image
    private void addLog(String message) {
        // Type 1 is a log line and carries only its text.
        mMessages.add(new Message.Builder(1).message(message)
                .build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void addParticipantsLog(int numUsers) {
    }

    /**
     * Type 0 is a text message from another user.
     */
    private void addMessage(String username, String message, String time) {
        mMessages.add(new Message.Builder(0)
                .username(username).message(message).time(time).build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }
    /**
     * Type 4 is an image from another user, given by URL.
     */
    private void addImage(String username, String imageUrl,String time){
        mMessages.add(new Message.Builder(4)
        	.username(username).imageUrl(imageUrl).time(time).build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }
    
    /**
     * When the socket is down this warns (the toast appears only if the device is offline) but
     * still appends the message.
     */
    private void addSelfMessage(String username, String message, String time) {
        if(!mSocket.connected())
            showNoNetworkMessage();
        mMessages.add(new Message.Builder(3).username(username)
                .message(message).time(time).build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Type 5 own image, stored through image(...) with the local file path, while the history
     * variant below stores a remote URL through imageUrl(...).
     */
    private void addSelfImage(String username, Bitmap bitmap, String time, String url) {
        if(!mSocket.connected())
            showNoNetworkMessage();
        mMessages.add(new Message.Builder(5).username(username)
                .image(url).time(time).build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }
    private void addSelfImage(String username, String imageUrl, String time) {
        mMessages.add(new Message.Builder(5).username(username)
                .imageUrl(imageUrl).time(time).build());
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    /**
     * One shared indicator, so only the most recent typist's name is shown.
     */
    private void addTyping(String username) {
        mTypeUser.setText(username);
        mTypeAction.setVisibility(View.VISIBLE);
        mTypeUser.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the indicator whatever name is passed, so any user's stop or message clears it.
     */
    private void removeTyping(String username) {
        mTypeAction.setVisibility(View.GONE);
        mTypeUser.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: network, username, then socket. Only after all pass is the text trimmed
     * and sent, so "  hi  " goes out as "hi".
     */
    private void attemptSend() {
        if(!FileUtils.isInternetOn(this)){
            showNoNetworkMessage();
            return ;
        }
            
        if (mUsername == null)
            return;
        if (!mSocket.connected())
            return;

        // Clearing the flag makes the next keystroke send TYPING again, and a pending timeout then
        // finds it false and does nothing.
        mTyping = false;

        String message = mInputMessageView.getText().toString().trim();
        // Blank or whitespace-only input is not sent; the field keeps focus and is left unchanged.
        if (TextUtils.isEmpty(message)) {
            mInputMessageView.requestFocus();
            return;
        }

        // The local echo has an empty time because no server timestamp exists yet.
        mInputMessageView.setText("");
        addSelfMessage(mUsername, message, "");

        // perform the sending message attempt.
        mSocket.emit(NEW_MESSAGE, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume and unregistered in onPause, so registrations
        // stay paired.
        mConnectivityChangeReceiver = new ConnectivityChangeReceiver();
        IntentFilter filter = new IntentFilter(CONNECTIVITY_CHANGE_EVENT);
        registerReceiver(mConnectivityChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mConnectivityChangeReceiver);
    }

    private void leave() {
        mUsername = null;
        mSocket.disconnect();
        mSocket.connect();
    }

    private void scrollToBottom() {
        // Called only right after an add, so the count is at least 1 and the position is never
        // negative.
        mMessagesView.smoothScrollToPosition(mAdapter.getCount() - 1);

    }

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // args[0] is assumed to be a JSONObject; if USERNAME or MESSAGE is missing the
                    // event is dropped.
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    String message;
                    try {
                    	username = data.getString(USERNAME);
                        message = data.getString(MESSAGE);
                    } catch (JSONException e) {
                        return;
                    }

                    // The sender has finished typing, so the indicator is cleared before the
                    // message is shown.
                    removeTyping(username);
                    addMessage(username, message, "");
                }
            });
        }
    };
    private Emitter.Listener onNewImage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Drops the event unless both USERNAME and IMAGE are present.
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    String imageUrl;
                    try {
                        username = data.getString(USERNAME);
                        imageUrl = data.getString(IMAGE);
                    } catch (JSONException e) {
                        return;
                    }
                    removeTyping(username);
                    addImage(username, imageUrl, "");
                }
            });
        }
    };
    private Emitter.Listener onHistoryLoad = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Each history entry whose CMSG is "1" is shown as the user's own; the rest
                    // are shown under ADMIN_NAME. Image names are appended to the server-supplied
                    // IMAGE_APPEND_URL. A JSONException at any entry stops the loop, but entries
                    // added before it stay on screen.
                    JSONObject data = (JSONObject) args[0];
                    JSONArray jArray = null;
                    try {
                        jArray = data.getJSONArray(HISTORY_DATA);
                        String imageBaseURL = data.getString(IMAGE_APPEND_URL);
                        JSONObject jsonObject = null;
                        if (jArray != null) {
                            for (int i = 0; i < jArray.length(); i++) {
                                jsonObject = (JSONObject) jArray.get(i);
                                if (jsonObject.getString(CMSG).equals("1")) {
                                    String userName;
                                    // The stored name is read twice; "test" is used when none is
                                    // stored.
                                    if (FileUtils.getUserName(ChatActivity.this) == null)
                                        userName = "test";
                                    else
                                        userName = FileUtils
                                                .getUserName(ChatActivity.this);

                                    // TIMESTAMP is required; its absence throws and ends the
                                    // loading of the remaining history.
                                    String timestamp = jsonObject
                                            .getString(TIMESTAMP);
                                    // The presence of IMAGE decides between an image entry and a
                                    // TEXT entry.
                                    if (jsonObject.has(IMAGE)) {
                                        String imageURl = imageBaseURL
                                                + jsonObject.getString(IMAGE);
                                        addSelfImage(userName, imageURl,
                                                timestamp);
                                    } else {
                                        String text = jsonObject
                                                .getString(TEXT);
                                        // Because this goes through addSelfMessage, a history load
                                        // while the socket is down can show the offline toast.
                                        addSelfMessage(userName, text,
                                                timestamp);
                                    }

                                } else {
                                    String userName = jsonObject
                                            .getString(ADMIN_NAME);
                                    String timestamp = jsonObject
                                            .getString(TIMESTAMP);
                                    if (jsonObject.has(IMAGE)) {
                                        String imageURl = imageBaseURL
                                                + jsonObject.getString(IMAGE);
                                        addImage(userName, imageURl, timestamp);
                                    } else {
                                        String text = jsonObject
                                                .getString(TEXT);
                                        addMessage(userName, text, timestamp);
                                    }
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener onUserJoined = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    private Emitter.Listener onUserLeft = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Needs both USERNAME and NUMBER_OF_USERS; otherwise the departure is not
                    // logged at all.
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    int numUsers;
                    try {
                        username = data.getString(USERNAME);
                        numUsers = data.getInt(NUMBER_OF_USERS);
                    } catch (JSONException e) {
                        return;
                    }
                    // The string resource is a format that takes the leaving user's name.
                    addLog(getResources().getString(R.string.message_user_left,
                            username));
                    addParticipantsLog(numUsers);
                    removeTyping(username);
                }
            });
        }
    };

    private Emitter.Listener onTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the indicator for the name sent; an event without USERNAME is ignored.
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    try {
                        username = data.getString(USERNAME);
                    } catch (JSONException e) {
                        return;
                    }
                    addTyping(username);
                }
            });
        }
    };
    private Emitter.Listener onStopTyping = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The name is required to parse the event, but removeTyping hides the
                    // indicator regardless of it.
                    JSONObject data = (JSONObject) args[0];
                    String username;
                    try {
                        username = data.getString(USERNAME);
                    } catch (JSONException e) {
                        return;
                    }
                    removeTyping(username);
                }
            });
        }
    };
    /**
     * Runs on the UI thread via mTypingHandler. If a send has already cleared mTyping, no
     * STOP_TYPING is emitted.
     */
    private Runnable onTypingTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mTyping)
                return;

            mTyping = false;
            mSocket.emit(STOP_TYPING);
        }
    };

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // Only the back button is routed here.
        if (viewID == R.id.telvino_btn_back)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
    	// Detaches the socket before super.onBackPressed finishes the activity.
    	disconnecctSocket();
        super.onBackPressed();
    }

    /**
     * Uses the same guard order as attemptSend, so the picker opens only when online, named and
     * connected.
     */
    private void attachImage() {
        if(!FileUtils.isInternetOn(this)){
            showNoNetworkMessage();
            return ;
        }
        if (mUsername == null)
            return;
        if (!mSocket.connected())
            return;
        getImageFromUser();

    }

    private void getImageFromUser() {
        // Items are matched by index: 0 opens the camera, 1 the gallery and 2 dismisses, so the
        // array resource must keep that order.
        final String[] items = getResources().getStringArray(R.array.image_fetch_option);
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this, android.R.style.Theme_Dialog)
        .setInverseBackgroundForced(true);
        builder.setTitle(R.string.add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CAMERA);
                        break;
                    case 1:
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickPhoto.setType("image/*");
                        startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.select_file)), SELECT_FILE);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();

        // A transparent window background leaves only the dialog theme's content visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Camera and gallery both end with the bitmap being sent and echoed locally with its file
     * path. A cancelled picker does nothing, and so does a pick that gives no bitmap (a file that
     * cannot be decoded, a camera without a thumbnail).
     */
    private void handleImageSelection(int requestCode, int resultCode, Intent data) {
        Bitmap bm = null;
        String selectedImagePath = "";
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                bm = extractCameraResult(data);
                // The camera bitmap is saved to the chat images folder, and the returned path is
                // used for the local echo.
                selectedImagePath = FileUtils.createDirectoryAndSaveFile(this, bm,getString(R.string.chat_images_folder));

            } else if (requestCode == SELECT_FILE) {
                // Gallery picks are resolved to a file path first, then decoded from that file.
                selectedImagePath = extractURL(data);
                bm = getBitmapFromFile(selectedImagePath);
            }
            if (bm != null) {
                // The image is emitted before the local echo is added.
                sendImage(bm);  // Send image broadcasting
                addSelfImage(mUsername, bm, "" , selectedImagePath);// image self
            }
        }
    }

    private Bitmap extractCameraResult(Intent data) {
        // With no output location requested, the camera app returns a small thumbnail in the
        // "data" extra.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        if (thumbnail != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        }
        return thumbnail;
    }
    private String extractURL(Intent data) {
        // Reads the DATA column of the first row of the picked content URI as a file path.
        Uri selectedImageUri = data.getData();
        String[] projection = { MediaStore.MediaColumns.DATA };
        Cursor cursor = managedQuery(selectedImageUri, projection, null, null,
                null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    private Bitmap getBitmapFromFile(String selectedImagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);
        // Halve the sample size while both sides stay at or above REQUIRED_SIZE
        final int REQUIRED_SIZE = 300;
        // For example, a 2000x1500 file: 1000x750 passes, so scale becomes 2; 500x375 passes, so
        // 4; 250x187 fails, so scale stays 4 and the decode yields 500x375.
        int scale = 1;
        while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                && options.outHeight / scale / 2 >= REQUIRED_SIZE)
            scale *= 2;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(selectedImagePath, options);
    }

    /**
     * Encodes the bitmap as full-quality PNG and sends its bytes under IMAGE with NEW_IMAGE.
     */
    private void sendImage(Bitmap selectedImage){
        JSONObject obj = new JSONObject();
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            selectedImage.compress(Bitmap.CompressFormat.PNG,100 , stream);
            byte[] byteArray = stream.toByteArray();
            obj.put(IMAGE, byteArray);
            mSocket.emit(NEW_IMAGE, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the network is back and the socket is down, it emits JOIN and then connects; when the
     * network is lost, it disconnects.
     */
    public class ConnectivityChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(FileUtils.isInternetOn(ChatActivity.this)){
                if(!mSocket.connected()){
                    initJoin();
                    mSocket.connect();
                }
            }else {
                mSocket.disconnect();
            }
        }
    }
    
    /**
     * Shows the toast only when the device is actually offline, so callers can use it whenever the
     * socket is down.
     */
    private void showNoNetworkMessage() {
        if(!FileUtils.isInternetOn(this))
            Toast.makeText(this, R.string.check_ur_internet_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * The join payload identifies the user, the app ID sent as API key, the device product,
     * manufacturer and model, and ROLL_CLIENT.
     */
    private void initJoin() {
        JSONObject obj = new JSONObject();
        String appEngageId = NgageGCMHelper.getAppEngageId(this);
        try {
            obj.put(SocketKey.USER_ID, getChatUserId());
            obj.put(SocketKey.API_KEY, appEngageId);
            obj.put(SocketKey.DEVICE, Build.PRODUCT);
            obj.put(SocketKey.ROLL, ROLL_CLIENT);
            obj.put(SocketKey.DEVICE_MFC, FileUtils.getDeviceManufacturer());
            obj.put(SocketKey.DEVICE_MODEL, FileUtils.getDeviceModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit(JOIN, obj);
    }
    private String getChatUserId() {
        return NgageGCMHelper.getUserId(this);
    }
}
