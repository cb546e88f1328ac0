package com.meldavik.androidapp.Chat;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.meldavik.androidapp.MySwagService;
import com.meldavik.androidapp.R;
import com.meldavik.androidapp.Utils;
import com.meldavik.myswag.model.ApiUserEndpointMessageNotificationRequest;
import com.meldavik.myswag.model.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat of one conversation between two users, entered with "conversation_id" or with
 * "target_user_json" (and the msgContext* extras of the listing it starts from).
 *
 * Firebase layout: the messages are pushed under conversations/<cid>/messages, where cid is
 * "<smaller user id>_<larger user id>", so both users reach the same conversation. Each user has
 * users/<uid>/conversations/<cid> = {user_id, name, picture_url} of the other user plus
 * last_message, with the negated time of the last message as priority (latest first).
 */
public class ConversationActivity extends Activity {

    // The conversation on screen, so a push for it is not shown (GcmIntentService).
    public static String CURRENT_CONVERSATION_ID = null;

    private String TAG = "ConversationActivity";
    private String conversationId;
    private Long targetId;
    private String targetName;
    private String targetPicture;
    private String msgContextTitle, msgContextPrice, msgContextImgUrl, msgContextListingID;
    private User me;
    private Firebase root;
    private MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MySwagService.ensureLogin(this);
        Utils.Mixpanel.track(TAG + "_CREATE", null);
        setContentView(R.layout.activity_conversation);
        me = MySwagService.getCurrentUser();
        root = MySwagService.getFirebaseRef();

        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversation_id");
        if (conversationId == null) {
            User target = Utils.JsonToEndpointsModel(intent.getStringExtra("target_user_json"), User.class);
            targetId = target.getId();
            targetName = target.getName();
            targetPicture = target.getPictureUrl();
            ((TextView) findViewById(R.id.conversationTitle)).setText(targetName);
            conversationId = me.getId() < targetId ? me.getId() + "_" + targetId : targetId + "_" + me.getId();
            msgContextTitle = intent.getStringExtra("msgContextTitle");
            msgContextPrice = intent.getStringExtra("msgContextPrice");
            msgContextImgUrl = intent.getStringExtra("msgContextImgUrl");
            msgContextListingID = intent.getStringExtra("msgContextListingID");
        } else {
            String[] ids = conversationId.split("_");
            targetId = Long.valueOf(ids[0].equals(me.getId().toString()) ? ids[1] : ids[0]);
            // This user's entry of the conversation holds the other user's name and picture.
            userConversation(me.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    targetName = dataSnapshot.child("name").getValue(String.class);
                    targetPicture = dataSnapshot.child("picture_url").getValue(String.class);
                    ((TextView) findViewById(R.id.conversationTitle)).setText(targetName);
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    Crashlytics.logException(firebaseError.toException());
                }
            });
        }

        adapter = new MessageListAdapter(root.child("conversations").child(conversationId).child("messages"),
                this, R.layout.chat_message, me.getName());
        ((ListView) findViewById(R.id.messageList)).setAdapter(adapter);

        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) findViewById(R.id.messageInput);
                if (input.getText().toString().trim().length() > 0) {
                    sendMessage(input.getText().toString());
                    input.setText("");
                }
            }
        });
    }

    private Firebase userConversation(Long uid) {
        return root.child("users").child(uid.toString()).child("conversations").child(conversationId);
    }

    private void sendMessage(String text) {
        Message message = new Message(text, me.getName(), me.getId().toString());
        // The listing this chat was opened from goes with the first message only.
        if (msgContextTitle != null) {
            message.setMsgContext(msgContextTitle, msgContextImgUrl, msgContextPrice, msgContextListingID);
            message.setSendContext(true);
            msgContextTitle = null;
        }
        Firebase messageRef = root.child("conversations").child(conversationId).child("messages").push();
        messageRef.setValue(message);
        writeUserConversation(me.getId(), targetId, targetName, targetPicture, text, message.getTimeSent());
        writeUserConversation(targetId, me.getId(), me.getName(), me.getPictureUrl(), text, message.getTimeSent());
        new SendNotificationTask().execute(messageRef.getKey());
    }

    private void writeUserConversation(Long uid, Long otherId, String name, String pictureUrl, String text, Long time) {
        Map<String, Object> conversation = new HashMap<String, Object>();
        conversation.put("user_id", otherId.toString());
        conversation.put("name", name);
        conversation.put("picture_url", pictureUrl);
        conversation.put("last_message", text);
        userConversation(uid).setValue(conversation, -time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CURRENT_CONVERSATION_ID = conversationId;
    }

    @Override
    protected void onPause() {
        CURRENT_CONVERSATION_ID = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adapter.cleanup();
        super.onDestroy();
    }

    /**
     * Asks the API to notify the other user of a new message.
     */
    private class SendNotificationTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            ApiUserEndpointMessageNotificationRequest request = new ApiUserEndpointMessageNotificationRequest();
            request.setConversationId(conversationId);
            request.setMessageId(params[0]);
            request.setUserId(targetId);
            try {
                MySwagService.getApiInstance().user().sendMessageNotification(request).execute();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
            return null;
        }
    }
}
