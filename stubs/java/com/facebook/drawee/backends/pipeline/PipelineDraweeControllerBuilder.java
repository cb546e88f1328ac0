// Stand-in for Fresco's PipelineDraweeControllerBuilder: collects the image requests of a controller.
package com.facebook.drawee.backends.pipeline;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stores the image requests and tap-to-retry flag; build returns a controller that loads them when
 * attached, and the old controller is ignored.
 */
public class PipelineDraweeControllerBuilder {

    private ImageRequest imageRequest;
    private ImageRequest lowResImageRequest;
    private boolean tapToRetryEnabled;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setLowResImageRequest(ImageRequest lowResImageRequest) {
        this.lowResImageRequest = lowResImageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setTapToRetryEnabled(boolean tapToRetryEnabled) {
        this.tapToRetryEnabled = tapToRetryEnabled;
        return this;
    }

    /** Nothing is reused here: each controller starts its own loads. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(imageRequest, lowResImageRequest, tapToRetryEnabled) {
        };
    }
}
