// Stand-in for Fresco's ImageRequest: the URI of one image to show.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {

    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    /** Null for a null or empty URI, as Fresco's. */
    public static ImageRequest fromUri(String uriString) {
        return uriString == null || uriString.length() == 0 ? null : new ImageRequest(Uri.parse(uriString));
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
