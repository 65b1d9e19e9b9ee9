/*
 * Declares the settings a web host can ask for when it configures its WebView, with one getter per
 * setting; the cache-mode annotation is kept only in source and has no effect at runtime.
 */
package com.dorridex.txwebx5.interfaces

import android.content.Context

interface WebConfigProvider {

    fun getJsInterfaces(context: Context?): Map<String, Any>?

    /**
     * 是否开启debug控制台
     * chrome://inspect
     */
    fun isDebuggable(): Boolean

    fun isMediaPlaybackGestureRequired() : Boolean

    fun getUserAgent(): String

    fun isTransparentBackground(): Boolean

    fun isContentAccessAllowed(): Boolean

    /**
     * 加载缓存策略
     */
    @CacheMode
    fun getCacheMode(): Int

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class CacheMode
}
