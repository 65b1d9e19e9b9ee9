/*
 * Exposes methods that JavaScript in the app's WebView pages can call, linking them to native user
 * data, navigation and page closing. These calls arrive on a WebView background thread. Most
 * handlers therefore move to the UI thread through WebManager.webView.post or MainThreadHelper
 * before touching views, fragments or activities, and they skip the work when webView is null.
 * State is shared through WebManager's webView and webFragment, whose backFallback closes the
 * page. Some handlers answer the page by loading a javascript: URL that calls a page function of
 * the same name.
 */
package com.selsatec.web

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.addiction.AddicationActivity
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.BaseApplication
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager

/**
 * 供 WebView 页面调用的 JS 接口
 */
class AppInterface {


    /**
     * Builds a JSON object of user identity and app details for the page. It requires a signed-in
     * user, because getUserInfo and getLoginModel are force-unwrapped and throw when null.
     * anchorID falls back to an empty string when there is no fragment, transport model or auid.
     */
    @JavascriptInterface
    fun userInfo(): String {
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["uid"] = UserInfoManager.getUserId()
        hashMap["avatar"] = UserInfoManager.getUserInfo()!!.avatar
        hashMap["nickname"] = UserInfoManager.getUserName()
        hashMap["token"] = UserInfoManager.getLoginModel()!!.token
        val anchorID = WebManager.webFragment?.webTransportModel?.auid ?: ""
        hashMap["anchorID"] = anchorID
        hashMap["appnum"] = BaseApplication.appId.toString()
        hashMap["appChanic"] = BaseApplication.chanic
        hashMap["tune"] = BaseApplication.chanic //与appChanic传同样的值
        hashMap["dark"] = "1"
        hashMap["v"] = AppUtil.getVersionName(AppCache.getApp()).toString() //版本号
        return JsonUtil.toJson(hashMap)
    }


    @JavascriptInterface
    fun advertForDraw(extra: String) {
        WebManager.webView?.post {
        }

    }

    @JavascriptInterface
    fun flowerList() {
        WebManager.webView?.post {
            // Opens the list in a new WebActivity on top of whatever activity is currently in
            // front.
            WebActivity.launch(ActivityManager.getInstance().currentActivity(), WebTransportModel().apply {
                url = WebUrlConfig.FLOWER_LIST
                title = "转盘列表"
            })
        }
    }


    @JavascriptInterface
    fun showDetail(b: String?) {
        // Copies b to the clipboard, then launches a fixed external app's launcher activity in a
        // new task. The launch goes through webFragment with request code 0, so nothing starts
        // when no fragment is set.
        WebManager.webView?.post {
            copyToClipboard(b)
            val intent = Intent()
            val cmp =
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            WebManager.webFragment?.startActivityForResult(intent, 0)
        }
    }

    @JavascriptInterface
    fun shareToWXForInviteUnionFriends() {

    }

    @JavascriptInterface
    fun pushGlory() {
        if (WebManager.webView != null) {
            WebManager.webView?.post {
            }
        }
    }

    @JavascriptInterface
    fun unionDetail(groupid: String) {

    }

    @JavascriptInterface
    fun uploadAvatar() {
        WebManager.webView?.post {
            // When webFragment is null a null context is passed, and requireContext throws if the
            // fragment is not attached.
            PRouter.navigate(WebManager.webFragment?.requireContext(), "/userCenter/editUserInfo")
        }
    }

    @JavascriptInterface
    fun guraduinfo(uid: Int) {
        // loadUrl must run on the UI thread, so the uid is passed back into the page's guraduinfo
        // function from there.
        MainThreadHelper.runOnMainThread {
            if (WebManager.webView != null) {
                WebManager.webView?.apply {
                    loadUrl("javascript:guraduinfo($uid)")
                }
            }
        }
    }


    @JavascriptInterface
    fun gotoAttestation() {
        LogUtil.log("gotoAttestation")
        WebManager.webView?.post {
            val intent = Intent(
                WebManager.webFragment?.context,
                AddicationActivity::class.java
            )
            // startActivity is skipped when no fragment is set, even though the intent was already
            // built with a possibly null context.
            WebManager.webFragment?.apply {
                startActivity(intent)
            }
        }
    }

    @JavascriptInterface
    fun getHonorCoin() {
        LogUtil.log("贵族领取了金币")
        // Clears isGetHonorCoin on the cached user object and stores it back through
        // updateUserInfo; throws when no user info is held.
        UserInfoManager.getUserInfo()!!.apply {
            isGetHonorCoin = false
        }.let {
            UserInfoManager.updateUserInfo(it)
        }
    }


