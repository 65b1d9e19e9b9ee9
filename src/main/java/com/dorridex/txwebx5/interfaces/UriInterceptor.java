package com.dorridex.txwebx5.interfaces;

import android.net.Uri;

/**
 * Rewrites a URL before KWebView.navigateTo loads it, e.g. to add common query parameters. Set it
 * with TBSSdk.setUriInterceptor.
 */
public interface UriInterceptor {

    /**
     * @param builder a builder over the parsed URL
     * @return the URL to load instead
     */
    Uri intercept(Uri.Builder builder);
}
