/*
 * Lets a list row be dragged sideways and settles it when the finger lifts; subclasses supply
 * onGestureComplete. The decline flag picks the direction: true lets the row travel right of its
 * start (x >= 0), false lets it travel left (x <= 0). ACTION_DOWN records the start, each
 * ACTION_MOVE shifts and fades the row, and ACTION_UP or ACTION_CANCEL hand off to onGestureEnd.
 * In decline mode, the drag disables the refresh view and blocks the nearest scrolling ancestor
 * from stealing the touch, and onGestureEnd undoes both.
 */
package com.meldavik.androidapp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Holds touch state in its fields, so each instance should serve one row at a time.
 */
public abstract class OfferSwipeListener implements View.OnTouchListener {

    // lower threshold for a swipe
    final int LOWER_LIMIT = 20;
    /**
     * Distance from the start, in pixels, inside which the icon view is shown while dragging.
     */
    final int LOWER_ANIMATE_LIMIT = 100;
    // for dragging
    float touchStartX = 0, touchCurrentX = 0;
    boolean is_dragging = false;
    String TAG = "OfferSWIPE";
    /**
     * Distance, in pixels, at which the row reaches its faded alpha and to which it animates when
     * settled.
     */
    float actionDistance = 0;

    abstract public void onGestureComplete();

    Boolean decline = true;
    ListView offerList;
    RecyclerView mainList;
    View text = null;
    View image = null;
    View swipeRefreshLayout = null;

    public OfferSwipeListener(View text, View image, ListView offerList, RecyclerView mainList, Boolean decline, float actionDistance, View swipeRefreshLayout) {
        super();
        this.offerList = offerList;
        this.mainList = mainList;
        this.decline = decline;
        this.actionDistance = actionDistance;
        this.text = text;
        this.image = image;
        this.swipeRefreshLayout = swipeRefreshLayout;
        Log.i(TAG, "init");
    }

    /**
     * Called after is_dragging is cleared on ACTION_UP, so the row's final x alone picks the
     * branch: a row left within 20 px of its start runs onGestureComplete, any other slides to
     * actionDistance (or -actionDistance) and fades to 0.1 over 300 ms. On ACTION_CANCEL it is
     * called before is_dragging is cleared, so after a drag it always takes the animate branch.
     */
    private void onGestureEnd(View view, MotionEvent motionEvent) {
        if (decline) {
            if (view.getX() < LOWER_LIMIT && !is_dragging) {
                Log.d(TAG, "gesture completed");
                onGestureComplete();
            } else {
                view.animate().x(actionDistance).alpha(0.1f).setDuration(300).start();
            }
        } else {
            if (view.getX() > -LOWER_LIMIT && !is_dragging) {
                Log.d(TAG, "gesture completed");
                onGestureComplete();
            } else {
                view.animate().x(-actionDistance).alpha(0.1f).setDuration(300).start();
            }
        }
        swipeRefreshLayout.setEnabled(true);
        requestParentListViewToNotInterceptTouchEvents(false, view);
    }

    /**
     * Caches the last value sent to the ancestor so repeated calls with the same value do nothing.
     */
    boolean mIsParentDisallowingInterceptTouchEvent = false; //default value will be false

