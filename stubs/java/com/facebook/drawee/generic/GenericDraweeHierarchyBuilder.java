// Stand-in for Fresco's GenericDraweeHierarchyBuilder.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Keeps only the fade duration and progress bar image; the Resources argument is ignored.
 */
public class GenericDraweeHierarchyBuilder {

    private int fadeDuration;
    private Drawable progressBarImage;

    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public GenericDraweeHierarchyBuilder setProgressBarImage(Drawable progressBarImage) {
        this.progressBarImage = progressBarImage;
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(fadeDuration, progressBarImage);
    }
}
