/*
 * Process-wide holder for one shared WebView, WebFragment and an AppInterface instance.
 */
package com.selsatec.web

import android.webkit.WebView

object WebManager {
    var webView :WebView? = null

    var webFragment :WebFragment? = null

    val appInterface: Any? = AppInterface()
}
