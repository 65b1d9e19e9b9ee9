/*
 * Sets up the app's instant-messaging layer. init registers group, system and one-to-one parsers
 * and three interceptors on ImMsgDispatcher, then subscribes to app state events so that config
 * arrival runs initIm and a user login runs loginIm. initIm builds the SDK and user configs, sets
 * isSetIm and installs a force-offline handler. loginIm signs in through ImManager and on success
 * rejoins the big group through applyJoinGroup. The common interceptor copies values from certain
 * system actions into EnvironmentConfig, and openLoginDialog is the shared route back to the login
 * screen.
 */
package com.galmeto.base.helper.im

import android.content.Context
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.im.ImCallback
import com.quararen.im.ImManager
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.ImMsgInterceptor
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.been.LoginModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.AppStateDistribute
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.im.NormalIsOpenGeneral
import com.galmeto.base.helper.im.imnew.im.NormalSwitchShell
import com.galmeto.base.helper.im.imnew.im.NormalTsTicket
import com.galmeto.base.helper.im.imnew.im.NormalWaplogin
import com.galmeto.base.helper.im.imnew.im.SysActionMsg
import com.galmeto.base.helper.im.imnew.parse.C2cMessageParser
import com.galmeto.base.helper.im.imnew.parse.GroupMessageParser
import com.galmeto.base.helper.im.imnew.parse.SysMessageParser
import com.galmeto.base.widget.CommonTipDialog
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupSettings
import com.tencent.imsdk.TIMLogListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener

object ImHelper {
    /**
     * Set to true by initIm before it configures the SDK; checkLoginIm reads it, and nothing in
     * this object sets it back to false.
     */
    var isSetIm: Boolean = false

    fun applyJoinGroup() {
        // Kept in a lambda so both quit callbacks can send the same join request once quitGroup
        // has answered.
        val call: () -> Unit = {
            TIMGroupManager.getInstance().applyJoinGroup(EnvironmentConfig.IMSDK_BIGGROUDID, "", object :
                TIMCallBack {
                // A join failure is shown as a toast with the SDK's message; the error code is not
                // used.
                override fun onError(code: Int, s: String) {
                    "applyJoinGroup $s".asToast()
                }

                override fun onSuccess() {
                    LogUtil.info("receiveGroupSystemMsg-->@TGS#bBVS5LOER--------<onSuccess")
                }
            })
        }
        // leave the big group first, then apply to join it again whatever the result
        TIMGroupManager.getInstance()
            .quitGroup(EnvironmentConfig.IMSDK_BIGGROUDID, object : TIMCallBack {
                override fun onError(code: Int, s: String) {
                    call()
                }

                override fun onSuccess() {
                    call()
                }

            })

    }

    /**
     * Called from the onUserLogin listener without a callback and from checkLoginIm with one; the
     * numeric uid is turned into a string for the SDK.
     */
    private fun loginIm(loginModel: LoginModel, callback: ImCallback? = null) {
        LogUtil.debug("loginIm---> ${loginModel.uid.toString()}---${loginModel.sig}")
        ImManager.instance
            .login(loginModel.uid.toString(), loginModel.sig, object : ImCallback {
                override fun onFail(code: Int, msg: String?) {
                    // Code 6208 sends the user through openLoginDialog, and the caller's callback
                    // still receives the failure afterwards.
                    if (code == 6208) {
                        openLoginDialog()
                    }
                    callback?.onFail(code, msg)

                }

                override fun onSuc() {
                    // The quit and join requests are only started here, so the caller's onSuc can
                    // run before they finish.
                    applyJoinGroup()
                    callback?.onSuc()
                }
            })
    }

    /**
     * Logs out through EnvironmentConfig.onLogout(1) before navigating; if no activity is current,
     * the application context is used so the route can still open.
     */
    fun openLoginDialog() {
        EnvironmentConfig.onLogout(1)
        var context: Context? =
            ActivityManager.getInstance().currentActivity()
        if (null == context) {
            context = AppCache.getContext().applicationContext
        }
        PRouter.navigate(
            context,
            "/login/login"
        )

    }

    /**
     * Acts only while isSetIm is false. It initialises the SDK, then fails with code 0 if no login
     * model is stored, or else logs in with it. Once isSetIm is true, this method neither logs in
     * nor calls the callback.
     */
    fun checkLoginIm(callback: ImCallback) {
        if (!isSetIm) {
            initIm()
            if (null == UserInfoManager.getLoginModel()) {
                callback.onFail(0, "")
            } else {
                loginIm(UserInfoManager.getLoginModel()!!, callback)
            }
        }
    }


