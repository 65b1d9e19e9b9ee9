/*
 * Runs the app's sign-in flows and publishes their results as LiveData. Verification-code,
 * account, one-key, tourist and WeChat logins each pass the server's LoginModel to
 * UserInfoManager.updateLoginModel and then set it on userInfoLiveData. WeChat goes through three
 * steps: getWXAccessToken swaps the authorization code for a token. For type 0 it then calls
 * getOauthUserInfo, which fetches the profile and hands it to openClientLogin; any other type
 * calls bindWeixin with the unionid. The login background and the tourist entry switch are loaded
 * into their own LiveData, and mLoginResultListener is the one failure hook, used only by
 * openClientLogin.
 */
package com.galmeto.base.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.tortenex.deviceunique.OAIDHelper
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.galmeto.base.BaseApplication
import com.galmeto.base.R
import com.galmeto.base.been.LoginLiveModel
import com.galmeto.base.been.LoginModel
import com.galmeto.base.been.LoginPojo
import com.galmeto.base.been.Switch
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.login.LoginReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.uitls.ChannelUtil
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * View model for the login screen; Application and the optional Bundle are passed straight to
 * BaseViewModel.
 */
class LoginViewModel(application: Application, arguments: Bundle?) : BaseViewModel(application, arguments) {

    /**
     * 用户信息livedata
     */
    private val userInfoLiveData = MutableLiveData<LoginModel>()
    /**
     * 登录页直播背景设置
     */
    val loginLiveBg: MutableLiveData<LoginLiveModel> by lazy {
        MutableLiveData<LoginLiveModel>()
    }

    /**
     * 游客登录入口设置
     */
    val touristSwitch: MutableLiveData<Switch> by lazy {
        MutableLiveData<Switch>()
    }
    /**
     * 微信绑定成功拉取操作
     */
    val bindWxLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * 微信绑定
     */
    @SuppressLint("CheckResult")
    fun bindWeixin(unionid: String) {
        // The user id string is converted with toInt, so a non-numeric id throws
        // NumberFormatException before any request is made. On success the cached user info is
        // marked as bound, if it exists, and then bindWxLiveData fires with Unit so observers know
        // to refresh.
        bgDefault { showLoadingCall?.invoke(true)
            getRepo(UserReposity::class.java)
                .uidBindWeiXin(UserInfoManager.getUserId().toInt(), unionid)
                .subscribe({
                        showLoadingCall?.invoke(false)
                        (Toast.makeText(getApplication<Application>(), R.string.bind_weixin_success, Toast.LENGTH_SHORT)).show()
                        UserInfoManager.getUserInfo()?.setUidBindWeiXin(true)
                        bindWxLiveData.value = Unit
                    }, {
                        showLoadingCall?.invoke(false)
                        it.message?.asToast()
                    })
        }

    }

