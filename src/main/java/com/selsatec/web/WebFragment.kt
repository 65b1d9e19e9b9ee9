/*
 * Hosts one web page, described by the WebTransportModel in its arguments, inside a configured
 * WebView. initViewData first builds the final url by adding app and channel query parameters,
 * then configures the WebView and loads the page. setupWebView reads both url and requireView(),
 * so it must run after the view exists and after url is built. The fragment and its WebView are
 * registered in WebManager for the JavaScript bridge and unregistered in onDestroy. The WebView
 * client hands payment, mail and phone schemes to other apps and can set needReload, which makes
 * onResume load the page again. Back presses and closing go through handleBackPress and the
 * host-supplied backFallback.
 */
package com.selsatec.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseApplication
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ConfigReposity
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.uitls.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.umeng.analytics.MobclickAgent

import java.io.File

import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class WebFragment : BaseFragment() {
    /**
     * Filled only in initViewData from the arguments; reading it earlier (for example from
     * handleBackPress) throws because it is lateinit.
     */
    lateinit var webTransportModel: WebTransportModel
    /**
     * Holds the full page address with the added query parameters; it stays empty until
     * initViewData runs, and loadPageUrl and handleBackPress reload from it.
     */
    var url: String           = ""
    /**
     * Set only when Glide returns an animated WebP; for any other drawable it stays null, and the
     * start and stop calls in onProgressChanged do nothing.
     */
    var loadingDrawable: WebpDrawable?        = null
    /**
     * Kept from onShowFileChooser until onActivityResult delivers the picked files into it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Matches the picker result in onActivityResult to the request started by openFileChooser.
     */
    private val fileChooserRequestCode                = 30001

    //意味着回退需要本界面处理，并且关闭界面
    var backFallback : (()-> Unit)? = null
    /**
     * Gets each page title from onReceivedTitle; if it is null, titles are dropped.
     */
    var titleCallback: ((String) -> Unit)? = null

    companion object{
        /**
         * The "webTransportModel" key must match the one initViewData reads; a fragment built
         * without this method fails on the !! there.
         */
        fun newInstance(webTransportModel: WebTransportModel): WebFragment {
            return WebFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("webTransportModel", webTransportModel)
                }
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.frament_web
    }

    override fun observeLiveData() {
    }

    override fun initViewData() {
        webTransportModel = requireArguments().getParcelable<WebTransportModel>("webTransportModel")!!
        // Loads the loading animation asynchronously; CenterCrop is applied to WebP frames through
        // optionalTransform, and other drawable types pass through unchanged.
        Glide.with(requireContext()).load(com.selsatec.web.R.drawable.h5_loding).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(
                CenterCrop())).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (resource is WebpDrawable) {
                    //如果是webp动画
                    val drawable = resource
                    // A loop count of -1 repeats the animation without end, until
                    // onProgressChanged stops it at 100 percent.
                    drawable.setLoopCount(-1)
                    drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            super.onAnimationEnd(drawable)
                            Log.d("aaaa", "onAnimationEnd")
                        }

                        override fun onAnimationStart(drawable: Drawable?) {
                            super.onAnimationStart(drawable)
                            Log.d("aaaa", "onAnimationStart")
                        }
                    })
                    loadingDrawable = drawable
                }
                // The image can arrive after the fragment's view is gone; in that case the image
                // is not shown.
                val loading = this@WebFragment.view?.findViewById<ImageView>(com.selsatec.web.R.id.loading) ?: return

                loading.setImageDrawable(resource)
            }
        })
        LogUtil.log("setWebTransportModel pre --> ${webTransportModel.url}")

        // With "a/b?x=1" only "&app=…&tune=…" is appended. With "a/mall", which has no '?', uid
        // and token come first, giving "a/mall?uid=…&token=…&app=…&tune=…". Any other URL without
        // '?' gets "?app=…&tune=…". The mall check only runs when the URL has no '?'.
        url =  if (webTransportModel.url.contains("?")) {
            "${webTransportModel.url}&app=${BaseApplication.appId}&tune=${BaseApplication.chanic}"
        } else {
            if (webTransportModel.url.contains("mall")) {
                "${webTransportModel.url}?uid=${UserInfoManager.getUserId()}&token=${UserInfoManager.getUserToken()}&app=${BaseApplication.appId}&tune=${BaseApplication.chanic}"
            } else {
                "${webTransportModel.url}?app=${BaseApplication.appId}&tune=${BaseApplication.chanic}"
            }
        }

        LogUtil.log("setWebTransportModel result --> $url")

        setupWebView()
        loadPageUrl()
    }

    /**
     * Only the "adorable" branch of loadPageUrl reads this, so those pages load once and are
     * skipped when onResume reloads.
     */
    private var firstLoad: Boolean = true

    /**
     * Picks how to load by substring tests on url, and the first match wins: "family", then
     * "invitationenter", then "adorable", then everything else. Runs from initViewData and again
     * from onResume when needReload is set.
     */
    private fun loadPageUrl() {
        val extraHeaders = HashMap<String, String>()
        // The Referer header is sent only by the "adorable" and default branches; the family and
        // invitation loads send no extra headers.
        extraHeaders["Referer"] = EnvironmentConfig.HOST_URL
        // Records a visit for the flower-draw page without waiting for the result; the !! on the
        // login model throws if no user is logged in.
        if (url.contains(WebUrlConfig.FLOWER_DRAW)) {
            (ReposityManager.getInstance()
                .getReposity(ConfigReposity::class.java)
                    as ConfigReposity)
                .spreeStatistic("${UserInfoManager.getLoginModel()!!.uid}", "visit")
                .subscribe()
        }
        if (url.contains("family")) {
            // A plain GET with no Referer header.
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl(url)
        } else if (url.contains("invitationenter")) {
            // Built from the model's original URL rather than url, so the app and tune parameters
            // are absent here.
            val h5FullUrl = "${webTransportModel.url}?uid=${UserInfoManager.getUserId()}"
            // Sends the page as a POST whose body is the same URL string as bytes.
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).postUrl(h5FullUrl, h5FullUrl.toByteArray())
        } else if (url.contains("adorable")) {
            // 只在第一次加载
            if (firstLoad) {
                requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl(url, extraHeaders)
                // The flag is cleared only after this branch has loaded once.
                firstLoad = false
            }
        } else {
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl(url,extraHeaders)
        }
    }

    /**
     * Asked first by shouldOverrideUrlLoading; when it returns true, none of the fragment's own
     * URL handling runs.
     */
    private var overrideUrlCallBack: OverrideUrlCallBack? = null

    fun setOverrideUrlCallBack(overrideUrlCallBack: OverrideUrlCallBack) {
        this.overrideUrlCallBack = overrideUrlCallBack
    }

    interface OverrideUrlCallBack {
        fun shouldOverrideUrl(view: WebView, url: String): Boolean
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        // Registers this fragment and its WebView globally; onDestroy clears the registration only
        // while this instance still owns it.
        WebManager.webFragment = this
        WebManager.webView = requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView)
        // Lets an https page load http resources on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //（5.0以上）解决https与http混合的问题
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.userAgentString = requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.userAgentString + ";\u00A0qiyu"
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.defaultTextEncodingName = "UTF-8"
        // Exposes WebManager.appInterface to page scripts under the name "appInterface", which the
        // injected invite() function in onPageFinished calls.
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).addJavascriptInterface(WebManager.appInterface, "appInterface")
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.pluginState = WebSettings.PluginState.ON
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.allowFileAccess = false
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.allowFileAccessFromFileURLs = false
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.textZoom = 100
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.savePassword = false
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.allowUniversalAccessFromFileURLs = false
        // The flag is cleared before the cache is wiped, so only the first WebFragment to get here
        // clears the WebView cache while the flag stays false.
        if (EnvironmentConfig.isFirstOpen) {
            EnvironmentConfig.isFirstOpen = false
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).clearCache(true)
        }
        // Relies on url already being built in initViewData; only the flower-draw page gets the
        // default cache mode, database, app cache and zoom.
        if (url.contains(WebUrlConfig.FLOWER_DRAW)) {
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.cacheMode = WebSettings.LOAD_DEFAULT
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.domStorageEnabled = true
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.databaseEnabled = true
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.setAppCacheEnabled(true)
            // The app cache lives in a "web_cacha" folder under the app's cache directory.
            var cachePath = requireContext().cacheDir.absolutePath.toString() + File.separator + "web_cacha"
            Log.i("cachePath", cachePath)
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.setAppCachePath(cachePath)
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.setSupportZoom(true)
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.setAppCacheEnabled(true)
        }
        // Downloads are not saved here; the listener passes the download URL to whatever app
        // handles ACTION_VIEW.
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).setDownloadListener(MyWebViewDownLoadListener())
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).isHorizontalScrollBarEnabled = false//水平不显示
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).isVerticalScrollBarEnabled = false //垂直不显示 
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.useWideViewPort = true
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.loadWithOverviewMode = true
        // 设置背景色为透明
        if (webTransportModel != null && webTransportModel.isTrans) {
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).setBackgroundColor(Color.TRANSPARENT)
            requireView().findViewById<FrameLayout>(com.selsatec.web.R.id.webRoot).setBackgroundColor(Color.TRANSPARENT)
        } else {
            requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).setBackgroundColor(Color.TRANSPARENT)
        }
        // 设置达到页面渲染的硬件加速
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // DOM storage is turned on for every page, not only for the flower-draw page.
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.mediaPlaybackRequiresUserGesture = false
        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.userAgentString = requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).settings.userAgentString.toString() + "livemeng_android"

        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).webViewClient = object : WebViewClient() {


            // Runs on every finished page load, redirects included. It skips everything once the
            // view is gone, then injects script calls into the page: login with the user info,
            // load with the user id when diamond is non-empty, and a global invite() that forwards
            // to the Java bridge.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (this@WebFragment.view?.findViewById<WebView>(com.selsatec.web.R.id.mWebView) == null) return
                // Goes through the WebView registered in WebManager, while the two calls below use
                // this fragment's own view.
                WebManager.webView?.loadUrl("javascript:login(" + UserInfoManager.getUserInfo() + ")")
                if (webTransportModel.diamond != null && !webTransportModel.diamond.isEmpty()) {
                    requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl("javascript:load(" + UserInfoManager.getUserId() + ")") //页面自定义用户交互：调用JS中的load方法
                }
                requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl("javascript:" + "function invite(str) {window.appInterface.invite(str)}")
            }


            // Order of handling: the external callback first, then app schemes, then taobao links,
            // then the ROOM_PAY cases. Returning false lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (overrideUrlCallBack != null) {
                    if (overrideUrlCallBack!!.shouldOverrideUrl(view, url)) {
                        return true
                    }
                }


                // Host pages that should be loaded again when the user returns from an external
                // payment app.
                val reloadArrayUrl = arrayOf(WebUrlConfig.FLOWER_DRAW, WebUrlConfig.PAY_PAL, WebUrlConfig.VIP_MEMBER, WebUrlConfig.NOBLE_MEMBER, WebUrlConfig.CHARGE_MEMBER)
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith(
                                    "tel:")) {
                        // The recharge analytics event is logged for mailto: and tel: links as
                        // well.
                        MobclickAgent.onEvent(getContext(), "top_up_recharge")
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        startActivity(intent)
                        if (!webTransportModel.url.contains(WebUrlConfig.YIYUAN_PAY) && !webTransportModel.url.contains(
                                        WebUrlConfig.jybuy)) {
                            for (s in reloadArrayUrl) {
                                if (webTransportModel.url.contains(s)) {
                                    needReload = true
                                }
                            }
                        }
                        // The host may close the page here, even though an outside app has already
                        // been started.
                        backFallback?.invoke()
                        return true
                    } else if(url.startsWith("tbopen://")){
                        // 淘宝协议
                        ToastUtil.makeShortText(context , "网络异常请重新连接")
                        // Returning true keeps the WebView from trying to load a scheme it cannot
                        // handle.
                        return true
                    }
                    // These cases run only when the host page is the room payment page. Each one
                    // ends by falling through to return false, so the WebView still loads the
                    // clicked URL as well.
                    if (webTransportModel.url.contains(WebUrlConfig.ROOM_PAY)) {
                        if (url.contains("wxvip?")) {
                            // Opens the VIP or noble screen with the room id and the order number.
                            // The cast and the !! throw if there is no live room session, and the
                            // generic catch below then closes the page.
                            PRouter.navigatePostcard(getActivity(),
                                    ARouter.getInstance().build("/userCenter/vipNoble")
                                            .withString("aUid",
                                                    (LivingRoomManager.getRoomSession()?.roomId ?: "").toString())
                                            .withInt("type", 2)
                                            .withInt("order_num",
                                                    (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num))
                            backFallback?.invoke()
                        } else if (url.contains("wxpay?")) {
                            // This local variable hides the fragment's own model; only the new
                            // copy goes to WebActivity.
                            val webTransportModel = WebTransportModel()
                            webTransportModel.url = WebUrlConfig.PAY_PAL
                            webTransportModel.title = getString(R.string.title_str_recharge)
                            webTransportModel.auid = (LivingRoomManager.getRoomSession()?.roomId ?: "").toString()
                            webTransportModel.isRecharge = true
                            webTransportModel.rechargeType = RechargeType.Gift
                            // Starts the gift recharge before the recharge page opens.
                            RechargeService.recharge(RechargeType.Gift.type)
                            WebActivity.launch(getActivity()!!, webTransportModel)
                            backFallback?.invoke()
                        } else if (url.startsWith("https://www.sobot.com")) { // 检测在线客服
                            // 跳转客服系统
                            val userModel = UserInfoManager.getUserInfo()
                            // Starts an in-app customer service chat with the user's id, nickname,
                            // avatar, device brand and build, app and channel.
                            CustomerserviceManager.getInstance()
                                    .startChat(context!!.applicationContext, userModel?.uid, userModel?.nickname, userModel?.avatar, "", "官方客服", Utility.getPhoneBrand() + Utility.getBuildVersion(), "平台 " + BaseApplication.appId + "渠道 " + BaseApplication.chanic)
                            backFallback?.invoke()
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.makeShortText(context, "您还没有安装支付宝或者微信客户端")
                    backFallback?.invoke()
                    return false
                } catch (e: Exception) {
                    // Any other failure, such as the cast in the VIP branch, is logged and the
                    // page is closed.
                    Log.e("WebFragment", "shouldOverrideUrlLoading failed", e)
                    backFallback?.invoke()
                    return false
                }

                return false
            }
        }

        requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).webChromeClient = object : WebChromeClient() {


            // Below 100 the animation restarts only if it is not already running. For example,
            // progress 30 starts it and shows the image, 60 changes nothing, and 100 hides the
            // image and stops it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.log("onProgressChanged---> $url")
                if (newProgress >= 100) {
                    val loading = this@WebFragment.view?.findViewById<ImageView>(com.selsatec.web.R.id.loading)
                    loading?.visibility = View.GONE
                    loadingDrawable?.stop()
                } else {
                    if (loadingDrawable != null && !loadingDrawable!!.isRunning) {
                        //开始加载 网页动画
                        loadingDrawable?.start()
                        val loading = this@WebFragment.view?.findViewById<ImageView>(com.selsatec.web.R.id.loading)
                        loading?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // The host is told before the superclass handling.
                titleCallback?.invoke(title)
                super.onReceivedTitle(view, title)
            }

            // For Android 5.0
            override fun onShowFileChooser(mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // Stores the WebView's callback for onActivityResult. This handler always returns
                // true, which tells the WebView the app will deliver the result.
                this@WebFragment.filePathCallback = filePathCallback
                var acceptVideo = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any accept type containing "video", such as "video/mp4", widens the picker
                    // to images and videos.
                    for (info in fileChooserParams.acceptTypes) {
                        if (info.contains("video")) {
                            acceptVideo = true
                            break
                        }
                    }
                }
                openFileChooser(fileChooserRequestCode, acceptVideo)
                return true
            }


        }
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Ignores results for other request codes, and returns early if no chooser request is
        // pending.
        if (requestCode == fileChooserRequestCode) {
            if (filePathCallback == null) {
                return
            }
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    val results = Array<Uri?>(clipData.itemCount) { null }
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        results[i] = item.uri
                    }
                }
                if (dataString != null) {
                    Uri.parse(dataString)
                }
            }
            // parseResult turns the picker result into a Uri array, or null when cancelled.
            // Passing the value back, even when null, ends the WebView's pending chooser request.
            filePathCallback!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
        }
    }

    fun openFileChooser(requestCode: Int, acceptVideo: Boolean) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            if (acceptVideo) { intent.type = "*/*"; intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*")) } else intent.type = "image/*"
        } else {
            intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            if (acceptVideo) intent.type = "*/*" else intent.type = "image/*"
        }
        startActivityForResult(intent, requestCode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer WebFragment's registration from being cleared when an
        // older one is destroyed.
        if (WebManager.webFragment === this) {
            WebManager.webFragment = null
            WebManager.webView = null
        }
    }

    // 充值完成回退之后检测并刷新页面
    var needReload = false
    /**
     * Runs after returning from an external payment app, when shouldOverrideUrlLoading set
     * needReload. It loads the page again and clears the flag so it reloads only once.
     */
    override fun onResume() {
        super.onResume()
        if (needReload) {
            loadPageUrl()
            needReload = false
        }
    }

    /**
     * false 代表交给调用方处理  true 代表已在本界面处理
     */
    fun handleBackPress(): Boolean {
        // Back history is handled only once the WebView has left the initial page. With no
        // history, or while still on a URL containing the original one, the page is closed through
        // backFallback.
        if (requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).canGoBack()) {
            // 已离开初始页面时在网页内回退
            if (requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains(webTransportModel.url)
                    .not()) {
                // On the PayPal page the caller decides what back does.
                if (requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains(WebUrlConfig.PAY_PAL)) {
                    return false
                }
                // Payment and description pages are not stepped back through one by one; the
                // history is cleared and the initial page is reloaded from url.
                if (requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains("https://mclient.alipay.com/home/")
                        || requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains(EnvironmentConfig.HOST_URL + "/wxpay")
                        || requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains("https://wx.tenpay.com")
                        || requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).url.contains(EnvironmentConfig.HOST_URL + "/mWebView/adorabledesc")) {
                    // 支付相关页面：清空历史并重新加载初始页面
                    requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).clearHistory()
                    requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).loadUrl(url)
                    return true
                }
                // Any other page steps back one entry in the WebView history.
                requireView().findViewById<WebView>(com.selsatec.web.R.id.mWebView).goBack()
                return true
            }
        }
        // Returns true even when backFallback is null, so the caller never handles back in this
        // case.
        backFallback?.invoke()
        return true
    }


    /**
     * Gives each download link to an outside app through ACTION_VIEW.
     */
    inner class MyWebViewDownLoadListener : DownloadListener {


        /**
         * The user agent, content disposition, MIME type and length are ignored; only the URL is
         * passed on. startActivity throws if no app can open it.
         */
        override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
            val uri: Uri = Uri.parse(url)
            var intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }


}
