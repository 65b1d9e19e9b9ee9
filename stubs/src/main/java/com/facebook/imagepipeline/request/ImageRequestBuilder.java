// Stand-in for Fresco (com.facebook.fresco): builds an ImageRequest (not the real library).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequestBuilder {

    private Uri sourceUri;

    private ImageRequestBuilder() {
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        ImageRequestBuilder builder = new ImageRequestBuilder();
        builder.sourceUri = uri;
        return builder;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ImageRequest build() {
        // Fresco's build also rejects res URIs whose path is not a resource id.
        if (sourceUri == null) {
            throw new IllegalStateException("Source must be set!");
        }
        return new ImageRequest(this);
    }
}
