/*
 * Returns the distribution channel, read once from the manifest meta-data and kept in a static
 * field. Later calls return the stored value without querying the package manager again.
 */
package com.galmeto.base.uitls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel, from the manifest's meta-data "CHANNEL".
 */
public class ChannelUtil {

    private static final String KEY = "CHANNEL";

    /** Same default as BaseApplication.chanic. */
    private static final String DEFAULT_CHANNEL = "ASO000";

    /**
     * Null until the first call; from then on it is never empty, which is what makes the early
     * return work.
     */
    private static String channel;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // get rather than getString, because a meta-data value that looks like a number is
                // stored as an Integer, which getString would not return; String.valueOf turns it
                // back into text.
                Object raw = metaData.get(KEY);
                if (raw != null) {
                    value = String.valueOf(raw);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A missing, unreadable or empty value falls back to the default, and the fallback is
        // stored too, so the lookup is not retried.
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        return channel;
    }
}
