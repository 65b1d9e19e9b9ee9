/*
 * Each request goes through applyConfig, which reads a SimpleConfig, picks one load source with
 * model and builds RequestOptions with buildOptions. It then starts Glide in one of two ways: as a
 * bitmap load handed to the ImageLoadListener, or as a drawable load into the target ImageView
 * with an optional transition. The static appContext set by ImageLoader.init is the fallback
 * context and the base of getDefaultWidth and getDefaultHeight, so those two need init to have run
 * first. The single INSTANCE keeps no per-request state.
 */
package com.quararen.imageloader.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.Rotate;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.quararen.imageloader.ImageLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Defaults shared by every request, and the one place that turns a {@link SimpleConfig} into a
 * Glide request.
 */
public class GlobalConfig {

    private static final String TAG = "imageloader";

    /**
     * Has no instance fields, so every applyConfig call reuses this one object.
     */
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    /**
     * Set by ImageLoader.init; used when a request has no context of its own.
     */
    public static Context appContext;

    /**
     * Whether new builders cross-fade the image in.
     */
    public static boolean defaultAnimate = false;

    public static GlobalConfig get() {
        return INSTANCE;
    }

    /**
     * Screen width in pixels, for a target size that could not be measured.
     */
    public static int getDefaultWidth() {
        // Needs appContext from ImageLoader.init; the value is the full display width, e.g. 1080
        // on a 1080x1920 screen.
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, for a target size that could not be measured.
     */
    public static int getDefaultHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Starts the Glide request: into the target ImageView, or, in callback mode, as a bitmap
     * handed to the listener.
     */
    public void applyConfig(SimpleConfig config) {
        // With no context the request is logged and dropped, and no listener is called.
        Context context = config.getContext();
        if (context == null) {
            Log.e(TAG, "no context, ImageLoader.init not called");
            return;
        }
        // Glide.with throws for an activity that is already destroyed, so such a request ends here
        // without a callback.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestManager manager = Glide.with(context);
        RequestOptions options = buildOptions(config);
        Object model = model(config);

        // Callback mode ignores the target view; CustomTarget's no-argument constructor asks for
        // the original size, so only an override from buildOptions shrinks the bitmap.
        if (config.isCallbackMode()) {
            final ImageLoadListener listener = config.getListener();
            RequestBuilder<Bitmap> request = manager.asBitmap().load(model).apply(options);
            // A thumbnail is added only for a scale strictly between 0 and 1, e.g. 0.25 first
            // shows a quarter-size version of the same model; 0 or 1 adds none.
            if (config.getScale() > 0 && config.getScale() < 1) {
                request = request.thumbnail(config.getScale());
            }
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) {
                        // Keeps the listener's rule of a non-null throwable; the message names the
                        // model that failed, or null when no source was set.
                        listener.onFailure(new Exception("image load failed: " + model));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }

        // Outside callback mode only an ImageView target is loaded; anything else, including null,
        // is logged and dropped.
        View target = config.getTarget();
        if (!(target instanceof ImageView)) {
            Log.e(TAG, "target is not an ImageView: " + target);
            return;
        }
        RequestBuilder<Drawable> request = manager.load(model).apply(options);
        if (config.getScale() > 0 && config.getScale() < 1) {
            request = request.thumbnail(config.getScale());
        }
        // Type 1 uses an animation resource id, 2 an Animation object and 3 starts a view animator
        // when the image is set; 2 and 3 with nothing supplied get no transition, and any other
        // value cross-fades only when isAnimate is set.
        switch (config.getAnimationType()) {
            case 1:
                request = request.transition(GenericTransitionOptions.with(config.getAnimationResId()));
                break;
            case 2:
                if (config.getAnimation() != null) {
                    request = request.transition(GenericTransitionOptions.with(new ViewAnimationFactory<Drawable>(config.getAnimation())));
                }
                break;
            case 3:
                if (config.getViewAnimator() != null) {
                    request = request.transition(GenericTransitionOptions.with(view -> config.getViewAnimator().start()));
                }
                break;
            default:
                if (config.isAnimate()) {
                    request = request.transition(DrawableTransitionOptions.withCrossFade());
                }
        }
        request.into((ImageView) target);
    }

    /**
     * The first source set wins, in this order: url, file path, asset, resource, content uri.
     */
    private Object model(SimpleConfig config) {
        // Each branch returns, so with a url and a file path both set only the url loads; the
        // cache File is checked after the file path and before the asset.
        if (!TextUtils.isEmpty(config.getUrl())) {
            return config.getUrl();
        }
        if (!TextUtils.isEmpty(config.getFilePath())) {
            String path = config.getFilePath();
            return path.startsWith("file:") ? Uri.parse(path) : new File(path);
        }
        if (config.getCacheFile() != null) {
            return config.getCacheFile();
        }
        if (!TextUtils.isEmpty(config.getAssetPath())) {
            return Uri.parse("file:///android_asset/" + config.getAssetPath());
        }
        if (!TextUtils.isEmpty(config.getResourceUrl())) {
            // a resource id written as a number, or an android.resource:// uri
            String res = config.getResourceUrl();
            // A digit string becomes an Integer resource id; one beyond int range, e.g.
            // 99999999999, makes Integer.valueOf throw NumberFormatException.
            if (TextUtils.isDigitsOnly(res)) {
                return Integer.valueOf(res);
            }
            return Uri.parse(res);
        }
        if (!TextUtils.isEmpty(config.getContentUri())) {
            return Uri.parse(config.getContentUri());
        }
        // Null when no source is set; either branch still passes it to load.
        return null;
    }

    private RequestOptions buildOptions(SimpleConfig config) {
        RequestOptions options = new RequestOptions();
        // 0 means unset here and for the error drawable below.
        if (config.getPlaceholderResId() != 0) {
            options = options.placeholder(config.getPlaceholderResId());
        }
        if (config.getErrorResId() != 0) {
            options = options.error(config.getErrorResId());
        }
        // Only ALL is mapped to Glide's strategy; any other value, or null, leaves Glide's
        // default.
        if (config.getDiskCacheStrategy() == DiskCacheStrategy.ALL) {
            options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        }
        // Only RGB_565 changes the decode format; other configs or null keep Glide's default.
        if (config.getBitmapConfig() == Bitmap.Config.RGB_565) {
            options = options.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        }
        // An explicit override wins over the measured target size, and each pair is used only when
        // both sides are positive, e.g. an override of 200x0 falls through to a 300x300 target
        // size.
        if (config.getOverrideWidth() > 0 && config.getOverrideHeight() > 0) {
            options = options.override(config.getOverrideWidth(), config.getOverrideHeight());
        } else if (config.getTargetWidth() > 0 && config.getTargetHeight() > 0) {
            options = options.override(config.getTargetWidth(), config.getTargetHeight());
        }

        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // Either flag adds a single CenterCrop, even when both are set.
        if (config.getScaleMode() == ScaleMode.CENTER_CROP || config.getShowStrategy() == ShowStrategy.CENTER_CROP) {
            transformations.add(new CenterCrop());
        }
        // Rotation is taken modulo 360, e.g. 450 rotates by 90 and 360 adds no transform; Java
        // keeps the sign, so -90 stays -90.
        if (config.getRotation() % 360 != 0) {
            transformations.add(new Rotate(config.getRotation() % 360));
        }
        if (config.getTransformation() != null) {
            transformations.add(config.getTransformation());
        }
        // All transforms go into one transform call, applied in list order (crop, rotation, then
        // the custom one), since a separate call for each would replace the one before.
        if (!transformations.isEmpty()) {
            //noinspection unchecked
            options = options.transform(transformations.toArray(new Transformation[0]));
        }
        // Runs last, on the same options object after everything above is set.
        if (config.getOptionsApplier() != null) {
            config.getOptionsApplier().apply(options);
        }
        return options;
    }
}
