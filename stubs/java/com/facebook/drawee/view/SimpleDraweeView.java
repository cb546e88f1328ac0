// Stand-in for Fresco's SimpleDraweeView: setImageURI loads the image through a controller.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Each setImageURI builds a new controller; a null or empty URI loads nothing.
 */
public class SimpleDraweeView extends DraweeView<GenericDraweeHierarchy> {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(uri == null ? null : uri.toString())).build());
    }
}
