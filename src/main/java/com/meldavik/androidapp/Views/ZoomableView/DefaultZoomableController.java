/*
 * Feeds touches to a scale detector and, outside a pinch, to a gesture detector. Pinch and double
 * tap go through zoomTo, which clamps the target to 1x..4x and post-scales the shared matrix about
 * the focus; scroll post-translates it. After each change limitTranslation maps the image bounds
 * through the matrix and shifts them back into the view, then the listener is told. View and image
 * bounds need to be set before gestures for these limits to hold.
 */
package com.meldavik.androidapp.Views.ZoomableView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch to zoom between 1x and 4x about the fingers, drag to pan while zoomed, double tap to
 * zoom in or back out. The image always covers the view where it can.
 */
public class DefaultZoomableController extends GestureDetector.SimpleOnGestureListener
        implements ZoomableController, ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private final Matrix mTransform = new Matrix();
    private final RectF mViewBounds = new RectF();
    private final RectF mImageBounds = new RectF();
    private final RectF mTemp = new RectF();
    /**
     * Scratch for matrix entries; MSCALE_X alone gives the scale because every scale applied here
     * is equal in x and y.
     */
    private final float[] mValues = new float[9];
    private boolean mEnabled = true;
    private Listener mListener;

    public DefaultZoomableController(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, this);
        mGestureDetector = new GestureDetector(context, this);
    }

    @Override
    public float getScaleFactor() {
        mTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getTransform() {
        return mTransform;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            // Disabling drops all zoom and pan, back to the identity.
            mTransform.reset();
            changed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        // Scroll and double tap are skipped during a pinch, so two-finger motion does not also
        // pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        mImageBounds.set(imageBounds);
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        mViewBounds.set(viewBounds);
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's factor is the change since its last event, so it multiplies the current
        // scale.
        zoomTo(getScaleFactor() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances are old position minus new, hence negated so the image follows the finger.
        mTransform.postTranslate(-distanceX, -distanceY);
        limitTranslation();
        changed();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Above 1x a double tap returns to 1x; at 1x it zooms to 2.5x about the tap.
        zoomTo(getScaleFactor() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
        return true;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // E.g. at scale 2 a target of 5 clamps to 4, so the matrix is post-scaled by 2.
        float factor = scale / getScaleFactor();
        mTransform.postScale(factor, factor, focusX, focusY);
        limitTranslation();
        changed();
    }

    /** Centres the image where it is smaller than the view, else keeps its edges past the view's. */
    private void limitTranslation() {
        mTransform.mapRect(mTemp, mImageBounds);
        mTransform.postTranslate(offset(mTemp.left, mTemp.right, mViewBounds.left, mViewBounds.right),
                offset(mTemp.top, mTemp.bottom, mViewBounds.top, mViewBounds.bottom));
    }

    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        // E.g. an image spanning 0..300 in a 0..400 view shifts 50 to centre; one spanning 50..600
        // is larger and starts past the view, so it shifts -50.
        if (imageEnd - imageStart <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        return 0;
    }

    private void changed() {
        if (mListener != null) {
            mListener.onTransformChanged(mTransform);
        }
    }
}
