package com.meldavik.androidapp.Views.ZoomableView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * A controller for the transform of an image.
 */
public interface ZoomableController {
  float getScaleFactor();

  Matrix getTransform();

  boolean isEnabled();

  /**
   * Returns true when the event was handled, the same contract as View.onTouchEvent.
   */
  boolean onTouchEvent(MotionEvent event);

  void setEnabled(boolean enabled);

  void setImageBounds(RectF imageBounds);

  void setListener(Listener listener);

  void setViewBounds(RectF viewBounds);

  /** Listener interface for callbacks. */
  public interface Listener {
    /**
     * Called each time the transform changes.
     */
    void onTransformChanged(final Matrix transform);
  }
}
