/*
 * Draws a two-layer bar inset by the padding from the top, left and right of its bounds: the full
 * strip in the background colour, then the filled part scaled by the level out of 10000. Level
 * changes and every setter invalidate, so the host redraws.
 */
package com.meldavik.androidapp.Views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The image loading bar of a card, drawn along the top edge: a background strip and a bar whose
 * length follows the level (0 to 10000). Nothing is drawn at level 0 or once loading is done.
 */
public class TopProgressDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colours are ARGB ints; both defaults have alpha 0x80, so they are half transparent.
     */
    private int mColor = 0x80000080;
    private int mBackgroundColor = 0x80000000;
    private int mPadding = 10;
    /**
     * Thickness in pixels, measured down from the inset top edge.
     */
    private int mBarWidth = 20;

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        invalidateSelf();
    }

    public void setPadding(int padding) {
        mPadding = padding;
        invalidateSelf();
    }

    public void setBarWidth(int barWidth) {
        mBarWidth = barWidth;
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable the appearance changed with the level.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        if (level == 0 || level >= 10000) {
            return;
        }
        Rect b = getBounds();
        int top = b.top + mPadding;
        int width = b.width() - 2 * mPadding;
        mPaint.setColor(mBackgroundColor);
        canvas.drawRect(b.left + mPadding, top, b.left + mPadding + width, top + mBarWidth, mPaint);
        mPaint.setColor(mColor);
        // E.g. bounds 200 wide with padding 10 give width 180; at level 2500 the bar fills 180 *
        // 2500 / 10000 = 45 px. Multiplying before dividing keeps integer precision.
        canvas.drawRect(b.left + mPadding, top, b.left + mPadding + width * level / 10000, top + mBarWidth, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever colours are set.
        return PixelFormat.TRANSLUCENT;
    }
}
