/*
 * Wraps a Fresco drawee view so an animated image can be loaded from a resource id, an asset path
 * or a URI string, then started, stopped and queried. Each load method builds a URI and hands it
 * to load, which creates a new controller builder, stores it in builder and installs its
 * controller. The setAutoPlay and setPlayControRepeat methods reuse that stored builder, attach a
 * listener that captures the final Animatable into mAnimatable, and install a fresh controller.
 * One of the load methods must therefore run before any setter. start, stop and isRuning act only
 * once mAnimatable has been captured.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * @where: com.galmeto.base.widget
 * @descripe:动态图 SimpleDraweeView
 */
public class SimpleWebpView extends SimpleDraweeView {

    /**
     * Assigned only by load and reused by the setters. It stays null until a load method runs, so
     * a setter called first throws a NullPointerException.
     */
    public PipelineDraweeControllerBuilder builder;
    /**
     * Written only in onFinalImageSet by the listeners the setters attach. load alone installs no
     * listener, so after a plain load this keeps its earlier value, or null.
     */
    public AnimatedDrawable2 mAnimatable = null;

    public SimpleWebpView(Context context) {
        super(context);
    }

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces builder on every call, which drops autoplay and listener settings from an earlier
     * setter. Call a setter again after each load to restore them.
     */
    private void load(Uri uri) {
        ImageRequestBuilder imageRequest = ImageRequestBuilder.newBuilderWithSource(uri);
        builder = Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(imageRequest.build());
        this.setController(builder.build());
    }

    /**
     * Returns false until a listener has captured an animation, and also after a final image that
     * had no Animatable.
     */
    public boolean isRuning() {
        if (mAnimatable != null)
            return mAnimatable.isRunning();
        else
            return false;
    }

    /**
     * Does nothing until Fresco has delivered the final image to a setter's listener. A call made
     * right after loading may therefore have no effect.
     */
    public void start() {
        if (mAnimatable != null)
            mAnimatable.start();
    }

    public void stop() {
        if (mAnimatable != null)
            mAnimatable.stop();
    }

    /**
     * Builds a second controller from the same stored request. The listener is needed because the
     * Animatable is only available once Fresco reports the final image.
     */
    public void setAutoPlay(boolean autoplay) {
        builder.setAutoPlayAnimations(autoplay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // A still image arrives with a null animatable, which casts to null and so clears
                // mAnimatable.
                AnimatedDrawable2 anim = (AnimatedDrawable2) animatable;
                mAnimatable = anim;
            }

            @Override
            public void onSubmit(String id, Object throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }
        });
        this.setController(builder.build());
    }

    /**
     * Same as the one-argument form, but also passes the given listener to the animation once it
     * exists.
     */
    public void setAutoPlay(boolean autoplay, AnimationListener animationListener) {
        builder.setAutoPlayAnimations(autoplay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                AnimatedDrawable2 anim = (AnimatedDrawable2) animatable;
                mAnimatable = anim;
                // The mAnimatable check skips listener setup for still images, where no animatable
                // arrives.
                if (animationListener != null && mAnimatable != null) {
                    mAnimatable.setAnimationListener(animationListener);
                }
            }

            @Override
            public void onSubmit(String id, Object throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }
        });
        this.setController(builder.build());
    }

    /**
     * Behaves like the two-argument setAutoPlay. The only difference is that every controller
     * callback is logged under one fixed tag, which shows the order Fresco calls them in.
     */
    public void setPlayControRepeat(boolean autoplay, AnimationListener animationListener){
        builder.setAutoPlayAnimations(autoplay);
        builder.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onRelease(String id) {
                Log.d("setAutoPlayControRepeat", "onRelease");
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Log.d("setAutoPlayControRepeat", "onFinalImageSet");
                AnimatedDrawable2 anim = (AnimatedDrawable2) animatable;
                mAnimatable = anim;
                if (animationListener != null && mAnimatable != null) {
                    mAnimatable.setAnimationListener(animationListener);
                }
            }

            @Override
            public void onSubmit(String id, Object throwable) {
                Log.d("setAutoPlayControRepeat", "onSubmit");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.d("setAutoPlayControRepeat", "onFailure");
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                Log.d("setAutoPlayControRepeat", "onIntermediateImageFailed");
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("setAutoPlayControRepeat", "onIntermediateImageSet");
            }
        });
        this.setController(builder.build());
    }

    public void loadRes(int res) {
        Uri uri = Uri.parse("res:///" + res);
        load(uri);
    }

    public void loadAsset(String asset) {
        Uri uri = Uri.parse("asset:///" + asset);
        load(uri);
    }

    /**
     * The path is parsed as given, so it must already carry its own scheme.
     */
    public void loadNet(String path) {
        Uri uri = Uri.parse(path);
        load(uri);
    }
}
