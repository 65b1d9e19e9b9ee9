/*
 * Runs the login screen: it plays a bundled video, shows avatar images and downloaded icons, and
 * offers WeChat, account, visitor and protocol-page buttons, then moves to the main screen when
 * the view model publishes user info. The account button goes through runIfAgreed, then a
 * READ_PHONE_STATE check, then chooseLoginFlow, which opens the one-key login page while
 * oneKeyAvailable is true and the verification route otherwise. oneKeyAvailable starts true and is
 * cleared by a failed number prepare or by most one-key errors. Protocol consent and an earlier
 * permission denial are read from SharedPreferences through SpUtil, and WeChat results return
 * through the LoginCallback methods.
 */
package com.calrovel.module_login

import android.Manifest
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.constant.LoginRes
import com.meldenix.vm.ActivityVmFac
import com.phone.live.phonelogin.ConfigUtils
import com.phone.live.phonelogin.OauthManager
import com.quararen.imageloader.ImageLoader
import com.quararen.permission.PermissionCallback
import com.quararen.permission.PermissionHelper
import com.quararen.prouter.PRouter
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.quararen.ut.StatusBarUtil
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.calrovel.module_login.dialog.ProtocolDialog
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.uitls.Utility
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.bzupdate.UpdateHelper
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录注册
 */
@Route(path = "/login/login")
class LoginActivity : BaseActivity(), View.OnClickListener, LoginCallback {

