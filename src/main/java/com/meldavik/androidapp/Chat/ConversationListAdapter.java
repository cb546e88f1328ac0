package com.meldavik.androidapp.Chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.meldavik.androidapp.ChatSwipeListener;
import com.meldavik.androidapp.HorizontalListView;
import com.meldavik.androidapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat circles of the feed header: one per child of the user's conversations query, kept in
 * the query's order as FirebaseListAdapter does for a ListView. Each child holds the other user's
 * name and picture_url (see ConversationActivity). A tap opens the conversation; dragging a circle
 * down removes it from the user's list.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {

    private Query mRef;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<String> mKeys = new ArrayList<String>();
    private List<DataSnapshot> mSnapshots = new ArrayList<DataSnapshot>();

    public ConversationListAdapter(Query ref, Context context, HorizontalListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        this.mRef = ref;
        this.context = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
        mRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                int index = previousChildName == null ? 0 : mKeys.indexOf(previousChildName) + 1;
                mKeys.add(index, dataSnapshot.getKey());
                mSnapshots.add(index, dataSnapshot);
                notifyItemInserted(index);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
                int index = mKeys.indexOf(dataSnapshot.getKey());
                mSnapshots.set(index, dataSnapshot);
                notifyItemChanged(index);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                int index = mKeys.indexOf(dataSnapshot.getKey());
                mKeys.remove(index);
                mSnapshots.remove(index);
                notifyItemRemoved(index);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                int index = mKeys.indexOf(dataSnapshot.getKey());
                mKeys.remove(index);
                mSnapshots.remove(index);
                int newIndex = previousChildName == null ? 0 : mKeys.indexOf(previousChildName) + 1;
                mKeys.add(newIndex, dataSnapshot.getKey());
                mSnapshots.add(newIndex, dataSnapshot);
                notifyItemMoved(index, newIndex);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Crashlytics.logException(firebaseError.toException());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.conversation_circle, parent, false));
        holder.itemView.setOnTouchListener(new ChatSwipeListener(context, swipeRefreshLayout) {
            @Override
            public void onGestureComplete(View view) {
                mRef.getRef().child(mKeys.get(holder.getAdapterPosition())).removeValue();
            }

            @Override
            public void onSingleTap(View view) {
                Intent intent = new Intent(context, ConversationActivity.class);
                intent.putExtra("conversation_id", mKeys.get(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled circle may still be where a drag left it.
        holder.itemView.setTranslationY(0);
        holder.itemView.setTranslationX(0);
        holder.itemView.setAlpha(1f);
        DataSnapshot conversation = mSnapshots.get(position);
        holder.name.setText(conversation.child("name").getValue(String.class));
        ImageLoader.getInstance().displayImage(conversation.child("picture_url").getValue(String.class), holder.image);
    }

    @Override
    public int getItemCount() {
        return mSnapshots.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.circleName);
            image = (ImageView) itemView.findViewById(R.id.circleImage);
        }
    }
}
