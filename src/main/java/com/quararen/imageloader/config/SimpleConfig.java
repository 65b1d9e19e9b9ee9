/*
 * Collects the settings for one image load. Callers chain ConfigBuilder setters, then call into,
 * load or loadWithSize, and each of these copies the builder's fields into a new SimpleConfig and
 * passes it to GlobalConfig.get().applyConfig. The source setters store a URL, file path, asset
 * path, resource URL or content URI, and flag gif sources by their suffix. Sizes given in dp are
 * converted to pixels through the application context held by GlobalConfig. Most getters return
 * the copied values, but the target size and context getters fill in fallbacks on first use and
 * store them back.
 */
package com.quararen.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.quararen.imageloader.ImageLoadListener;

import java.io.File;

public class SimpleConfig {

    public Context context;

    public String url;
    public String filePath;
    public File cacheFile;

    public String assetPath;
    public String resourceUrl;
    public String contentUri;

    public boolean animate;
    /**
     * -1 means no size was given. Only a stored 0 makes getTargetWidth or getTargetHeight measure
     * the view or use the global default.
     */
    public int targetWidth = -1;
    public int targetHeight = -1;
    /**
     * Pixel size set only by loadWithSize. It stays -1 otherwise and is kept separate from the
     * target size.
     */
    public int overrideWidth = -1;
    public int overrideHeight = -1;

    /**
     * The builder defaults this to CENTER_CROP in its constructor, so it is non-null unless a
     * caller passes null to setScaleMode.
     */
    public ScaleMode scaleMode;
    public float scale;
    public int rotation;

    public int placeholderResId;
    public int errorResId;

    public View target;
    public ImageLoadListener listener;
    /**
     * True after load or loadWithSize, which also set listener; into leaves it false.
     */
    public boolean callbackMode;

    /**
     * Stored exactly as passed to the builder, with no dp conversion, unlike the target and
     * override sizes.
     */
    public int maxWidth;
    public int maxHeight;

    public boolean gif;
    public OptionsApplyListener optionsApplier;
    /**
     * The constructor always overwrites this initial value with the builder's value, whose own
     * default is also ALL.
     */
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    public Bitmap.CompressFormat compressFormat;
    public Bitmap.Config bitmapConfig;

    public BitmapTransformation transformation;

    /**
     * Defaults to CENTER_CROP through the builder's field initializer.
     */
    public ShowStrategy showStrategy;

    public ViewPropertyAnimator viewAnimator;
    public Animation animation;
    /**
     * Holds 0 when no animation setter was called. Otherwise it holds 1, 2 or 3 from the builder
     * setter called last, which selects whether animationResId, animation or viewAnimator applies.
     */
    public int animationType;
    public int animationResId;

    /**
     * Copies every builder field one-to-one, so later builder changes do not reach this object.
     * The View, listener, transformation and animation objects are shared references, not copies.
     */
    public SimpleConfig(ConfigBuilder builder){
        this.context = ConfigBuilder.getContext(builder);
        this.url = ConfigBuilder.getUrl(builder);
        this.scale = ConfigBuilder.getScale(builder);
        this.filePath = ConfigBuilder.getFilePath(builder);
        this.cacheFile = ConfigBuilder.getCacheFile(builder);

        this.rotation = ConfigBuilder.getRotation(builder);
        this.assetPath = ConfigBuilder.getAssetPath(builder);
        this.resourceUrl = ConfigBuilder.getResourceUrl(builder);
        this.contentUri = ConfigBuilder.getContentUri(builder);

        this.animate = ConfigBuilder.isAnimate(builder);
        this.target = ConfigBuilder.getTarget(builder);

        this.targetWidth = ConfigBuilder.getTargetWidth(builder);
        this.targetHeight = ConfigBuilder.getTargetHeight(builder);
        this.overrideWidth = ConfigBuilder.getOverrideWidth(builder);
        this.overrideHeight = ConfigBuilder.getOverrideHeight(builder);

        this.compressFormat = ConfigBuilder.getCompressFormat(builder);
        this.bitmapConfig = ConfigBuilder.getBitmapConfig(builder);

        this.diskCacheStrategy = ConfigBuilder.getDiskCacheStrategy(builder);
        this.scaleMode = ConfigBuilder.getScaleMode(builder);
        this.showStrategy = ConfigBuilder.getShowStrategy(builder);

        // These four are read straight from the builder's fields because ConfigBuilder has no
        // static accessor for them.
        this.animationResId = builder.animationResId;
        this.animationType = builder.animationType;
        this.viewAnimator = builder.viewAnimator;
        this.animation = builder.animation;
        this.placeholderResId = ConfigBuilder.getPlaceholderResId(builder);
        this.errorResId = ConfigBuilder.getErrorResId(builder);
        this.maxWidth = ConfigBuilder.getMaxWidth(builder);
        this.maxHeight = ConfigBuilder.getMaxHeight(builder);
        this.callbackMode = ConfigBuilder.isCallbackMode(builder);
        this.gif = ConfigBuilder.isGif(builder);

        this.transformation = ConfigBuilder.getTransformation(builder);
        this.listener = ConfigBuilder.getListener(builder);
        this.optionsApplier = ConfigBuilder.getOptionsApplier(builder);
    }

