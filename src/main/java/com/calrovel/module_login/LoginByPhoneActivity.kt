/*
 * Account-and-password login screen with a WeChat login alternative. Both input fields share one
 * text watcher that calls refreshInputState, which caches the typed values and enables the login
 * button only when both inputs qualify. A single click handler finds the tapped widget by
 * comparing it against each view. Login requests go to a lazily created LoginViewModel, and
 * observeLiveData opens the main screen and closes this one once that view model publishes
 * non-null user info. WeChat results arrive through the LoginCallback methods.
 */
package com.calrovel.module_login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.LoginRes
import com.fenrinor.selsatec.dialog.CommonCenterDialog
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.ut.StatusBarUtil
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.uitls.Utility
import com.galmeto.base.viewmodel.LoginViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/login/loginbyphone")
class LoginByPhoneActivity : BaseActivity(), View.OnClickListener, LoginCallback {

    /**
     * Created on first read of loginVm through ActivityVmFac, which receives the application, the
     * launching intent's extras and this activity; the instance lives in this activity's
     * viewModelStore.
     */
    private val loginVmLazy = ViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { ActivityVmFac(this.application, intent.extras, this) }
    )

    /**
     * Assigned only in refreshInputState. The login button stays disabled until that runs, so the
     * login click reads these fields after they are set.
     */
    private lateinit var accountId: String
    private lateinit var password: String
    /**
     * Cached results of the last refreshInputState call; together they decide whether the login
     * button is enabled.
     */
    private var hasAccount: Boolean = false
    private var passwordValid: Boolean = false
    /**
     * Starts false and flips on every tap of the eye icon.
     */
    private var passwordVisible = false

    override fun getLayoutId(): Int = R.layout.actiity_login_phone

    /**
     * The same textWatcher is attached to both fields, so an edit in either one re-checks both
     * inputs.
     */
    override fun initViewData() {
        Glide.with(this@LoginByPhoneActivity)
            .load(
                PreLoadResHelper.getRemoteRes(LoginRes(),
                    "login_main_weixin_white"
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.ivLoginWechat))

        StatusBarUtil.initStatusBar(this)

        // 设置按钮初始状态
        findViewById<Button>(R.id.btnLogin).isEnabled = false

        // 账号输入框监听
        findViewById<EditText>(R.id.etUserId).addTextChangedListener(textWatcher)
        // 密码输入框监听
        findViewById<EditText>(R.id.etPassWord).addTextChangedListener(textWatcher)

        findViewById<ImageView>(R.id.ivLoginWechat).setOnClickListener (this)
        findViewById<Button>(R.id.btnLogin).setOnClickListener (this)
        findViewById<ImageView>(R.id.ivAccountDel).setOnClickListener (this)
        findViewById<ImageView>(R.id.ivPwdEye).setOnClickListener (this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener (this)
        findViewById<TextView>(R.id.tvForgetPassword).setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Only a non-null user info value navigates; a null emission is ignored and the screen
        // stays open.
        loginVm.getUserInfoLiveData().observe(this@LoginByPhoneActivity, {
            it?.let {
                PRouter.navigate(this, "/main/main")
                finish()
            }
        })
    }

    // 文本变化监听器
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Runs after every change, including the setText("") call made when the account clear icon
        // is tapped.
        override fun afterTextChanged(s: Editable?) {
            refreshInputState()
        }
    }

    private fun refreshInputState() {
        // 获取输入値
        accountId = findViewById<EditText>(R.id.etUserId).text.toString()
        password = findViewById<EditText>(R.id.etPassWord).text.toString()

        hasAccount = accountId.isNotEmpty()
        // A password needs at least 8 characters: "abcdefgh" passes and "abcdefg" does not.
        passwordValid = password.length > 7

        val btn = findViewById<Button>(R.id.btnLogin)
        val enable = hasAccount && passwordValid
        btn.isEnabled = enable
        // The text color follows the enabled state set above: white when enabled, color_808080
        // when disabled.
        btn.setTextColor(
            if (btn.isEnabled)
                this.resources.getColor(R.color.white)
            else
                this.resources.getColor(R.color.color_808080)
        )

        // Clearing the account with this icon fires the watcher again, which hides the icon and
        // disables login.
        if (accountId.isNotEmpty()) {
            findViewById<ImageView>(R.id.ivAccountDel).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivAccountDel).visibility = View.GONE
        }

        if (password.isNotEmpty()) {
            findViewById<ImageView>(R.id.ivPwdEye).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivPwdEye).visibility = View.GONE
        }
    }

    override fun onSuccess(accessToken: String, expiresIn: Int) {
        // A token with expiresIn 3600 is passed on with 0 as the second argument. Any other expiry
        // is dropped with no message.
        if (expiresIn==3600){
            loginVm.getWXAccessToken(accessToken,0)
        }
    }

    override fun onCancel() {
        Toast.makeText(this, getString(R.string.login_wxcancel), Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(code: Int, msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onShareSuccess() {

    }

    /**
     * Each branch calls findViewById again and compares the result by reference with the clicked
     * view.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.ivBack)){
            finish()
        }else if (v==findViewById<ImageView>(R.id.ivLoginWechat)){
            WxLoginUtil.loginWithWechat(this)
        }else if (v==findViewById<Button>(R.id.btnLogin)){
            // The lambda runs when login fails. A successful login is handled through the user
            // info observer instead.
            loginVm.loginByAccount(accountId, password) {
                lifecycleScope.launch {
                    // Shows the message from Utility.getErrMsg for one second, then dismisses it
                    // with state loss allowed, so closing after state is saved does not throw.
                    val dialog = CommonCenterDialog.newInstance(
                        Utility.getErrMsg(it.message),
                        0
                    )
                    dialog.show(supportFragmentManager, "")
                    // Runs in lifecycleScope, so the delay is cancelled if the activity is
                    // destroyed and the dismiss call is skipped.
                    delay(1000)
                    dialog.dismissAllowingStateLoss()
                }
                findViewById<Button>(R.id.btnLogin).isEnabled = true
            }
        }else if (v==findViewById<ImageView>(R.id.ivAccountDel)){
            findViewById<EditText>(R.id.etUserId).setText("")
        }else if (v==findViewById<ImageView>(R.id.ivPwdEye)){
            togglePasswordVisibility()
        }else if (v==findViewById<TextView>(R.id.tvForgetPassword)){
            PRouter.navigate(this,"/userCenter/modifyPwdByPhone")
        }

    }

    private fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            findViewById<ImageView>(R.id.ivPwdEye).setImageResource(R.drawable.login_icon_eyes_open)                                // 明文
            findViewById<EditText>(R.id.etPassWord).transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            findViewById<ImageView>(R.id.ivPwdEye).setImageResource(R.drawable.login_icon_eyes)                               // 暗文
            findViewById<EditText>(R.id.etPassWord).transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        // 保持光标在文本末尾
        findViewById<EditText>(R.id.etPassWord).setSelection(findViewById<EditText>(R.id.etPassWord).text.toString().length)

    }


    /**
     *  获取loginVm
     */
    private val loginVm: LoginViewModel
        get() = loginVmLazy.value
}
