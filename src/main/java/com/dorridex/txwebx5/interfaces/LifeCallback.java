package com.dorridex.txwebx5.interfaces;

/**
 * 标题、加载进度、加载是否完成
 */
public interface LifeCallback {

    /**
     * Called when a page load begins, before any URL interceptor is asked.
     */
    void onPageStarted();

    /**
     * 网站标题
     */
    void onTitleReceived(String title);

    /**
     * @param isError 是否加载错误
     */
    void onPageFinished(String url, boolean isError);

    /**
     * @param progress 0-100，即0%-100%
     */
    void onProgress(int progress);
}