    @JavascriptInterface
    fun jumpToFollewOrFansActivity(uid: String?) {
        // A null or empty uid is ignored, so no navigation happens.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        WebManager.webView?.post {
            PRouter.navigatePostcard(ActivityManager.getInstance().currentActivity(),
                ARouter.getInstance().build("/userCenter/fanFollowList").withString("uid", uid))
        }
    }


    @JavascriptInterface
    fun load(uid: String) {
        MainThreadHelper.runOnMainThread {
            if (WebManager.webView != null) {
                WebManager.webView?.apply {
                    loadUrl("javascript:load($uid)")
                }
            }
        }

    }

    @JavascriptInterface
    fun sureBlock(id: String?, silentSecond: Int) {
        // Only the toast is posted; backFallback is invoked right away on the calling thread.
        MainThreadHelper.postOnMainThread {
            ToastUtil.makeShortText(AppCache.getApp(), "禁言成功")
        }
        WebManager.webFragment?.apply {
            backFallback?.invoke()
        }
    }

    @JavascriptInterface
    fun userDetail(uid: String) {
        LogUtil.log("userDetail--> " + uid)
        WebManager.webView?.post {
            PRouter.navigatePostcard(ActivityManager.getInstance().currentActivity(),
                ARouter.getInstance().build("/userCenter/userHome").withInt("uid", uid.toIntOrNull() ?: return@post))
        }
    }

    @JavascriptInterface
    fun popVc() {
        // Closes the page the same way as closeWebview, through the fragment's backFallback.
        closeWebview()
    }


    @JavascriptInterface
    fun invite(str: String?) {

    }

    @JavascriptInterface
    fun login() {
        MainThreadHelper.runOnMainThread {
            if (WebManager.webView != null) {
                // Passes the whole cached user info as JSON into the page's login function.
                WebManager.webView?.loadUrl("javascript:login(${JsonUtil.toJson(UserInfoManager.getUserInfo())})")
            }
        }
    }

    @JavascriptInterface
    fun userLogout() {
        MainThreadHelper.runOnMainThread {
            LogUtil.log("userLogout")
            ToastUtil.makeShortText(AppCache.getApp(), "注销成功")
            // The login screen is opened first, and EnvironmentConfig.onLogout(1) runs after it in
            // the same main-thread block.
            PRouter.navigate(ActivityManager.getInstance().currentActivity(), "/login/login")
            EnvironmentConfig.onLogout(1)
        }
    }

    /**
     * 关闭支付
     */
    @JavascriptInterface
    fun closePay() {
        LogUtil.log("closePay---" + "closePay")
        WebManager.webView?.post {
            WebManager.webFragment?.apply {
                backFallback?.invoke()
            }
        }
    }

    /**
     * 关闭WebView
     */
    @JavascriptInterface
    fun closeWebview() {
        WebManager.webView?.post {
            WebManager.webFragment?.apply {
                backFallback?.invoke()
            }
        }

    }

    @JavascriptInterface
    fun startLive() {
        WebManager.webView?.post {
            WebManager.webFragment?.apply {
                // Unlike closeWebview, this sets the hosting activity's result to RESULT_OK before
                // backFallback runs; requireActivity throws if the fragment is detached.
                this.requireActivity()?.setResult(Activity.RESULT_OK)
                backFallback?.invoke()
            }
        }

    }

    /**
     * Not a JavaScript interface, so pages cannot call it directly; showDetail uses it on the main
     * thread to replace the clipboard text through the foreground activity's clipboard service.
     */
    fun copyToClipboard(text: String?) {
        val clipboard =
            ActivityManager.getInstance().currentActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
        clipboard.text = text
    }

    @JavascriptInterface
    fun contactService() {
        if (WebManager.webView != null) {
            WebManager.webView?.post {
                // Starts the customer-service chat with the user's id, name and avatar (which may
                // be null), an empty argument and a fixed title. It also passes a device string of
                // phone brand plus build version and a string of appId and chanic.
                CustomerserviceManager.getInstance().startChat(
                    AppCache.getApp(),
                    UserInfoManager.getUserId(),
                    UserInfoManager.getUserName(),
                    UserInfoManager.getUserInfo()?.avatar,
                    "",
                    "官方客服",
                    Utility.getPhoneBrand() + Utility.getBuildVersion(),
                    "平台 " + BaseApplication.appId + "渠道 " + BaseApplication.chanic
                )
            }
        }
    }

    @JavascriptInterface
    fun shareToWXForInviteFriends() {

    }

}
