// Stand-in for Fresco (com.facebook.fresco): builds a controller for one image request (not the real library).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    private final Context context;
    private ImageRequest imageRequest;
    private boolean autoPlayAnimations;
    private ControllerListener<? super ImageInfo> controllerListener;

    PipelineDraweeControllerBuilder(Context context) {
        this.context = context;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean enabled) {
        this.autoPlayAnimations = enabled;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.controllerListener = listener;
        return this;
    }

    /** A new controller with the current settings; the builder can be changed and built again. */
    public PipelineDraweeController build() {
        if (imageRequest == null) {
            throw new IllegalStateException("No image request was specified!");
        }
        return new PipelineDraweeController(context, imageRequest, autoPlayAnimations, controllerListener);
    }
}
