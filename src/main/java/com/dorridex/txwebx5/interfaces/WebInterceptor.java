package com.dorridex.txwebx5.interfaces;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Asked on every page start. The first interceptor returning true stops the rest from being asked.
 */
public interface WebInterceptor {

    /**
     * 拦截地址
     *
     * @param view {@link WebView}
     * @param url  地址
     * @return 是否拦截，true不加载，false正常加载
     */
    boolean shouldInterceptUrl(WebView view, Uri url);


    /**
     * 拦截地址, 比如 点击图片开始预览图片
     *
     * @param result {@link WebView#getHitTestResult()}
     * @return 是否拦截
     */
    boolean shouldInterceptHitTest(WebView.HitTestResult result);
}