    fun init() {

        ImMsgDispatcher.groupParsers.add(GroupMessageParser())
        ImMsgDispatcher.systemParsers.add(SysMessageParser())
        ImMsgDispatcher.c2cParsers.add(C2cMessageParser())

        ImMsgDispatcher.groupInterceptor = object : ImMsgInterceptor {
            override fun onNewMsg(msg: IMsgBean): Boolean {
                return false
            }
        }
        // Sees every message type. Each branch casts msg to the bean class for its action, so a
        // bean whose class does not match its action throws ClassCastException.
        ImMsgDispatcher.commonInterceptor = object : ImMsgInterceptor {
            override fun onNewMsg(msg: IMsgBean): Boolean {
                when (msg.action) {
                    SysActionMsg.normal_tsTicket -> {
                        msg as NormalTsTicket
                        // Each ticket field is copied on its own and becomes null when msgBody or
                        // tsTicket is null.
                        EnvironmentConfig.TB = msg.msgBody?.tsTicket?.TB
                        EnvironmentConfig.TF = msg.msgBody?.tsTicket?.TF
                        EnvironmentConfig.TL = msg.msgBody?.tsTicket?.TL
                        EnvironmentConfig.TX = msg.msgBody?.tsTicket?.TX
                    }
                    SysActionMsg.normal_switchShell -> {
                        msg as NormalSwitchShell
                        // Only the exact value "1" turns the gift shell on; a null body or any
                        // other value turns it off.
                        EnvironmentConfig.isUseGiftShell = msg.msgBody?.room_show_newshell == "1"
                    }
                    SysActionMsg.normal_waplogin -> {
                        if (msg is NormalWaplogin) {
                        }
                    }
                    SysActionMsg.normal_isOpenGeneral -> {
                        msg as NormalIsOpenGeneral
                        // A missing body or flag falls back to false.
                        EnvironmentConfig.isOpenGeneral = msg.msgBody?.isIs_open_general ?: false
                    }
                }
                // All three interceptors return false for every message; this one only records
                // values into EnvironmentConfig.
                return false
            }
        }
        ImMsgDispatcher.systemInterceptor = object : ImMsgInterceptor {
            override fun onNewMsg(msg: IMsgBean): Boolean {
                return false
            }
        }
        // Links the IM life cycle to app state: config arrival initialises the SDK, login calls
        // loginIm without a callback, and logout calls ImManager logout with null.
        AppStateDistribute.addListener(object : AppStateDistribute.UserStateListener {
            override fun onAppConfigGet() {
                initIm()
            }

            override fun onUserLogin(user: LoginModel) {
                loginIm(user)
            }

            override fun onUserInfoChange() {

            }

            override fun onUserLoginOut(user: LoginModel) {
                ImManager.instance.logout(null)
            }

        })

    }

    /**
     * Builds new configs and calls ImManager.init on every call, whether or not it has run before.
     */
    public fun initIm() {
        isSetIm = true
        // Log level 2 is passed as given, and console printing is turned off.
        val timConfig: TIMSdkConfig = TIMSdkConfig(EnvironmentConfig.IMSDK_APPID).setLogLevel(
            2
        ).enableLogPrint(false)

        // SDK log entries are ignored
        timConfig.setLogListener(object : TIMLogListener {
            override fun log(level: Int, tag: String?, msg: String?) {
            }

        })
        val timUserConfig: TIMUserConfig = TIMUserConfig()
        timUserConfig.setGroupSettings(TIMGroupSettings())
        timUserConfig.disableAutoReport(true)
        timUserConfig.setReadReceiptEnabled(true)
        timUserConfig.setUserStatusListener(object : TIMUserStatusListener {
            // If the current activity is a FragmentActivity, shows a tip dialog with no cancel
            // button and opens the login route only when it is dismissed; otherwise it opens the
            // route at once.
            override fun onForceOffline() {
                val activity = ActivityManager.getInstance().currentActivity()
                if (activity != null && activity is FragmentActivity) {
                    val mFragmentManager: FragmentManager = activity.supportFragmentManager
                    // The dialog is added under the tag "relogin" on the current activity's
                    // support fragment manager.
                    CommonTipDialog.TipBuild().setContent("您的账号于另一台手机上登录").isNeedCancelBtn(false)
                        .build().setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                            override fun onDismiss(dialog: DialogFragment, any: Any) {
                                super.onDismiss(dialog, any)
                                openLoginDialog()
                            }
                        }).show(mFragmentManager, "relogin")
                } else {
                    openLoginDialog()
                }
                Log.d("dev", "强制退出1")
            }

            override fun onUserSigExpired() {
                Log.d("dev", "强制退出2")
            }
        })
        timUserConfig.setReadReceiptEnabled(false)
        // Starts ImManager with the app context and both configs, after every setter on them has
        // run.
        ImManager.instance.init(AppCache.getContext(), timUserConfig, timConfig)
    }
}