    /**
     * Hands the finished config to the global handler. Nothing in this class acts on the config
     * after that.
     */
    private void registerGlobal() {
        GlobalConfig.get().applyConfig(this);
    }

    public static void apply(SimpleConfig config) {
        config.registerGlobal();
    }

    public float getScale() {
        return scale;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Resolves the width on first use. When the stored value is 0, it takes the target view's
     * measured width, and if that is also 0 (no view, or not yet measured) it falls back to
     * GlobalConfig's default. The result is written back, so later calls skip the lookup. A stored
     * -1 or any positive value is returned unchanged.
     */
    public int getTargetWidth() {
        if (targetWidth == 0) {
            if (target != null) {
                targetWidth = target.getMeasuredWidth();
            }
            if (targetWidth == 0) {
                targetWidth = GlobalConfig.getDefaultWidth();
            }
        }
        return targetWidth;
    }

    public boolean isCallbackMode() {
        return callbackMode;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isAnimate() {
        return animate;
    }

    public int getAnimationResId() {
        return animationResId;
    }

    public int getAnimationType() {
        return animationType;
    }

    public ViewPropertyAnimator getViewAnimator() {
        return viewAnimator;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public String getContentUri() {
        return contentUri;
    }

    /**
     * Falls back to GlobalConfig.appContext when the builder was given a null context, and caches
     * that in the field.
     */
    public Context getContext() {
        if (context == null) {
            context = GlobalConfig.appContext;
        }
        return context;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Same on-first-use resolution as getTargetWidth, using the measured height and the global
     * default height.
     */
    public int getTargetHeight() {
        if (targetHeight == 0) {
            if (target != null) {
                targetHeight = target.getMeasuredHeight();
            }
            if (targetHeight == 0) {
                targetHeight = GlobalConfig.getDefaultHeight();
            }
        }
        return targetHeight;
    }

    public OptionsApplyListener getOptionsApplier() {
        return optionsApplier;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public int getRotation() {
        return rotation;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public ShowStrategy getShowStrategy() {
        return showStrategy;
    }

    public View getTarget() {
        return target;
    }

    /**
     * Hook that takes a Glide RequestOptions. This class only stores it and never calls apply
     * itself.
     */
    public interface OptionsApplyListener {
        void apply(RequestOptions options);
    }


    /**
     * Builder for the {@link SimpleConfig} class
     */
    public static class ConfigBuilder {

        public Context context;

        public String url;
        public String filePath;
        public File cacheFile;

        public String assetPath;
        public String resourceUrl;
        public String contentUri;

        /**
         * Read once when the builder is created, so a later change to GlobalConfig.defaultAnimate
         * does not affect builders that already exist.
         */
        public boolean animate = GlobalConfig.defaultAnimate;
        public boolean gif = false;
        public View target;
        public int targetWidth = -1;
        public int targetHeight = -1;
        public int overrideWidth = -1;
        public int overrideHeight = -1;

        public ScaleMode scaleMode ;
        public float scale;
        public int rotation;

        public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        /**
         * These defaults pass into every config unless setCompressFormat or setBitmapConfig
         * replaces them.
         */
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG ;
        public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

        public int placeholderResId;
        public int errorResId;
        public int maxWidth;
        public int maxHeight;
        public boolean callbackMode;
        public OptionsApplyListener optionsApplier;

        public BitmapTransformation transformation;
        public ImageLoadListener listener;

        public ShowStrategy showStrategy = ShowStrategy.CENTER_CROP;

        public int animationType;
        public int animationResId;
        public Animation animation;
        public ViewPropertyAnimator viewAnimator;

        /**
         * Sets the scaleMode default here, while every other default comes from the field
         * initializers above.
         */
        public ConfigBuilder(Context context) {
            this.context = context;
            this.scaleMode = ScaleMode.CENTER_CROP;
        }

        /**
         * Static accessors through which the SimpleConfig constructor copies the builder's fields.
         */
        public static String getResourceUrl(ConfigBuilder builder) {
            return builder.resourceUrl;
        }

        public static String getContentUri(ConfigBuilder builder) {
            return builder.contentUri;
        }

        public static boolean isAnimate(ConfigBuilder builder) {
            return builder.animate;
        }

        public static Context getContext(ConfigBuilder builder) {
            return builder.context;
        }

        public static String getUrl(ConfigBuilder builder) {
            return builder.url;
        }

        public static View getTarget(ConfigBuilder builder) {
            return builder.target;
        }

        public static int getTargetWidth(ConfigBuilder builder) {
            return builder.targetWidth;
        }

        public static int getTargetHeight(ConfigBuilder builder) {
            return builder.targetHeight;
        }

        public static int getOverrideWidth(ConfigBuilder builder) {
            return builder.overrideWidth;
        }

        public static int getOverrideHeight(ConfigBuilder builder) {
            return builder.overrideHeight;
        }

        public static Bitmap.CompressFormat getCompressFormat(ConfigBuilder builder) {
            return builder.compressFormat;
        }

        public static Bitmap.Config getBitmapConfig(ConfigBuilder builder) {
            return builder.bitmapConfig;
        }

        public static DiskCacheStrategy getDiskCacheStrategy(ConfigBuilder builder) {
            return builder.diskCacheStrategy;
        }

        public static ScaleMode getScaleMode(ConfigBuilder builder) {
            return builder.scaleMode;
        }

        public static ShowStrategy getShowStrategy(ConfigBuilder builder) {
            return builder.showStrategy;
        }

        public static float getScale(ConfigBuilder builder) {
            return builder.scale;
        }

        public static int getPlaceholderResId(ConfigBuilder builder) {
            return builder.placeholderResId;
        }

        public static int getErrorResId(ConfigBuilder builder) {
            return builder.errorResId;
        }

        public static int getMaxWidth(ConfigBuilder builder) {
            return builder.maxWidth;
        }

        public static int getMaxHeight(ConfigBuilder builder) {
            return builder.maxHeight;
        }

        public static boolean isCallbackMode(ConfigBuilder builder) {
            return builder.callbackMode;
        }

        public static boolean isGif(ConfigBuilder builder) {
            return builder.gif;
        }

        public static BitmapTransformation getTransformation(ConfigBuilder builder) {
            return builder.transformation;
        }

        public static ImageLoadListener getListener(ConfigBuilder builder) {
            return builder.listener;
        }

        public static OptionsApplyListener getOptionsApplier(ConfigBuilder builder) {
            return builder.optionsApplier;
        }

        public static String getFilePath(ConfigBuilder builder) {
            return builder.filePath;
        }

        public static File getCacheFile(ConfigBuilder builder) {
            return builder.cacheFile;
        }

        public static int getRotation(ConfigBuilder builder) {
            return builder.rotation;
        }

        public static String getAssetPath(ConfigBuilder builder) {
            return builder.assetPath;
        }

        public ConfigBuilder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        /**
         * A string starting with "content:" is stored as contentUri. Any other string is not
         * stored anywhere and only goes through the gif check.
         */
        public ConfigBuilder setUri(String url) {
            if (url.startsWith("content:")){
                this.contentUri = url;
            }else {
                detectGif(url);
            }
            return this;
        }

        /**
         * Null or empty input sets filePath to "". A "file:" prefix is accepted without an
         * existence or gif check. A plain path that does not exist logs an error and leaves the
         * previous filePath in place.
         */
        public ConfigBuilder setFilePath(String filePath) {
            if (TextUtils.isEmpty(filePath)){
                this.filePath = "";
                return this;
            }

            if (filePath.startsWith("file:")){
                this.filePath = filePath;
                return this;
            }

            File file = new File(filePath);
            if (!file.exists()){
                Log.e("imageloader","文件不存在");
                return this;
            }

            this.filePath = filePath;
            detectGif(this.filePath);
            return this;
        }

        public ConfigBuilder setAssetPath(String assetPath) {
            this.assetPath = assetPath;
            detectGif(this.assetPath);
            return this;
        }

        public ConfigBuilder setUrl(String url) {
            this.url = url;
            detectGif(this.url);
            return this;
        }

        public ConfigBuilder setCompressFormat(Bitmap.CompressFormat format) {
            this.compressFormat = format;
            return this;
        }

        public ConfigBuilder setBitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        /**
         * Checks only the string suffix, and case matters: "a.gif" sets gif but "a.GIF" does not.
         * A non-empty string without the suffix leaves the flag as it was, so setUrl("a.gif")
         * followed by setAssetPath("b.png") still reports gif. Only a null or empty string clears
         * it.
         */
        private void detectGif(String url) {
            if (TextUtils.isEmpty(url)) {
                this.gif = false;
                return;
            }
            if (url.endsWith("gif")) {
                this.gif = true;
            }
        }

        public ConfigBuilder setErrorResId(int errorResId) {

            this.errorResId = errorResId;
            return this;
        }

        public ConfigBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ConfigBuilder setScale(float scale) {

            this.scale = scale;
            return this;
        }

        /**
         * Takes the value as given, with no dp conversion, unlike setTargetSize and loadWithSize.
         */
        public ConfigBuilder setMaxWidth(int maxWidth) {

            this.maxWidth = maxWidth;
            return this;
        }

        public ConfigBuilder setCacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public ConfigBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ConfigBuilder setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
            detectGif(this.resourceUrl);
            return this;
        }

        public ConfigBuilder setTransformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * Terminal call that records the view and dispatches. The builder keeps its state, so a
         * second terminal call sends the same settings again.
         */
        public void into(View target) {
            this.target = target;
            SimpleConfig.apply(new SimpleConfig(this));
        }

        public ConfigBuilder setMaxHeight(int maxHeight) {

            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * Sets listener and callbackMode, then dispatches. target stays null unless into was
         * called earlier on this builder.
         */
        public void load(ImageLoadListener listener) {
            this.listener = listener;
            this.callbackMode = true;

            SimpleConfig.apply(new SimpleConfig(this));
        }

        /**
         * The dp arguments become overrideWidth and overrideHeight in pixels, not targetWidth and
         * targetHeight.
         */
        public void loadWithSize(int targetWidth, int targetHeight, ImageLoadListener listener) {
            this.overrideWidth = SimpleConfig.dpToPixels(targetWidth);
            this.overrideHeight = SimpleConfig.dpToPixels(targetHeight);

            this.listener = listener;
            this.callbackMode = true;

            SimpleConfig.apply(new SimpleConfig(this));
        }

        /**
         * Converts at set time. For example, 100 dp at density 2.0 stores 200 pixels.
         */
        public ConfigBuilder setTargetSize(int width, int height) {
            this.targetWidth = SimpleConfig.dpToPixels(width);
            this.targetHeight = SimpleConfig.dpToPixels(height);
            return this;
        }

        public ConfigBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {

            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ConfigBuilder setScaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public ConfigBuilder setShowStrategy(ShowStrategy strategy) {
            this.showStrategy = strategy;
            return this;
        }

        /**
         * Calling another animation setter afterwards changes animationType but leaves this id
         * stored.
         */
        public ConfigBuilder setAnimationResId(int animationResId) {
            // animation type 1: animation resource id
            this.animationType = 1;
            this.animationResId = animationResId;
            return this;
        }

        public ConfigBuilder setViewAnimator(ViewPropertyAnimator viewAnimator) {
            // animation type 3: view property animator
            this.animationType = 3;
            this.viewAnimator = viewAnimator;
            return this;
        }

        public ConfigBuilder setAnimation(Animation animation) {
            // animation type 2: animation object
            this.animationType = 2;
            this.animation = animation;
            return this;
        }

        public ConfigBuilder setOptionsApplier(OptionsApplyListener optionsApplier) {
            this.optionsApplier = optionsApplier;
            return this;
        }
    }

    public Animation getAnimation() {
        return animation;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. For example, 15 dp at density
     * 1.5 gives 22.5, plus 0.5 is 23.0, which yields 23. It dereferences GlobalConfig.appContext,
     * so that must be set before any dp-based setter runs.
     */
    public static int dpToPixels(float dp) {
        return convertDpToPixels(dp);
    }

    public static int convertDpToPixels(float dp) {
        return (int) (dp * GlobalConfig.appContext.getResources().getDisplayMetrics().density + 0.5F);
    }
}