    /**
     * Returns the private MutableLiveData itself, not a read-only view, so callers can write to it
     * as well.
     */
    fun getUserInfoLiveData(): MutableLiveData<LoginModel> {
        return userInfoLiveData
    }
    /**
     * 获取微信 授权
     */
    fun getWXAccessToken(code: String, type: Int) {
        // Builds the WeChat OAuth token URL with the app id, app credential and the client's
        // authorization code appended as query parameters in that order.
        val buffer = StringBuffer()
        buffer.append(EnvironmentConfig.WX_API + "/sns/oauth2/access_token")
                .append("?appid=")
                .append(EnvironmentConfig.WX_APPID)
                .append("&secret=")
                .append(EnvironmentConfig.WX_APPSECRET)
                .append("&code=")
                .append(code)
                .append("&grant_type=authorization_code")
        bgDefault { showLoadingCall?.invoke(true)
            // A new OkHttpClient is created for every call and is not reused across requests.
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(buffer.toString()).build()
            // OkHttp runs these callbacks on its own worker thread, not inside bgDefault. A
            // network failure only hides the loading indicator and shows no message.
            okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showLoadingCall?.invoke(false) }
                override fun onResponse(call: Call, response: Response) {
                    showLoadingCall?.invoke(false)
                    // If the body is null, the loading indicator is hidden and nothing else
                    // happens.
                    val string = response.body
                    if (string != null) {
                        // optString does not throw on missing keys, so the fields below are read
                        // even when the response carries an error instead of a token.
                        val jsonObject = JSONObject(string.string())
                        val accessToken = jsonObject.optString("access_token")
                        val uuid = jsonObject.optString("unionid")
                        val openId = jsonObject.optString("openid")
                        // Example: type 0 goes on to fetch the profile with accessToken and
                        // openid; type 1, or any other value, skips the profile and binds the
                        // unionid to the current account.
                        if (type == 0) {
                            getOauthUserInfo(accessToken, openId)
                        } else {
                            bindWeixin(uuid)
                        }
                        Log.d("WxLogin", "获取accessToken")
                    }
                }
            })
        }
    }

    /**
     * 获取微信用户信息
     */
    fun getOauthUserInfo(accessToken: String, openid: String) {
        // Requests the WeChat profile for the token and openid that getWXAccessToken obtained.
        val buffer = StringBuffer()
        buffer.append(EnvironmentConfig.WX_API + "/sns/userinfo")
                .append("?access_token=")
                .append(accessToken)
                .append("&openid=")
                .append(openid);
        bgDefault { showLoadingCall?.invoke(true)
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(buffer.toString()).build()
            okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showLoadingCall?.invoke(false) }
                override fun onResponse(call: Call, response: Response) {
                    showLoadingCall?.invoke(false)
                    val string = response.body
                    if (string != null) {
                        val jsonObject = JSONObject(string.string())
                        // The field read here is unionid, despite the variable name. It becomes
                        // LoginPojo's first argument and reaches the server as login.unionid in
                        // openClientLogin.
                        val openId = jsonObject.optString("unionid")
                        val nick = jsonObject.optString("nickname")
                        val headUrl = jsonObject.optString("headimgurl")
                        val sex = jsonObject.optString("sex")
                        val loginPojo = LoginPojo(openId, nick, headUrl, sex)
                        openClientLogin(loginPojo)
                    }
                }
            })
        }

    }

    /**
     * 验证码登录
     */
    @SuppressLint("CheckResult")
    fun loginByVerification(phone: String, inputCode: String, sms: String) {
        // Unlike the other logins, this one does not show a loading indicator. The stored login
        // model is updated before the LiveData is set, so observers find UserInfoManager already
        // holding the response.
        getRepo(LoginReposity::class.java)
                .loginByVerification(phone, inputCode, sms)
                .subscribe({
                    UserInfoManager.updateLoginModel(it)
                    userInfoLiveData.value = it
                    // The user id is read after updateLoginModel has stored the response, and the
                    // statistic is tagged "28".
                    rapidlyStatistic(UserInfoManager.getUserId(),"28")
                },{
                    it.message?.asToast()
                    throw IllegalStateException(it.toString())
                })
    }

    /**
     * 账号登录
     */
    @SuppressLint("CheckResult")
    fun loginByAccount(account: String, password: String, error: (throwable: Throwable) -> Unit) {
        // Failures go to the caller's error callback instead of a toast; the loading indicator is
        // hidden on both paths.
        showLoadingCall?.invoke(true)
        getRepo(LoginReposity::class.java)
                .login(account, password)
                .subscribe({
                    showLoadingCall?.invoke(false)
                    UserInfoManager.updateLoginModel(it)
                    userInfoLiveData.value = it
                }, {
                    error.invoke(it)
                    showLoadingCall?.invoke(false)
                    it.printStackTrace()
                })
    }

    /**
     * 一键登录
     */
    @SuppressLint("CheckResult")
    fun oneKeyLogin(appId: String, appkey: String, accessToken: String) {
        showLoadingCall?.invoke(true)
        // The fourth argument to onekeylogin is always an empty string here. On success the
        // statistic is tagged "27", whereas verification-code login uses "28".
        getRepo(LoginReposity::class.java)
                .onekeylogin(appId, appkey, accessToken, "")
                .subscribe({
                    showLoadingCall?.invoke(false)
                    UserInfoManager.updateLoginModel(it)
                    userInfoLiveData.value = it
                    rapidlyStatistic(UserInfoManager.getUserId(),"27")

                }, {
                    it.message?.asToast()
                    showLoadingCall?.invoke(false)
                    throw IllegalStateException(it.toString())
                })
    }

    /**
     * 登录页直播背景
     */
    @SuppressLint("CheckResult")
    fun loginLiveBg() {
        // This method shares its name with the loginLiveBg property; Kotlin tells them apart by
        // the call parentheses. The "app" argument is passed unchanged to getLoginLive.
        getRepo(LoginReposity::class.java)
                .getLoginLive("app")
                .subscribe({
                    loginLiveBg.value = it
                }, {
                    it.message?.asToast()
                    throw IllegalStateException(it.toString())
                })
    }

    /**
     * 游客登录
     */
    @SuppressLint("CheckResult")
    fun touristLogin() {
        showLoadingCall?.invoke(true)
        // The device id is the UUID stored in SpUtil's config preferences, falling back to
        // OAIDHelper.getUuid when no value is stored. The channel comes from ChannelUtil.
        getRepo(LoginReposity::class.java)
                .touristLogin(EnvironmentConfig.appId, SpUtil.get(SPConstant.Config.spName).getString(SPConstant.Config.UUID,OAIDHelper.getUuid(AppCache.getApp())), ChannelUtil.getChannel(AppCache.getApp()))
                .subscribe({
                    showLoadingCall?.invoke(false)
                    UserInfoManager.updateLoginModel(it)
                    userInfoLiveData.value = it
                }, {
                    it.message?.asToast()
                    showLoadingCall?.invoke(false)
                    throw IllegalStateException(it.toString())
                })
    }


    /**
     * 检测游客入口
     */
    fun touristSwitch() {
        // switchState returns a Switch directly rather than a stream, so the result is assigned
        // without success or error callbacks. If the call throws, touristSwitch is not updated.
        bgDefault { getRepo(RoomReposity::class.java)
            .switchState("touristlogin", -1)
            .run { touristSwitch.value = this }}
    }

    /**
     * 登录失败监听
     */
    fun observerLogin(loginResultListener: LoginResultListener?) {
        // Only openClientLogin reports failures to this listener; the other login paths use toasts
        // or their own callbacks. Passing null clears it.
        this.mLoginResultListener = loginResultListener
    }

    /**
     * 微信登录
     */
    @SuppressLint("CheckResult")
    fun openClientLogin(login: LoginPojo) {
        // Sends the "weixin" platform tag, the profile from getOauthUserInfo and
        // BaseApplication.watchTime to the server.
        bgDefault { showLoadingCall?.invoke(true)
            getRepo(LoginReposity::class.java)
                .openclientlogin(
                    "weixin",
                    login.unionid,
                    login.nickname,
                    login.headimgurl,
                    login.sex,
                    BaseApplication.watchTime
                )
                .subscribe({
                        showLoadingCall?.invoke(false)
                        UserInfoManager.updateLoginModel(it)
                        userInfoLiveData.value = it
                    }, {
                        showLoadingCall?.invoke(false)
                        // The loading indicator is hidden before the listener is told about the
                        // failure.
                        mLoginResultListener?.onLoginFailed(it)
                        it.printStackTrace()
                    })
       }

    }


    /**
     *
     * 极速，网络访问地址
     */
    @SuppressLint("CheckResult")
    fun rapidlyStatistic(uid1: String, type: String?) {
        // Fetches the repository from ReposityManager directly instead of through getRepo. The
        // result is ignored and errors are only printed. type must not be null, because the !!
        // operator throws on null.
        ReposityManager.getInstance().getReposity(LoginReposity::class.java)
            .rapidlyStatistic(uid1, type!!)
            .subscribe({

            }, { error -> error.printStackTrace() })
    }

    /**
     * Set through observerLogin and read only in openClientLogin's error branch.
     */
    var mLoginResultListener: LoginResultListener? = null

    /**
     * Single callback for a failed WeChat server login, receiving the throwable from the request.
     */
    interface LoginResultListener {
        fun onLoginFailed(throwable: Throwable)}

}
