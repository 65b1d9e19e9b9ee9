package com.quararen.imageloader;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quararen.imageloader.config.GlobalConfig;
import com.quararen.imageloader.config.SimpleConfig;

/**
 * Entry point of the image loader: {@code ImageLoader.with(context).setUrl(url).into(imageView)}.
 * The request is run by Glide through {@link GlobalConfig}.
 */
public class ImageLoader {

    /**
     * Keeps the application context for requests whose own context is null. Call once at start.
     */
    public static void init(Context context) {
        GlobalConfig.appContext = context.getApplicationContext();
    }

    public static SimpleConfig.ConfigBuilder with(Context context) {
        return new SimpleConfig.ConfigBuilder(context);
    }

    public static SimpleConfig.ConfigBuilder with(View view) {
        return new SimpleConfig.ConfigBuilder(view.getContext());
    }

    /**
     * Uses the fragment's context; null while it is detached, which falls back to the
     * application context.
     */
    public static SimpleConfig.ConfigBuilder with(Fragment fragment) {
        return new SimpleConfig.ConfigBuilder(fragment.getContext());
    }
}
