/*
 * Gathers the view operations a swipe-to-dismiss handler uses behind one interface: child lookup
 * and position, touch forwarding, intercept control, screen location and width.
 */
package com.meldavik.androidapp.SwipeToDismiss;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public interface ViewAdapter {
    int getChildCount();
    View getChildAt(int index);
    int getChildPosition(View mDownView);
    Context getContext();
    void onTouchEvent(MotionEvent motionEvent);
    void requestDisallowInterceptTouchEvent(boolean b);
    void getLocationOnScreen(int[] location);
    int getWidth();
    /**
     * Returns Object, so the caller must cast the result to a concrete listener type to use it.
     */
    Object makeScrollListener(AbsListView.OnScrollListener onScrollCancelUndo);
}
