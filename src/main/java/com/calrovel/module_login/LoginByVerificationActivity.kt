/*
 * Runs phone-number login by SMS code, with WeChat login as an alternative. The two text watchers
 * copy the field contents into phoneNum and codeNum and enable or disable the buttons. Requesting
 * a code goes through bindVm. When bindVm emits on showTimeCountLiveData, the code row appears and
 * a 60-second countdown starts. The login button passes the phone, code and bindVm.smsId to
 * loginVm. Any non-null user info from loginVm opens the main screen and closes this one.
 */
package com.calrovel.module_login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.LoginRes
import com.fenrinor.selsatec.dialog.bind.SafeBindViewModel
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.ut.StatusBarUtil
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.uitls.TimeCountUtil
import com.galmeto.base.uitls.VerificationUtils
import com.galmeto.base.viewmodel.LoginViewModel

import kotlinx.android.synthetic.main.actiity_login_verification.*

@Route(path = "/login/verification")
class LoginByVerificationActivity : BaseActivity(), LoginCallback, View.OnClickListener {

    // Assigned only by updateCodeButton and updateLoginButton, which the text watchers call;
    // onClick and updateLoginButton read the stored values rather than the fields.
    lateinit var phoneNum: String
    lateinit var codeNum: String
    // The countdown runs 60000 ms. It is added as a lifecycle observer in initViewData, and its
    // listener drives the resend label.
    private var timeCountUtil = TimeCountUtil(60 * 1000L)
    // Both view models come from the same factory, built from the application, the intent extras
    // and this activity.
    private val bindVm: SafeBindViewModel by viewModels { ActivityVmFac(application, intent.extras, this) }
    private val loginVm: LoginViewModel by viewModels { ActivityVmFac(application, intent.extras, this) }
    override fun getLayoutId(): Int {
        return R.layout.actiity_login_verification
    }

    override fun initViewData() {
        Glide.with(this)
                .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_weixin_white"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivLoginWechat)
        StatusBarUtil.setTransparent(this)
        lifecycle.addObserver(timeCountUtil)
        // Starts disabled; updateCodeButton enables it once the phone field holds exactly 11
        // characters.
        btn_code.isEnabled = false
        etUserId.addTextChangedListener(mTextWatcher)
        etCode.addTextChangedListener(codeTextWatcher)
        btn_code.setOnClickListener(this)
        tv_time_count.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivLoginWechat.setOnClickListener(this)
        tv_phone_login.setOnClickListener(this)
        ivAccountDel.setOnClickListener(this)
        // While ticking, the resend label is disabled and shows the seconds left, the code button
        // stays hidden and the login button shown; on finish the label becomes a resend action
        // again.
        timeCountUtil.timeCountUtilListener = object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                tv_time_count.text = "重新发送"
                tv_time_count.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_time_count.isEnabled = false
                // Integer division truncates, so 42500 ms left shows "42s".
                tv_time_count.text = "${millisUntilFinished / 1000}s"
                btn_code.isGone = true
                btn_login.isGone = false
            }

        }

    }

    override fun observeLiveData() {
        // Clicking the code button does not start the timer itself; only this emission reveals the
        // code row and starts counting.
        bindVm.showTimeCountLiveData.observe(this) {
            rl_code_edit.isGone = false
            btn_code.isGone = true
            timeCountUtil.start()
        }

        // Null values are ignored, so a failed or empty result leaves the user on this screen.
        loginVm.getUserInfoLiveData().observe(this, {
            if (it != null) {
                PRouter.navigate(this, "/main/main")
                finish()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.tv_phone_login -> PRouter.navigate(this, "/login/loginbyphone")
            // The first request and the resend label share this path. Only the code button records
            // the statistic, and the number's format is checked here before sending.
            R.id.tv_time_count, R.id.btn_code -> {
                if (v.id == R.id.btn_code) {
                    loginVm.rapidlyStatistic("0", "25")
                }
                if (!VerificationUtils.machPhoneNum(phoneNum)) {
                    "手机号码格式不正确".asToast()
                    return
                }
                bindVm.sendSmsCode(phoneNum, "2") {

                }
                // Disabled after a request so it can't be pressed again until updateCodeButton
                // runs on the next edit.
                btn_code.isEnabled = false
            }
            R.id.btn_login -> {
                // bindVm.smsId ties the entered code to the SMS request made earlier through
                // bindVm.
                loginVm.loginByVerification(phoneNum, codeNum, bindVm.smsId)
            }
            R.id.ivLoginWechat -> {
                WxLoginUtil.loginWithWechat(this)
            }
            R.id.ivAccountDel -> {
                etUserId.text.clear()
            }
        }
    }

    /**
     * 微信授权成功回调,有效期为 3600 时请求 accessToken
     */
    override fun onSuccess(accessToken: String, expiresIn: Int) {
        // Any expiresIn other than exactly 3600 is dropped without a message.
        if (expiresIn == 3600) {
            loginVm.getWXAccessToken(accessToken, 0)
        }
    }

    override fun onFailure(code: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCancel() {
        Toast.makeText(this, getString(R.string.login_wxcancel), Toast.LENGTH_SHORT).show()
    }

    override fun onShareSuccess() {
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateCodeButton()
        }
    }

    private val codeTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateLoginButton()
        }
    }

    private fun updateLoginButton() {
        codeNum = etCode.text.toString()
        // Enabled only when both the code and the stored phone number are non-empty.
        btn_login.isEnabled = if (codeNum.isNotEmpty()) {
            phoneNum.isNotEmpty()
        } else {
            false
        }
        btn_login.setTextColor(if (btn_login.isEnabled) resources.getColor(R.color.white) else resources.getColor(R.color.color_bfbfbf))
    }

    private fun updateCodeButton() {
        phoneNum = etUserId.text.toString()
        // Only the length is checked here; the format is checked on click by machPhoneNum.
        btn_code.isEnabled = phoneNum.length == 11
        btn_code.setTextColor(if (btn_code.isEnabled) resources.getColor(R.color.white) else resources.getColor(R.color.color_bfbfbf))
        // The clear icon shows while the phone field has any text.
        if (phoneNum.isNotEmpty()) {
            ivAccountDel.isVisible = true
        } else {
            ivAccountDel.isGone = true
        }
    }

}