    // Created lazily on first access against this activity's ViewModelStore; ActivityVmFac
    // receives the application, the intent extras and this activity.
    val loginVm: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) },
    )

    // Starts true, so an account tap made before any prepare result still tries one-key login. A
    // successful prepare or token sets it true, and a failed prepare or most one-key errors set it
    // false.
    private var oneKeyAvailable: Boolean = true
    // Set once the account button passes consent. After that, a permission denial sends the user
    // to the verification route instead of doing nothing.
    private var accountLoginRequested: Boolean = false

    /** 外部跳转进来 展示提示 */
    @Autowired(required = true)
    @JvmField
    var tip = ""

    // Result hooks for requestPhoneStatePermission: onNumberReady runs after prepare succeeds and
    // onFallbackToVerification after it fails. Neither runs when the permission is denied.
    interface Callback {
        fun onFallbackToVerification()
        fun onNumberReady()
    }

    // Only reads the current grant; it never shows a prompt.
    private fun hasPhoneStatePermission(): Boolean =
        PermissionChecker.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE,
        ) == PermissionChecker.PERMISSION_GRANTED

    // Builds the one-key page's extra views. A "本机号码" label sits at 169dp. Two switch links sit
    // 335dp down, at 63dp and 220dp from the left, with a 1x14dp divider between them. A 56dp
    // WeChat icon and its caption sit near the bottom. The links route to the account-password
    // page and the verification page, and the icon starts WeChat login.
    private fun buildOneKeyUiConfig(): ShanYanUIConfig {
        val tvLoginPhone: TextView = TextView(this)// 添加控件
        tvLoginPhone.text = "本机号码"
        tvLoginPhone.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
        )
        tvLoginPhone.setTextColor(
            resources.getColor(
                R.color.color_bfbfbf,
            ),
        )
        val tvLp1: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
            )
        // dpToPx converts each margin, so the label lands 169dp below the top of its
        // RelativeLayout on any screen density.
        tvLp1.setMargins(0, ConfigUtils.dpToPx(this, 169f), 0, 0)
        tvLp1.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tvLoginPhone.layoutParams = tvLp1

        val tvSwitchLoginType = TextView(this)// 添加控件
        tvSwitchLoginType.text = "账号密码登录"
        tvSwitchLoginType.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
        )
        tvSwitchLoginType.setTextColor(
            resources.getColor(
                R.color.color_bfbfbf,
            ),
        )
        val stLp1 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )

        stLp1.setMargins(ConfigUtils.dpToPx(this, 63f), ConfigUtils.dpToPx(this, 335f), 0, 0)
        tvSwitchLoginType.layoutParams = stLp1
        val tvSwitchLoginType2 = TextView(this)// 添加控件
        tvSwitchLoginType2.text = "验证码登录"
        tvSwitchLoginType2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            14f,
        )
        tvSwitchLoginType2.setTextColor(
            resources.getColor(
                R.color.color_bfbfbf,
            ),
        )
        val stLp2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        stLp2.setMargins(ConfigUtils.dpToPx(this, 220f), ConfigUtils.dpToPx(this, 335f), 0, 0)
        tvSwitchLoginType2.layoutParams = stLp2
        val imageView = ImageView(this) // 第三方登录imageView
        // Glide loads the WeChat icon from the address PreLoadResHelper returns for this key, and
        // DiskCacheStrategy.ALL keeps both the fetched and the decoded data in the disk cache.
        val request = Glide
                .with(this)
                .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_weixin_white"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        request.into(imageView)
        val ivLp1 = RelativeLayout.LayoutParams(
            ConfigUtils.dpToPx(this, 56f),
            ConfigUtils.dpToPx(this, 56f),
        )
        ivLp1.setMargins(0, ConfigUtils.dpToPx(this, 550f), 0, 0)
        ivLp1.addRule(RelativeLayout.CENTER_HORIZONTAL)
        imageView.layoutParams = ivLp1
        val btLp = TextView(this)
        btLp.text = "微信登录"
        btLp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        btLp.setTextColor(resources.getColor(R.color.color_bfbfbf))
        val lp2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        lp2.setMargins(0, ConfigUtils.dpToPx(this, 610f), 0, 0)
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        btLp.layoutParams = lp2

        // A thin vertical divider centered between the two switch links. Its 337dp top sits 2dp
        // below the links' 335dp top.
        val viewQuan = View(this)
        viewQuan.setBackgroundColor(resources.getColor(R.color.color_bfbfbf))
        val lp3 = RelativeLayout.LayoutParams(
            ConfigUtils.dpToPx(this, 1f),
            ConfigUtils.dpToPx(this, 14f),
        )
        lp3.setMargins(0, ConfigUtils.dpToPx(this, 337f), 0, 0)
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL)
        viewQuan.layoutParams = lp3
        // The builder's offsets, such as logo 65, number 215 and button 261, go to the SDK as
        // plain ints without dpToPx, unlike the custom views above.
        val oauthUiConfig = ShanYanUIConfig.Builder()
            .setLightColor(true)
            .setNavColor(resources.getColor(R.color.white))
            .setNavText("")
            .setNavReturnImgPath(resources.getDrawable(R.drawable.btn_back_black))
            .setNavReturnBtnOffsetX(15)
            .setLogoImgPath(resources.getDrawable(R.drawable.icon_one_key))
            .setLogoWidth(88)
            .setLogoHeight(88)
            .setLogoOffsetY(65)
            .setLogoHidden(false)
            .setNumberColor(resources.getColor(R.color.color_404040))
            .setNumFieldOffsetY(215)
            .setNumberBold(true)
            .setNumberSize(25)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(resources.getColor(R.color.white))
            .setLogBtnImgPath(resources.getDrawable(R.drawable.bg_btn_ff6844_ff4444_21radius))
            .setLogBtnOffsetY(261)
            .addCustomView(tvLoginPhone, true, false) { _, _ -> }
            .addCustomView(tvSwitchLoginType, true, false) { _, _ ->
                PRouter.navigate(this@LoginActivity, "/login/loginbyphone")
            }
            .addCustomView(tvSwitchLoginType2, true, false) { _, _ ->
                PRouter.navigate(this@LoginActivity, "/login/verification")
            }
            .addCustomView(viewQuan, true, false) { _, _ -> }
            .addCustomView(btLp, true, false) { _, _ -> }
            .addCustomView(imageView, true, false) { _, _->
                WxLoginUtil.loginWithWechat(this@LoginActivity)
            }
            .build()

        return oauthUiConfig
    }

    /**
     * 直播用户头像加载
     */
    private fun loadLiveHeaders() {
        // Passes each drawable's resource id, turned into text, as the resource URL. All six
        // headers use default_circle_small both as placeholder and on error.
        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img1.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader1))

        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img2.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader2))

        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img3.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader3))

        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img4.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader4))

        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img5.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader5))

        ImageLoader.with(this).setResourceUrl(R.drawable.login_live_img6.toString())
            .setPlaceholderResId(R.drawable.default_circle_small)
            .setErrorResId(R.drawable.default_circle_small)
            .into(findViewById<CircleImageView>(R.id.ivLiveHeader6))
    }

    // Decides only on the current flag and does not re-run prepare. For example, on the first
    // account tap before any prepare result the flag is still true, so the one-key page opens.
    private fun chooseLoginFlow() {
        if (oneKeyAvailable) {
            startOneKeyLogin()
        } else {
            PRouter.navigate(this, "/login/verification")
        }
    }

    private fun startOneKeyLogin() {
        // Each call builds a new UI config. A received token goes to loginVm.oneKeyLogin, whose
        // outcome comes back through observerLogin and the user-info LiveData.
        OauthManager.getInstance().requestOneKeyLogin(
            this,
            buildOneKeyUiConfig(),
            object : OauthManager.OauthCallBack {
                override fun onToken(accessToken: String) {
                    oneKeyAvailable = true
                    loginVm.oneKeyLogin("YOUR_ONE_KEY_APP_ID", "YOUR_ONE_KEY_APP_KEY", accessToken)
                }

                override fun onError(code: Int, msg: String) {
                    // Codes 1011, 1022 and 1031 leave oneKeyAvailable as it is, so the next
                    // account tap opens the one-key page again. Any other code sends later taps to
                    // the verification route.
                    if (1011 == code || 1022 == code || 1031 == code) {
                    } else {
                        oneKeyAvailable = false
                    }
                }
            },
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    // Order matters: view-model requests go out first, then the video, the update check, the
    // listeners and the images. Consent and permission handling come last, because they may show
    // dialogs over the finished screen.
    override fun initViewData() {
        SpUtil.get(SPConstant.User.spName)
            .putBoolean("showSendGiftTip", false)

        loginVm.touristSwitch()

        loginVm.loginLiveBg()
        loadLiveHeaders()

        // Registering the player as a lifecycle observer before starting it lets it receive this
        // activity's lifecycle events.
        lifecycle.addObserver(mainPlayer)
        // This android.resource URI points at the raw login_video packaged in this app, so
        // playback needs no network.
        val uri = Uri.parse("android.resource://$packageName/${R.raw.login_video}")
        mainPlayer.setUp(uri, null, false)
        mainPlayer.startPlay()

        UpdateHelper.checkUpdate()

        // Returning true consumes long presses on the root view.
        mRootView.setOnLongClickListener {
            true
        }

        StatusBarUtil.setDarkMode(this, true)

        LoginWechat.setOnClickListener(this)
        btnAccountLogin.setOnClickListener(this)
        tvUserAgreement.setOnClickListener(this)
        tvUserPrivate.setOnClickListener(this)
        btnOneKeyLogin.setOnClickListener(this)
        ll_youke.setOnClickListener(this)

        // Only a non-empty tip opens the dialog, and the dialog has no cancel button.
        if (!TextUtils.isEmpty(tip)) {
            CommonTipDialog.TipBuild().setTittle("").setContent(tip)
                .isNeedCancelBtn(false).build().show(supportFragmentManager, "")
        }

        // The empty listener makes the background image clickable, so it consumes taps.
        ivLoginBackground.setOnClickListener { }

        val request = Glide
            .with(this)
            .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_top_bg"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        request.into(ivLiveBg)

        val requestLoginWechat = Glide
            .with(this)
            .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_weixin_white2"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        requestLoginWechat.into(ivLoginWechat)

        val requestLoginPhone = Glide
            .with(this)
            .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_phone_white"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        requestLoginPhone.into(ivPhone)

        // Consent is read with a default of false, so a first launch shows ProtocolDialog. The
        // dialog handlers below only tick the box; this class never writes the key.
        cbAgree.isChecked =
            SpUtil.get(SPConstant.Login.spName).getBoolean(SPConstant.Login.KEY_IS_READ_PROTOCOL, false)

        if (!cbAgree.isChecked) {
            // Agreeing ticks the box and, if the permission is missing, requests it with empty
            // callbacks, so only oneKeyAvailable changes from the prepare outcome. The statistic
            // records "1" for agree and "2" for decline.
            ProtocolDialog.newInstance()
                .setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {

                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        loginVm.rapidlyStatistic("0", "1")
                        cbAgree.isChecked = true

                        if (!hasPhoneStatePermission()) {
                            requestPhoneStatePermission(object : Callback {
                                override fun onNumberReady() {
                                }

                                override fun onFallbackToVerification() {
                                }

                            })
                        }

                    }

                    override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                        loginVm.rapidlyStatistic("0", "2")
                    }
                }).show(supportFragmentManager, null)
        } else {

            // UShare is initialised here only when consent was already stored; agreeing in the
            // dialog above does not call it.
            BaseApplication.initUShare(AppCache.getContext())
        }

        // With the permission already granted, the number is prepared now with no callback.
        // Without it, the prompt appears at start only if an earlier request was denied
        // (ONE_KEY_ISREFUSE true); otherwise it waits for the account button.
        if (hasPhoneStatePermission()) {
            prepareOneKeyNumber(null)
        } else if (SpUtil.get(SPConstant.Login.spName)
                .getBoolean(SPConstant.Login.ONE_KEY_ISREFUSE, false)
        ) {
            requestPhoneStatePermission(object : Callback {
                override fun onNumberReady() {
                }

                override fun onFallbackToVerification() {
                }
            })
        }


    }


    override fun observeLiveData() {

        // 登录或注册成功会拿到用户信息
        loginVm.getUserInfoLiveData().observe(this) { it ->
            it?.apply {
                // 跳转到APP首页
                PRouter.navigate(this@LoginActivity, "/main/main")
                // Finishing removes the login screen, so going back from the main screen does not
                // return here.
                finish()
            }
        }

        loginVm.observerLogin(object : LoginViewModel.LoginResultListener {

            override fun onLoginFailed(e: Throwable) {
                if (e is RenovaceException) {
                    // A RenovaceException with code 500 shows a dialog telling new users to log in
                    // with WeChat first. Every other failure becomes a short toast with
                    // Utility.getErrMsg's text.
                    if (e.code == 500) {
                        CommonTipDialog.TipBuild()
                            .setTittle("提示")
                            .setContent(
                                "您好，您是尊贵的新用户，请您使用微信进行首次登录，手机一键登陆仅支持已绑定手机号的用户登录，感谢您的理解"
                            )
                            .isNeedCancelBtn(false).build()
                            .show(this@LoginActivity.supportFragmentManager, "")
                    } else {
                        ToastUtil.makeShortText(
                            this@LoginActivity,
                            "登录失败\n" + Utility.getErrMsg(e.message)
                        )
                    }
                } else {
                    ToastUtil.makeShortText(
                        this@LoginActivity,
                        "登录失败\n" + Utility.getErrMsg(e.message)
                    )
                }

            }
        })

        loginVm.loginLiveBg.observe(this, Observer {
            // anchor_num is turned into text first, because setText with an Int would be read as a
            // string resource id.
            tvLiveNum.setText(it.anchor_num.toString())
        })

        // The visitor entry shows only when isSwitchs is true. Otherwise it is GONE, so it takes
        // no layout space.
        loginVm.touristSwitch.observe(this, Observer {
            if (it.isSwitchs) {
                ll_youke.visibility = View.VISIBLE
            } else {
                ll_youke.visibility = View.GONE
            }
        })

    }

    fun initData() {
    }

    // Matches v by reference against the layout's views. The WeChat, account and visitor actions
    // are gated by runIfAgreed, while the agreement and privacy links open WebActivity directly.
    override fun onClick(v: View?) {
        if (v == LoginWechat) {
            loginVm.rapidlyStatistic("0", "3")
            runIfAgreed {
                WxLoginUtil.loginWithWechat(this)
            }
        } else if (v == btnAccountLogin) {
            loginVm.rapidlyStatistic("0", "26")
            // 账号登录
            runIfAgreed {
                accountLoginRequested = true
                if (hasPhoneStatePermission()) {
                    chooseLoginFlow()
                } else {
                    requestPhoneStatePermission(object : Callback {
                        override fun onNumberReady() {
                            chooseLoginFlow()
                        }

                        override fun onFallbackToVerification() {
                            PRouter.navigate(this@LoginActivity, "/login/verification")
                        }
                    })
                }
            }
        } else if (v == tvUserAgreement) {
            val transportModel = WebTransportModel()
            transportModel.title = "用户协议"
            // The country code CN gets the Ch URL, and any other country code gets the Hk URL.
            if (resources.configuration.locale.country == "CN") {
                transportModel.url = WebUrlConfig.lanprotocolscCh
            } else {
                transportModel.url = WebUrlConfig.lanprotocolscHk
            }
            WebActivity.launch(this, transportModel)
        } else if (v == tvUserPrivate) {
            val transportModel = WebTransportModel()
            transportModel.title = "隐私政策"
            if (resources.configuration.locale.country == "CN") {
                transportModel.url = WebUrlConfig.privacyscCh
            } else {
                transportModel.url = WebUrlConfig.privacyscHk
            }
            WebActivity.launch(this, transportModel)
        } else if (v == btnOneKeyLogin) {
            // This button only records statistic "11"; no login starts from it here.
            loginVm.rapidlyStatistic("0", "11")
        } else if (v == ll_youke) {
            runIfAgreed {
                loginVm.touristLogin()
            }
        }
    }

    // Runs action at once if the box is ticked. Otherwise it shows ProtocolDialog and runs action
    // only after agreement; for example, tapping WeChat while unticked and then agreeing starts
    // WeChat login without a second tap. Declining drops the action.
    private fun runIfAgreed(action: () -> Unit) {
        if (cbAgree.isChecked) {
            action()
        } else {
            ProtocolDialog().setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {
                    loginVm.rapidlyStatistic("0", "2")
                }

                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    cbAgree.isChecked = true
                    loginVm.rapidlyStatistic("0", "1")
                    action()
                }
            }).show(supportFragmentManager, null)
        }
    }

    // The prepare result sets oneKeyAvailable for later chooseLoginFlow calls. The callback may be
    // null when only the flag matters.
    private fun prepareOneKeyNumber(callback: Callback?) {
        OauthManager.getInstance().checkPermissionThenPrepare(this, object : OauthManager.PrepareNumCallBack {
            override fun onSuccess() {
                oneKeyAvailable = true
                callback?.onNumberReady()
            }

            override fun onFailure(code: Int, msg: String) {
                oneKeyAvailable = false
                callback?.onFallbackToVerification()
            }
        })
    }

    // A denial is stored in ONE_KEY_ISREFUSE, which makes initViewData prompt again on the next
    // launch. A grant clears it and continues to prepareOneKeyNumber with the same callback.
    private fun requestPhoneStatePermission(callback: Callback) {
        val helper = PermissionHelper(this)
        val permissions = mapOf(
            Manifest.permission.READ_PHONE_STATE to "读取手机状态"
        )
        helper.request(permissions, object : PermissionCallback {
            override fun onGranted() {
                SpUtil.get(SPConstant.Login.spName)
                    .putBoolean(SPConstant.Login.ONE_KEY_ISREFUSE, false)
                prepareOneKeyNumber(callback)
            }

            override fun onDenied(permission: String?, reason: String?) {
                SpUtil.get(SPConstant.Login.spName)
                    .putBoolean(SPConstant.Login.ONE_KEY_ISREFUSE, true)
                // The callback is not invoked on denial, so only a flow started from the account
                // button falls back to verification.
                if (accountLoginRequested) {
                    PRouter.navigate(this@LoginActivity, "/login/verification")
                }
            }
        })
    }

    override fun onSuccess(accessToken: String, code: Int) {
        // Only code 3600 passes the token to getWXAccessToken, with 0; any other code is ignored.
        if (code == 3600) {
            loginVm.getWXAccessToken(accessToken, 0)
        }
    }

    override fun onShareSuccess() {
    }

    override fun onCancel() {
        // A cancel shows the login_wxcancel string, while onFailure below shows the message
        // exactly as received.
        val msg = getString(R.string.login_wxcancel)
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onFailure(code: Int, msg: String) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

}
