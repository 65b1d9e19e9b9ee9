/*
 * Hosts one WebView that fills this FrameLayout and configures it from the SDK's config provider,
 * then applies fixed settings and installs a WebClient and a WebChromeClient1 that are each given
 * this container. URLs can enter through loadUrlWithParams, which appends query parameters and
 * passes the result to navigateTo. navigateTo runs the SDK's URI interceptor, if one is set, and
 * logs the URL before calling loadUrl. The LifeCallback overrides forward page events to the
 * listener registered with setLifeCallback. As a lifecycle observer, it resumes the WebView on
 * ON_RESUME and destroys it on ON_DESTROY.
 */
package com.dorridex.txwebx5.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dorridex.txwebx5.TBSSdk
import com.dorridex.txwebx5.interfaces.LifeCallback
import com.dorridex.txwebx5.webClient.WebChromeClient1
import com.dorridex.txwebx5.webClient.WebClient

import java.util.HashMap

/**
 * 自定义容器
 */
class KWebView : FrameLayout, LifecycleObserver, LifeCallback {
    /**
     * Set by setupWebView during construction and never cleared, so the non-null assertions
     * elsewhere rely on that.
     */
    private var webView: WebView? = null
    private var webClient: WebClient? = null
    private var mWebChromeClient: WebChromeClient1? = null
    /**
     * The WebView is given this same instance, and getParams returns it.
     */
    private val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    private var lifeCallback: LifeCallback? = null
    /**
     * Created on first lookup; a missing view is stored as null, which reads back as a miss, so it
     * is searched again next time.
     */
    private var mCache: HashMap<Int, View?>? = null

    /**
     * Both constructors finish with a WebView attached and configured.
     */
    constructor(context: Context) : super(context) {
        setupWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWebView()
    }

    /**
     * 初始化WebView
     */
    private fun setupWebView(): ViewGroup? {
        // When the WebView already exists and has a parent, every child of that parent is removed,
        // not only the WebView, so that it can be added here.
        if (webView == null) {
            // Built from the view's own context so popups such as dropdowns and dialogs have a
            // window token.
            webView = WebView(context)
            webView!!.layoutParams = params
        } else if (webView?.parent != null) {
            (webView?.parent as ViewGroup).removeAllViews()
        }
        // Clears this container so the WebView is its only child.
        removeAllViews()
        addView(webView)
        applySettings()
        return webView
    }

    /**
     * 携带参数的url加载
     */
    fun loadUrlWithParams(url: String?, params: Map<String, String>?) {
        var uriBuilder: Uri.Builder = Uri.parse(url).buildUpon()
        //追加参数
        if (params != null) {
            params.keys.forEach {
                uriBuilder = uriBuilder.appendQueryParameter(it, params[it])
            }
        }
        // Routed through navigateTo so the interceptor also sees the added parameters.
        navigateTo((uriBuilder.build().toString()))
    }

    /**
     * 干活的方法嗷
     */
    fun loadUrl(url: String?) {
        // Loads directly, with no interceptor and no logging; url must not be null because the !!
        // throws on null.
        webView?.loadUrl(url!!)
    }

    /**
     * 通过拦截器加载url
     */
    fun navigateTo(url: String) {
        // Without an interceptor, the URL is only parsed and turned back into a string.
        var uri = Uri.parse(url)
        //使用拦截器
        val uriInterceptor = TBSSdk.getInstance()?.getUriInterceptor()
        if (uriInterceptor != null) {
            // The interceptor gets a builder from the parsed URI, and the Uri it returns replaces
            // the original.
            uri = uriInterceptor.intercept(uri.buildUpon())
        }
        val finalUrl = uri.toString()
        TBSSdk.getInstance()?.log("gotoUrl: $finalUrl")
        loadUrl(finalUrl)
    }

