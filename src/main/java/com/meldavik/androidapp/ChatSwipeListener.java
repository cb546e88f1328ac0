/*
 * Lets a chat item be dragged downward like a card and reports either a completed drag or a tap
 * through the abstract callbacks. onTouch passes each event to a GestureDetector first; a
 * confirmed single tap while no drag is active resets the view and calls onSingleTap. Otherwise
 * ACTION_DOWN records the start point and disables the swipe-refresh view, ACTION_MOVE moves the
 * view while downward motion outweighs sideways motion, and ACTION_UP or ACTION_CANCEL ends the
 * gesture. onGestureEnd completes the gesture past 110 pixels or animates the view back, and
 * re-enables the swipe-refresh view.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public abstract class ChatSwipeListener implements View.OnTouchListener {

    boolean is_dragging = false;
    /**
     * UPPER_LIMIT_DOWN is compared with the view's y in pixels when the gesture ends.
     */
    final int  UPPER_LIMIT_UP = -30, UPPER_LIMIT_DOWN = 110; //Upper limit that determines gesture completion
    /**
     * touchCurrentY holds the last handled raw y and advances on each applied move, while
     * touchCurrentX keeps the raw x from ACTION_DOWN, so sideways displacement is measured from
     * the start of the touch.
     */
    float touchStartY=0, touchCurrentY=15, touchStartX=0,touchCurrentX=0;
    public String TAG="ChatSwiper";
    Context context = null;
    GestureDetector gestureDetector;
    View swipeRefreshLayout;
    public Boolean is_conversation_open = false;
    private static final int TAP_DURATION = 500;

    private long startClickTime;
    private View currentView = null;
    /**
     * Remembers the last value sent to the parent so the parent search runs only when the value
     * changes.
     */
    Boolean mIsParentDisallowingInterceptTouchEvent=false;
    final Handler handler = new Handler();
    /**
     * True once a downward drag has begun; while set, moves keep following the finger even when
     * they turn sideways or upward, and taps are not reported.
     */
    Boolean is_activated= false;


    public ChatSwipeListener(Context context,View swipeRefreshLayout) {
        super();
        this.context = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
        gestureDetector = new GestureDetector(context, new SingleTapConfirm());
        Log.i(TAG, "init");
    }
    public abstract void onGestureComplete(View view);
    public abstract void onSingleTap(View view);


    private void onGestureEnd(View view, MotionEvent motionEvent) {
        // A view dragged to y = 150 completes the gesture; at y = 80 it animates back to y 0 at
        // full scale and opacity over 200 ms.
        if(view.getY()>UPPER_LIMIT_DOWN){
            Log.d(TAG,"gesture completed");
            onGestureComplete(view);
        }
        else{
            view.animate().setDuration(200).scaleY(1f).scaleX(1f).alpha(1.0f).y(0).translationX(0).start();
            Log.i(TAG," on Gesture end less thn upper limit ");
        }
        is_activated = false;
        mIsParentDisallowingInterceptTouchEvent = false;
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public boolean onTouch(final View view, MotionEvent motionEvent) {
        Log.i(TAG,"On touch");
        Boolean consume_further_calls = true;
        float touchCurrentY = motionEvent.getRawY();
        float touchCurrentX = motionEvent.getRawX();
        float y_pos = view.getY();
        // The detector sees every event so its tap tracking stays current; a tap during an active
        // drag falls through to the switch instead.
        if (gestureDetector.onTouchEvent(motionEvent) && !is_activated) {
           onGestureEnd(view, motionEvent);
            onSingleTap(view);
        }else{


            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "Action Down");
                    is_dragging = true;
                    touchStartY = touchCurrentY;
                    this.touchCurrentY = touchCurrentY;
                    this.touchCurrentX = touchCurrentX;
                    touchStartX = touchCurrentX;
                    swipeRefreshLayout.setEnabled(false);
                    // Returning true on ACTION_DOWN keeps the MOVE and UP events of this touch
                    // coming to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "Action UP");
                    if (is_dragging) {
                        onGestureEnd(view, motionEvent);
                        is_dragging = false;
                    } else {
                        Log.i(TAG," on action up not dragging Returning false ");
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "Action MOVE");

                    if (is_dragging) {
                        // With last y 300, current y 320 and x 5 from the start, displacementY 20
                        // beats 5, so the view moves 20 px down and shifts 5 px sideways.
                        float displacementY = touchCurrentY - this.touchCurrentY;
                        float displacementX = touchCurrentX - this.touchCurrentX;
                        // Read as (downward and mostly vertical) or already activated, because &&
                        // binds tighter than ||.
                        if (displacementY > 0 && Math.abs(displacementY)>(Math.abs(displacementX)) || is_activated) { // positive displacement
                            Log.i(TAG,"vertical displacement is more also return true");
                            // Keeps the enclosing list from taking over the gesture as a scroll
                            // once the drag starts.
                            requestParentListViewToNotInterceptTouchEvents(true, view);
                            y_pos = view.getY();
                            float YPosition = y_pos + displacementY;
                            Log.i(TAG, String.format("Displacement :%s, Y-Position :%s ", displacementY, YPosition));
                            if(!is_activated){
                                is_activated = true;
                                // The fade to half opacity runs once, on the first applied move.
                                view.animate().alpha(0.5f).setDuration(100).start();
                            }
                                view.setY(YPosition);
                                view.setTranslationX(displacementX);
                            this.touchCurrentY = touchCurrentY;
                            return true;

                        }
                    } else {
                        Log.i(TAG," on action move not dragging Returning false ");
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "Action Cancel");
                    onGestureEnd(view, motionEvent);
                    is_dragging = false;
                    break;
            }
            // Moves that are not applied, finished ACTION_UPs and cancels all return false.
            Log.i(TAG," at the end Returning false");
            return false;
        }

        // Reached only from the tap branch.
        return consume_further_calls;
    }

    // Walks up from the view to the first RecyclerView or ScrollView parent and stops it intercepting touches
    private void requestParentListViewToNotInterceptTouchEvents(Boolean disallowIntercept,View view){
        if(mIsParentDisallowingInterceptTouchEvent!=disallowIntercept) {
            Log.i(TAG, "requestParentListViewToNotInterceptTouchEvents called "+disallowIntercept);
            View parent = view;
            int depth = 0;
            while (true) {
                if (parent.getParent() instanceof View) {
                    if (parent.getParent() instanceof RecyclerView || parent.getParent() instanceof ScrollView) {
                        Log.i(TAG, "disallowing parents touch being called " + depth++);
                        // Only the nearest RecyclerView or ScrollView ancestor is told; if none
                        // exists the loop ends at the root and the flag stays unchanged.
                        parent.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                        mIsParentDisallowingInterceptTouchEvent = disallowIntercept;
                        break;
                    }
                    parent = (View) parent.getParent();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Only single taps are reported as handled, so the detector returns true on the ACTION_UP of a
     * tap.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
