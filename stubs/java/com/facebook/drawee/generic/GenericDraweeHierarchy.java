// Stand-in for Fresco's GenericDraweeHierarchy: how a DraweeView shows its image (fade, progress bar).
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchy {

    private final int fadeDuration;
    private final Drawable progressBarImage;

    GenericDraweeHierarchy(int fadeDuration, Drawable progressBarImage) {
        this.fadeDuration = fadeDuration;
        this.progressBarImage = progressBarImage;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public Drawable getProgressBarImage() {
        return progressBarImage;
    }
}
