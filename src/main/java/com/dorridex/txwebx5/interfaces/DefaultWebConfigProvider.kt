package com.dorridex.txwebx5.interfaces

import android.content.Context
import android.webkit.WebSettings

/**
 * Defaults: not debuggable, transparent background, content access allowed, no user-gesture
 * requirement for media, and standard cache mode.
 */
class DefaultWebConfigProvider : WebConfigProvider {
    override fun getJsInterfaces(context: Context?): Map<String, Any>? {
        // Null means no JavaScript interfaces are added.
        return null
    }

    override fun isDebuggable(): Boolean {
        return false
    }

    override fun isMediaPlaybackGestureRequired(): Boolean {
        return false
    }

    override fun getUserAgent(): String {
        // An empty string keeps the WebView's own user agent, since only non-empty values are
        // applied.
        return ""
    }

    override fun isTransparentBackground(): Boolean {
        return true
    }

    override fun isContentAccessAllowed(): Boolean {
        return true
    }

    override fun getCacheMode(): Int {
        return WebSettings.LOAD_DEFAULT
    }

}
