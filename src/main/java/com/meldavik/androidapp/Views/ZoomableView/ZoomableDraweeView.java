package com.meldavik.androidapp.Views.ZoomableView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * A DraweeView whose image can be zoomed and panned: touches go to a ZoomableController and its
 * transform is applied when the image is drawn.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private final ZoomableController mZoomableController;
    private final RectF mViewBounds = new RectF();
    private final RectF mImageBounds = new RectF();

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomableController = new DefaultZoomableController(context);
        mZoomableController.setListener(new ZoomableController.Listener() {
            @Override
            public void onTransformChanged(Matrix transform) {
                invalidate();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mViewBounds.set(0, 0, getWidth(), getHeight());
        mZoomableController.setViewBounds(mViewBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image's place in the view before zooming, so that panning stops at its edges.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mImageBounds.set(drawable.getBounds());
            getImageMatrix().mapRect(mImageBounds);
            mImageBounds.offset(getPaddingLeft(), getPaddingTop());
        } else {
            mImageBounds.set(mViewBounds);
        }
        mZoomableController.setImageBounds(mImageBounds);
        int saveCount = canvas.save();
        canvas.concat(mZoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view still sees the touch too, so a tap can retry a failed load.
        boolean handled = mZoomableController.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
