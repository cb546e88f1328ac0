// Stand-in for Fresco's AbstractDraweeController: it shows its image requests in a view by handing
// the loading on to the Universal Image Loader.
package com.facebook.drawee.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the low-res request, or the full one without it, through the Universal Image Loader,
 * cached in memory and on disk. When the low-res image arrives or fails, the full image is loaded
 * next. The progress bar is the loading image only for the first load, so the low-res image stays
 * shown while the full one downloads. After the full image fails, with tap-to-retry on, one click
 * starts over from attach.
 */
public abstract class AbstractDraweeController implements DraweeController {

    private final ImageRequest imageRequest;
    private final ImageRequest lowResImageRequest;
    private final boolean tapToRetryEnabled;

    protected AbstractDraweeController(ImageRequest imageRequest, ImageRequest lowResImageRequest, boolean tapToRetryEnabled) {
        this.imageRequest = imageRequest;
        this.lowResImageRequest = lowResImageRequest;
        this.tapToRetryEnabled = tapToRetryEnabled;
    }

    /**
     * Shows the low-res image first, if there is one, then the full one. The hierarchy's progress
     * bar shows until the first image arrives, its level following the download (0..10000).
     */
    public void attach(ImageView view, GenericDraweeHierarchy hierarchy) {
        load(view, hierarchy, lowResImageRequest != null ? lowResImageRequest : imageRequest);
    }

    private void load(final ImageView view, final GenericDraweeHierarchy hierarchy, final ImageRequest request) {
        if (request == null) {
            return;
        }
        final Drawable progressBar = hierarchy == null ? null : hierarchy.getProgressBarImage();
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (request != imageRequest || lowResImageRequest == null) {
            options.showImageOnLoading(progressBar);
        }
        if (hierarchy != null && hierarchy.getFadeDuration() > 0) {
            options.displayer(new FadeInBitmapDisplayer(hierarchy.getFadeDuration()));
        }
        ImageLoader.getInstance().displayImage(request.getSourceUri().toString(), view, options.build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                        if (request != imageRequest) {
                            load(view, hierarchy, imageRequest);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                        if (request != imageRequest) {
                            load(view, hierarchy, imageRequest);
                        } else if (tapToRetryEnabled) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.setOnClickListener(null);
                                    attach(view, hierarchy);
                                }
                            });
                        }
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View v, int current, int total) {
                        if (progressBar != null && total > 0) {
                            progressBar.setLevel((int) (10000L * current / total));
                        }
                    }
                });
    }
}
