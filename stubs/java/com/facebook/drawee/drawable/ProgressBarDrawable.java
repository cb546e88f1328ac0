// Stand-in for Fresco's ProgressBarDrawable: a bar along the bottom edge whose length follows the
// drawable's level (0..10000), over a background bar.
package com.facebook.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a background bar and a level-scaled bar along the bottom. For example, width 220, padding
 * 10 and level 5000 give (220 - 20) * 5000 / 10000 = 100 pixels.
 */
public class ProgressBarDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0x80000000;
    private int backgroundColor = 0x80808080;
    private int padding = 10;
    private int barWidth = 20;

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int top = bounds.bottom - padding - barWidth;
        int length = (bounds.width() - 2 * padding) * getLevel() / 10000;
        paint.setColor(backgroundColor);
        canvas.drawRect(bounds.left + padding, top, bounds.right - padding, top + barWidth, paint);
        paint.setColor(color);
        canvas.drawRect(bounds.left + padding, top, bounds.left + padding + length, top + barWidth, paint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
