/*
 * Lets a view inside a HorizontalListView be dragged upward and calls onGestureComplete when it is
 * released near an upper limit. Each event asks the list not to intercept touches, and ACTION_UP
 * allows interception again. Each upward ACTION_MOVE shifts the view by the change in raw y while
 * the view is still below -15, and downward motion is ignored. At ACTION_UP or ACTION_CANCEL,
 * onGestureEnd fires the callback when y is under -13 and leaves the view where it is either way.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public abstract class ChatSwipeListener_backup implements View.OnTouchListener {

    boolean is_dragging = false;
    /**
     * A view at y 0 dragged 20 px up moves to -20 because 0 > -15, and its release completes since
     * -20 < -13; a release at -10 does not.
     */
    final int  UPPER_LIMIT = -15; //Upper limit that determines gesture completion
    float touchStartY=0, touchCurrentY=15;
    public String TAG="ChatSwiper";
    Context context = null;
    HorizontalListView offerList;
    String position = null;
    private static final int TAP_DURATION = 100;

    private long startClickTime;


    public ChatSwipeListener_backup(Context context,HorizontalListView offerList,String position) {
        super();
        this.offerList = offerList;
        this.context = context;
        this.position=position;

        Log.i(TAG, "init");
    }
    public abstract void onGestureComplete();


    private void onGestureEnd(View view, MotionEvent motionEvent) {
        if(view.getY()<UPPER_LIMIT+2){
            Log.d(TAG,"gesture completed");
            onGestureComplete();
        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {

        Boolean consume_further_calls = false;
        // Repeated on every event, so the list stays blocked from intercepting until ACTION_UP
        // clears it.
        offerList.requestDisallowInterceptTouchEvent(true);
        float touchCurrentY = motionEvent.getRawY();
        float totalDisplacement = touchCurrentY - touchStartY;
        float y_pos = view.getY();

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "Action Down");

                is_dragging = true;
                touchStartY = touchCurrentY;
                this.touchCurrentY = touchCurrentY;
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "Action UP");
                offerList.requestDisallowInterceptTouchEvent(false);
                if (is_dragging) {
                    onGestureEnd(view, motionEvent);
                    is_dragging = false;
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "Action MOVE");
                if (is_dragging) {
                    Log.i(TAG, String.format("rawY:%s, touchCurrentY:%s", touchCurrentY, this.touchCurrentY));
                    float displacement = touchCurrentY - this.touchCurrentY;
                    // Only upward motion moves the view, and the reference y advances only then,
                    // so after a downward move the finger must come back above the last used point
                    // before the view moves again.
                    if(displacement<0) {
                        float YPosition = view.getY() + displacement;
                        Log.i(TAG, String.format("Displacement:%s, Y-Position:%s", displacement, YPosition));
                        // The check uses y from before this move, so one move can carry the view
                        // past -15; moves after that are not applied.
                        if (y_pos > UPPER_LIMIT)
                        { //If upper limit is not crossed , move
                            view.setY(YPosition);
                        }
                        this.touchCurrentY = touchCurrentY;
                    }
                    break;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "Action Cancel");
                onGestureEnd(view, motionEvent);
                is_dragging = false;
                break;
        }


        // Every event is consumed except ACTION_UP or ACTION_MOVE arriving when no drag is in
        // progress.
        return true;
    }
}