    private void requestParentListViewToNotInterceptTouchEvents(Boolean disallow, View view) {
        // make sure to call only when necessary
        if (mIsParentDisallowingInterceptTouchEvent != disallow) {
            Log.i(TAG, "requestParentListViewToNotInterceptTouchEvents called " + disallow);
            if (view.getParent() instanceof View) {
                int iterator = 0;
                View newParent = view;
                // Walks up from the view and stops at the first RecyclerView, ScrollView or
                // ListView ancestor. If none is found, the cached flag stays unchanged, so a later
                // call tries again.
                while (newParent.getParent() instanceof View) {
                    if ((newParent.getParent() instanceof RecyclerView) || (newParent.getParent() instanceof ScrollView) || (newParent.getParent() instanceof ListView)) {
                        Log.i(TAG, "disallowing parents touch being called " + iterator++);
                        newParent.getParent().requestDisallowInterceptTouchEvent(disallow);
                        mIsParentDisallowingInterceptTouchEvent = disallow;
                        return;
                    }
                    newParent = (View) (newParent.getParent());
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final float rawX = motionEvent.getRawX();
        // Total travel since ACTION_DOWN drives the alpha, while the per-event delta (rawX -
        // touchCurrentX) drives the position.
        float distance = (rawX - touchStartX);
        // Read before setX, so the icon check below uses the row's position from before this move.
        float view_x = view.getX();
        Log.d(TAG, String.format("rawX:%s, distance:%s, view.x:%s", rawX, distance, view.getX()));
        // decline swipe
        if (decline) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.d(TAG, "Action Down");
                    is_dragging = true;
                    touchStartX = rawX;
                    touchCurrentX = rawX;
                    swipeRefreshLayout.setEnabled(false);
                    requestParentListViewToNotInterceptTouchEvents(true, view);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.d(TAG, "Action UP");

                    if (!is_dragging) return false;
                    is_dragging = false;
                    onGestureEnd(view, motionEvent);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.d(TAG, "Action MOVE");
                    if (!is_dragging) return false;
                    // A step that would push the row past its start is dropped, not clamped. With
                    // the row at x = 10 and a finger step of -30, x would be -20, so the row stays
                    // at 10. touchCurrentX still advances, so that step is not applied later.
                    if ((view.getX() + (rawX - touchCurrentX)) >= 0) {
                        view.setX(view.getX() + (rawX - touchCurrentX));
                        // Alpha falls from 1 as the distance nears actionDistance, floored at 0.1 so
                        // the row never fully disappears.
                        view.setAlpha(Math.max(1 - (distance / actionDistance), 0.1f));
                        // Under 100 px out, the icon fades in over 100 ms; beyond that it is
                        // hidden at once.
                        if (view_x < LOWER_ANIMATE_LIMIT) {
                            image.animate().alpha(1.0f).setDuration(100).start();
                        } else image.setAlpha(0f);
                    }
                    touchCurrentX = rawX;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    Log.d(TAG, "Action Cancel");
                    onGestureEnd(view, motionEvent);
                    is_dragging = false;
                    break;
                }
            }
        }
        // accept swipe
        else {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.d(TAG, "Action Down");
                    is_dragging = true;
                    touchStartX = rawX;
                    touchCurrentX = rawX;

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.d(TAG, "Action UP");
                    // In accept mode these release calls run on every ACTION_UP, even when no drag
                    // is active.
                    offerList.requestDisallowInterceptTouchEvent(false);
                    offerList.getParent().requestDisallowInterceptTouchEvent(false);
                    mainList.requestDisallowInterceptTouchEvent(false);
                    mainList.getParent().requestDisallowInterceptTouchEvent(false);

                    if (!is_dragging) return false;
                    is_dragging = false;
                    onGestureEnd(view, motionEvent);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    Log.d(TAG, "Action MOVE");
                    if (!is_dragging) return false;
                    // if extent of swipe allowed
                    if ((view.getX() + (rawX - touchCurrentX)) <= 0) {
                        view.setX(view.getX() + (rawX - touchCurrentX));
                        // distance is negative here, so the alpha still falls as the row moves
                        // left. With actionDistance 300, a drag of -150 gives 1 + (-0.5) = 0.5.
                        view.setAlpha(Math.max(1 + (distance / actionDistance), 0.1f));
                        if (view_x > -LOWER_ANIMATE_LIMIT) {
                            image.animate().alpha(1.0f).setDuration(100).start();
                        } else image.setAlpha(0f);
                    }
                    touchCurrentX = rawX;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    Log.d(TAG, "Action Cancel");
                    onGestureEnd(view, motionEvent);
                    is_dragging = false;
                    break;
                }
            }
        }
        // Consuming the event keeps the rest of the gesture coming to this listener. The early
        // false returns on UP and MOVE without an active drag let other handlers take those
        // events.
        return true;
    }
}
