package com.meldavik.androidapp.Chat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.meldavik.androidapp.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a ListView in step with the children of a Firebase query. mModels holds display order and
 * mModelKeys maps each child key to the same instance, so every indexOf lookup depends on both
 * collections sharing instances.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {


    private Query mRef;
    private Class<T> mModelClass;
    private int mLayout;
    private LayoutInflater mInflater;
    private List<T> mModels;
    private ChildEventListener mListener;
    private Map<String, T> mModelKeys;
    public Context context = null;

    public Context getContext() {
        return context;
    }


    /**
     * @param mRef        The Firebase location to watch for data changes. Can also be a slice of a location, using some
     *                    combination of {@code limit()}, {@code startAt()}, and {@code endAt()}.
     * @param mModelClass Firebase will marshall the data at a location into an instance of a class that you provide
     * @param mLayout     This is the mLayout used to represent a single list item. You will be responsible for populating an
     *                    instance of the corresponding view with the data from an instance of mModelClass.
     * @param activity    The activity containing the ListView
     */
    public FirebaseListAdapter(Query mRef, Class<T> mModelClass, int mLayout, Activity activity) {
        this.mRef = mRef;
        this.mModelClass = mModelClass;
        this.mLayout = mLayout;
        mInflater = activity.getLayoutInflater();
        context = activity;

        mModels = new ArrayList<T>();
        mModelKeys = new HashMap<String, T>();

        // The listener is attached here, so child events can arrive as soon as the constructor
        // runs. cleanup() is the only place it is removed.
        mListener = this.mRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                T model = dataSnapshot.getValue(mModelClass);
                mModelKeys.put(dataSnapshot.getKey(), model);

                // Insert into the correct location, based on previousChildName
                if (previousChildName == null) {
                    mModels.add(0, model);
                } else {
                    // Places the model right after its predecessor. For example, with [A, B] and X
                    // added after A, previousIndex is 0 and X goes to index 1, giving [A, X, B].
                    T previousModel = mModelKeys.get(previousChildName);
                    int previousIndex = mModels.indexOf(previousModel);
                    int nextIndex = previousIndex + 1;
                    // When the predecessor is last, the model is appended.
                    if (nextIndex == mModels.size()) {
                        mModels.add(model);
                    } else {
                        mModels.add(nextIndex, model);
                    }
                }

                notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                String modelName = dataSnapshot.getKey();
                // The old instance is found through its key, and the new one takes its slot so the
                // position is kept.
                T oldModel = mModelKeys.get(modelName);
                T newModel = dataSnapshot.getValue(mModelClass);
                int index = mModels.indexOf(oldModel);

                mModels.set(index, newModel);
                mModelKeys.put(modelName, newModel);

                notifyDataSetChanged();
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                String modelName = dataSnapshot.getKey();
                T oldModel = mModelKeys.get(modelName);

                // Removal is by instance, taken from mModelKeys before the key is dropped.
                mModels.remove(oldModel);
                mModelKeys.remove(modelName);

                notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
                String modelName = dataSnapshot.getKey();
                T oldModel = mModelKeys.get(modelName);
                T newModel = dataSnapshot.getValue(mModelClass);
                int index = mModels.indexOf(oldModel);

                // Removal comes before finding the predecessor so the target index is computed on
                // the shortened list. Moving A after C in [A, B, C] leaves [B, C], C is at 1, and
                // A is appended to give [B, C, A].
                mModels.remove(index);
                mModelKeys.put(modelName, newModel);
                if (previousChildName == null) {
                    mModels.add(0, newModel);
                } else {
                    T previousModel = mModelKeys.get(previousChildName);
                    int previousIndex = mModels.indexOf(previousModel);
                    int nextIndex = previousIndex + 1;
                    if (nextIndex == mModels.size()) {
                        mModels.add(newModel);
                    } else {
                        mModels.add(nextIndex, newModel);
                    }
                }

                notifyDataSetChanged();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // ERROR: The listener was cancelled
                Crashlytics.logException(firebaseError.toException());
                // After cancellation no further callbacks arrive, so the list stays as last shown.
                Crashlytics.log(Log.ERROR, "FirebaseListAdapter", "Listen was cancelled, no more updates will occur :" + firebaseError.getMessage());

                Toast.makeText(context, "Error loading data, please go back and retry", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void cleanup() {
        // We're being destroyed, let go of our mListener and forget about all of the mModels
        mRef.removeEventListener(mListener);
        // Models are cleared after the listener is removed, so no event can refill them.
        mModels.clear();
        mModelKeys.clear();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int i) {
        return mModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes whenever items are inserted before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled views are reused as they are, so populateView must set every field it shows.
        if (view == null) {
            view = mInflater.inflate(mLayout, viewGroup, false);
        }

        T model = mModels.get(i);
        // Call out to subclass to marshall this model into the provided view
        populateView(view, model, i);
        return view;
    }

    /**
     * Each time the data at the given Firebase location changes, this method will be called for each item that needs
     * to be displayed. The first two arguments correspond to the mLayout and mModelClass given to the constructor of
     * this class.
     * <p>
     * Your implementation should populate the view using the data contained in the model.
     *
     * @param v        The view to populate
     * @param model    The object containing the data used to populate the view
     * @param position The position of the item in the list
     */
    protected abstract void populateView(View v, T model, int position);

    public String getItemKey(int i) {
        T map = mModels.get(i);
        // The key is found from the model instance, which relies on the same object being held in
        // mModelKeys.
        String key = Utils.getKeyByValue(mModelKeys, map);
        return key;
    }
}
