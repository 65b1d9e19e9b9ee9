/*
 * Connects WebView page-loading events to a LifeCallback and decides which URLs leave the WebView.
 * onPageStarted clears hasReceivedError, notifies the callback and then runs the interceptor set
 * from TBSSdk. The error callbacks set the flag and onPageFinished passes it on, so the reported
 * error state covers only the load since the last page start. Navigation goes through
 * shouldOverrideUrlLoading, which hands URLs with a configured scheme to another app instead of
 * loading them.
 */
package com.dorridex.txwebx5.webClient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorridex.txwebx5.R;
import com.dorridex.txwebx5.TBSSdk;
import com.dorridex.txwebx5.interfaces.LifeCallback;
import com.dorridex.txwebx5.interfaces.WebInterceptor;

import java.util.List;
import java.util.Set;

/**
 * 用于拦截 URL 等
 */
public class WebClient extends WebViewClient {

    /**
     * May be null; each call site checks before use.
     */
    public LifeCallback lifeCallback;
    /**
     * Set by every error callback and reset when a new page starts loading.
     */
    public boolean hasReceivedError = false;

    public WebClient(LifeCallback callback) {
        lifeCallback = callback;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Loading
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != lifeCallback) {
            lifeCallback.onPageFinished(url, hasReceivedError);
        }
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Cleared before any notification so that errors from the previous page do not carry into
        // this page's onPageFinished.
        hasReceivedError = false;
        if (null != lifeCallback) {
            lifeCallback.onPageStarted();
        }
        // Interceptors run after lifeCallback has been told of the start; when one of them claims
        // the URL, only the super call is skipped.
        final boolean handled = dispatchUrlInterceptors(view, url);
        if (!handled) {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload and the two error callbacks below all set the same flag, so any of them
        // makes onPageFinished report an error.
        hasReceivedError = true;
    }

    @Override
    public void onReceivedError(
            final WebView view, final int errorCode, final String description, final String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);
        hasReceivedError = true;
    }

    @Override
    public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        hasReceivedError = true;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interceptors
    ///////////////////////////////////////////////////////////////////////////

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        TBSSdk.Companion.getInstance().log("shouldOverrideUrlLoading: " + url);
        // True means the URL was handed to an external app, or failed to open, and the WebView
        // must not load it; false lets the WebView load it normally.
        return openExternalScheme(view, url);
    }

    /**
     * 打开第三方 APP
     *
     * @param url 以特定字符开头的路径，如：tel://
     */
    private boolean openExternalScheme(final WebView view, final String url) {
        final List<String> schemes = TBSSdk.Companion.getInstance().getSchemes();
        for (String scheme : schemes) {
            if (url.startsWith(scheme + "://")) {
                try {
                    final Uri uri = Uri.parse(url);
                    if (TextUtils.isEmpty(uri.getHost())) {
                        continue;
                    }
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                } catch (Throwable throwable) {
                    // Failures to open, such as no app handling the Intent, show a toast but still
                    // reach return true, so the WebView does not try to load the URL itself.
                    Toast.makeText(
                            view.getContext(), R.string.webView_not_open_page, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 遍历拦截器
     */
    private boolean dispatchUrlInterceptors(final WebView view, final String url) {
        // A null set means no interceptors; otherwise the first interceptor returning true stops
        // the loop, so iteration order decides which interceptor wins.
        final Set<WebInterceptor> interceptors = TBSSdk.Companion.getInstance().getInterceptors();
        if (null != interceptors) {
            for (final WebInterceptor interceptor : interceptors) {
                if (interceptor.shouldInterceptUrl(view, Uri.parse(url))) {
                    return true;
                }
            }
        }

        return false;
    }


}
