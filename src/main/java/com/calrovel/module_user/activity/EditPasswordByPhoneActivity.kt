/*
 * Runs a screen that changes the password using a phone number, an SMS verification code and a new
 * password. Text watchers on the three inputs call refreshSubmitState, which copies the fields
 * into phone, verCode and password and enables the confirm button only when all three pass. Taps
 * reach onClick, which hands work to the view model: sendSms2 asks for a code, and each
 * showTimeCountLiveData emission starts a 60-second countdown on the code button. resetPassword's
 * result arrives on finishLiveData, which shows a timed dialog and, on success, navigates to login
 * and calls EnvironmentConfig.onLogout.
 */
package com.calrovel.module_user.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.UserRes
import com.fenrinor.selsatec.dialog.CommonCenterDialog
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.calrovel.module_user.viewmodel.ModifyPwdViewModel
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.uitls.TimeCountUtil
import com.galmeto.base.uitls.VerificationUtils

import kotlinx.android.synthetic.main.activity_edit_pwd_phone.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/userCenter/modifyPwdByPhone")
class EditPasswordByPhoneActivity : BaseActivity(), View.OnClickListener {
    // View model scoped to this activity, built with the intent extras
    private val viewModel by ViewModelLazy(
        ModifyPwdViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )
    private var passwordVisible = false
    /**
     * These three are assigned only in refreshSubmitState, so onClick must not read them before
     * the first edit; tvGetVerCode and btnSure1 start disabled, which keeps their clicks from
     * reaching onClick until then.
     */
    lateinit var phone: String
    lateinit var verCode: String
    lateinit var password: String
    /**
     * The duration is in milliseconds: 60000 gives a 60-second countdown, and onTick divides by
     * 1000 for the label.
     */
    private var timeCounter = TimeCountUtil(60000)

    init {
        // Registered with the activity lifecycle from the constructor, before any lifecycle
        // callback runs.
        lifecycle.addObserver(timeCounter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_pwd_phone
    }

    override fun getToolBarTitle(): String {
        return "手机号修改密码"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

    override fun initViewData() {
        initToolBar()
        Glide.with(this).load(
            PreLoadResHelper.getRemoteRes(
                UserRes(), "user_change_password_white"
            )
        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivLockTag)
        // refreshSubmitState enables the code button on the first edit of any field.
        tvGetVerCode.isEnabled = false
        btnSure1.isEnabled = false

        etPhone.addTextChangedListener(textWatcher)
        etVerCode.addTextChangedListener(textWatcher)
        etPassWord.addTextChangedListener(textWatcher)

        tvGetVerCode.setOnClickListener(this)
        btnSure1.setOnClickListener(this)
        tvOldpwdGo.setOnClickListener(this)
        ivAccountDel.setOnClickListener(this)
        ivPwdEye.setOnClickListener(this)
        // When the countdown ends, onFinish restores the label and calls refreshSubmitState, which
        // enables the code button again; it also makes the button clickable.
        timeCounter.timeCountUtilListener = object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                tvGetVerCode.text = getString(R.string.login_get_ver_code)
                refreshSubmitState()
                tvGetVerCode.isClickable = true
            }

            override fun onTick(l: Long) {
                // Integer division truncates: l = 45300 shows "45s后重新发送".
                tvGetVerCode.text = (l / 1000).toString() + "s后重新发送"
                tvGetVerCode.isClickable = false
            }

        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            refreshSubmitState()
        }
    }

    fun refreshSubmitState() {
        // Enabled on every edit, even during a countdown; onTick sets isClickable to false, so
        // clicks stay blocked until onFinish.
        tvGetVerCode.isEnabled = true
        phone = etPhone.text.toString()
        verCode = etVerCode.text.toString()
        password = etPassWord.text.toString()
        val isPhoneEnabled = VerificationUtils.machPhoneNum(phone)
        val isVerCodeEnabled = TextUtils.isEmpty(verCode).not()
        val isPasswordEnabled = TextUtils.isEmpty(password).not()
        // Needs all three: a phone that passes machPhoneNum, code "1234" and an empty password
        // still leaves the button disabled.
        btnSure1.isEnabled = isPhoneEnabled && isVerCodeEnabled && isPasswordEnabled
        btnSure1.setTextColor(
            if (btnSure1.isEnabled) resources.getColor(R.color.color_808080)
            else resources.getColor(
                R.color.white
            )
        )
    }

    override fun observeLiveData() {
        viewModel.showTimeCountLiveData.observe(this) { timeCounter.start() }
        viewModel.finishLiveData.observe(this) {
            // true shows the success dialog (mode 1) for 3000 ms, then navigates to login and
            // calls onLogout(1); false shows the error dialog (mode 0) for 1000 ms. lifecycleScope
            // cancels these coroutines if the activity is destroyed, so a delay cut short skips
            // the later steps.
            if (it) {
                lifecycleScope.launch {
                    val pwdSuccess = resources.getString(R.string.editpwd_pwd_succuss)
                    var inst =
                        CommonCenterDialog.newInstance(pwdSuccess, 1)
                    inst.show(supportFragmentManager, "")
                    delay(3000)
                    inst.dismissAllowingStateLoss()
                    PRouter.navigate(this@EditPasswordByPhoneActivity, "/login/login")
                    EnvironmentConfig.onLogout(1)
                }
            } else {
                lifecycleScope.launch {
                    val pwdSuccess = resources.getString(R.string.editpwd_sendsms_error)
                    val ins = CommonCenterDialog.newInstance(pwdSuccess, 0)
                    ins.show(supportFragmentManager, "")
                    delay(1000)
                    ins.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            tvGetVerCode -> {
                // Checked again here because the code button is enabled after any edit, whatever
                // the phone number contains.
                if (!VerificationUtils.machPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show()
                } else {
                    // The lambda disables the code button; when it runs is up to the view model.
                    viewModel.sendSms2(phone) { tvGetVerCode.isEnabled = false }
                }
            }
            btnSure1 -> {
                viewModel.resetPassword(phone, password, verCode)
            }
            tvOldpwdGo -> {
                PRouter.navigate(this, "/userCenter/modifyPwdByOldPwd")
                // Finishing removes this screen, so going back from the old-password screen does
                // not return here.
                finish()
            }
            ivAccountDel -> {
                // Clearing the field fires the text watcher, so refreshSubmitState runs and the
                // confirm button is disabled.
                etPhone.setText("")
            }
            ivPwdEye -> {
                togglePasswordVisibility()
            }
        }
    }

    private fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible

        if (passwordVisible) {
            ivPwdEye.setImageResource(R.drawable.login_icon_eyes_open)
            etPassWord.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            ivPwdEye.setImageResource(R.drawable.login_icon_eyes)
            etPassWord.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        // Puts the cursor back at the end of the text after the transformation method changes.
        etPassWord.setSelection(etPassWord.text.toString().length)
    }

}
