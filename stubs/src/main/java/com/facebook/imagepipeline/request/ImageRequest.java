// Stand-in for Fresco (com.facebook.fresco): an image load request (not the real library).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {

    private final Uri sourceUri;

    ImageRequest(ImageRequestBuilder builder) {
        this.sourceUri = builder.getSourceUri();
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
