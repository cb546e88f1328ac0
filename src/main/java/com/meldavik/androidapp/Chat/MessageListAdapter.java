/*
 * Binds each chat Message from a Firebase query into a list row. The base adapter keeps its model
 * list in step with the query and calls populateView for each row it shows. That method aligns the
 * row by whether the author matches the local username and fills in the author, elapsed time and
 * text. A message with sendContext set gets a bar showing listing details, which opens
 * Activity_SingleListing on tap when a listing id is present; otherwise the bar is hidden. Rows
 * can be recycled views, so each branch sets visibility and gravity explicitly.
 */
package com.meldavik.androidapp.Chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.firebase.client.Query;
import com.meldavik.androidapp.Activity_SingleListing;
import com.meldavik.androidapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageListAdapter extends FirebaseListAdapter<Message> {

    // The mUsername for this client. We use this to indicate which messages originated from this user
    private String mUsername;


    /**
     * mUsername is compared with the message's author name, not with its author uid, to decide
     * alignment.
     */
    public MessageListAdapter(Query ref, Activity activity, int layout, String mUsername) {
        super(ref, Message.class, layout, activity);
        this.mUsername = mUsername;
    }

    @Override
    protected void populateView(View v, Message model, int i) {
        // Map a Chat object to an entry in our listview

        if (model.isSendContext()) {
            createContextBar(v, model);
        } else {
            // A recycled row may have shown the bar for an earlier message, so it has to be hidden
            // here explicitly.
            LinearLayout contextBar = (LinearLayout) v.findViewById(R.id.chat_context_container);
            contextBar.setVisibility(View.GONE);
        }
        String author = model.getAuthor();
        TextView authorText = (TextView) v.findViewById(R.id.author);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.chat_message_container);

        authorText.setText(author);
        // If the message was sent by this user, align it to the end
        if (author != null && author.equals(mUsername)) {
            layout.setGravity(Gravity.END);
        } else {
            layout.setGravity(Gravity.START);
        }

        TextView timeElapsedBox = (TextView) v.findViewById(R.id.timeElapsedBox);
        timeElapsedBox.setText(model.getTimeSentElapsedString());
        ((TextView) v.findViewById(R.id.message)).setText(model.getMessage());
    }


    public void createContextBar(View v, final Message model) {
        LinearLayout contextBar = (LinearLayout) v.findViewById(R.id.chat_context_container);

        contextBar.setVisibility(View.VISIBLE);
        // Captures the activity passed to the base constructor, because the click listener needs a
        // Context to start an Activity.
        final Context my_context = getContext();
        if (model.getMsgContextListingID() != null) {
            contextBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent singleListingIntent = new Intent(my_context, Activity_SingleListing.class);
                    // The id is read again at click time from the captured final model, which is
                    // the same message that was bound when the row was filled.
                    singleListingIntent.putExtra("listing_id", model.getMsgContextListingID().toString());
                    my_context.startActivity(singleListingIntent);
                }

            });
        } else {
            // A recycled bar may still carry the listener of an earlier message.
            contextBar.setOnClickListener(null);
            Log.i("MSGLISTADAPTER", "context missing listing id");
        }
        ((TextView) v.findViewById(R.id.chat_context_title)).setText(model.getMsgContextTitle());
        ((TextView) v.findViewById(R.id.chat_context_price)).setText(model.getMsgContextPrice());
        Log.i("MEssageListAdapter", "price is " + model.getMsgContextPrice());

        // Passes the URL to the shared Universal Image Loader instance, which fills the bar's
        // image view.
        ImageLoader.getInstance().displayImage(model.getMsgContextImgUrl(),
                (ImageView) v.findViewById(R.id.chat_context_image));
    }
}