    /**
     * 以下是对WebView的设置
     */
    @SuppressLint("JavascriptInterface")
    fun applySettings() {
        val settings = webView?.settings
        // Provider settings apply only when a provider is present; otherwise the WebView keeps its
        // own defaults for these and only the fixed settings below are set.
        if (TBSSdk.getInstance()?.webConfigProvider != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This is a static switch, so it affects every WebView in the process, not just
                // this one.
                WebView.setWebContentsDebuggingEnabled(TBSSdk.getInstance()?.webConfigProvider
                        ?.isDebuggable()!!)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && settings != null) {
                settings.safeBrowsingEnabled = false
            }
            settings?.allowContentAccess = ((TBSSdk.getInstance()?.webConfigProvider
                    ?.isContentAccessAllowed())!!)
            settings?.cacheMode = TBSSdk.getInstance()?.webConfigProvider?.getCacheMode()!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && settings != null) {
                settings.mediaPlaybackRequiresUserGesture = ((TBSSdk.getInstance()
                        ?.webConfigProvider?.isMediaPlaybackGestureRequired())!!)
            }
            val userAgent = TBSSdk.getInstance()?.webConfigProvider?.getUserAgent()
            // A null or empty user agent keeps the WebView's own string, so the default provider's
            // "" changes nothing.
            if (!TextUtils.isEmpty(userAgent) && settings != null) {
                settings.userAgentString = userAgent
            }
            val interfaces =
            TBSSdk.getInstance()?.webConfigProvider?.getJsInterfaces(context)
            // Each map key is the name the object is given in page JavaScript; a null value makes
            // the !! throw.
            interfaces?.keys?.forEach {
                webView?.addJavascriptInterface(interfaces[it]!!, it)
            }
            if (TBSSdk.getInstance()?.webConfigProvider?.isTransparentBackground()!!) {
                webView?.setBackgroundColor(Color.TRANSPARENT)
            } else {
                webView?.setBackgroundColor(Color.WHITE)
            }
        }
        // Set whether or not a provider exists, along with the fixed settings that follow.
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        settings?.javaScriptEnabled = true //支持js
        settings?.domStorageEnabled = true //开启自带存储功能
        settings?.useWideViewPort = true //调整到适合webView大小
        settings?.loadWithOverviewMode = true //调整到适合webView大小
        settings?.setSupportZoom(true)//支持缩放
        settings?.builtInZoomControls = true //支持双击和捏合缩放
        settings?.displayZoomControls = true //支持显示缩放按钮
        settings?.blockNetworkImage = false //解决图片不显示
        settings?.loadsImagesAutomatically = true //支持自动加载图片
        settings?.defaultTextEncodingName = "utf-8"//实指编码
        settings?.savePassword = false
        //WebViewClient
        if (webClient == null) {
            webClient = WebClient(this)
        }
        //WebChromeClient
        if (mWebChromeClient == null) {
            mWebChromeClient = WebChromeClient1(context, this)
        }

        // This replaces any clients set through setWebChromeClient or setkWebClient, so those
        // setters must run after applySettings.
        webView?.webViewClient = webClient as WebClient
        webView?.webChromeClient = mWebChromeClient
    }

    /**
     * 获取当前WebView的布局层级参数
     */
    fun getParams(): LayoutParams {
        return params
    }

    /**
     * 获取当前WebView
     */
    fun getWebView(): WebView? {
        return webView
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Also drops the listener and the client references, so page events forwarded later reach
        // no one.
        if (webView != null) {
            webView!!.removeAllViews()
            webView!!.destroy()
            //移除监听
            if (lifeCallback != null) {
                lifeCallback = null
            }
            if (webClient != null) {
                webClient = null
            }
            if (mWebChromeClient != null) {
                mWebChromeClient = null
            }
        }
    }

    override fun onProgress(newProgress: Int) {
        lifeCallback?.onProgress(newProgress)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        webView?.onResume()
    }

    fun setLifeCallback(lifeCallback: LifeCallback?) {
        this.lifeCallback = lifeCallback
    }

    /**
     * The replacement does not receive handleActivityResult, which still calls the internal
     * WebChromeClient1.
     */
    fun setWebChromeClient(client: WebChromeClient) {
        webView?.webChromeClient = client
    }


    fun setkWebClient(client: WebViewClient) {
        webView?.webViewClient = client
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Returns false when there is no internal chrome client, for example after onDestroy.
        return mWebChromeClient?.onActivityResult(requestCode, resultCode, intent) ?: false
    }


    /**
     * 回调
     *
     */
    override fun onPageStarted() {
        lifeCallback?.onPageStarted()
    }

    override fun onTitleReceived(title: String?) {
        lifeCallback?.onTitleReceived(title)
    }

    override fun onPageFinished(title: String?, canGoBack: Boolean) {
        lifeCallback?.onPageFinished(title,canGoBack)
    }

    fun goBackIfPossible(): Boolean {
        // Returns true when the back step was taken here, and false when there is no history to go
        // back to.
        return if (webView!!.canGoBack()) {
            webView!!.goBack()
            true
        } else false
    }

    fun findCachedView(id: Int): View? {
        if (mCache == null) {
            mCache = HashMap()
        }
        var view = mCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            mCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        // Only the id lookups are dropped; the views themselves stay attached.
        mCache?.clear()
    }
}
