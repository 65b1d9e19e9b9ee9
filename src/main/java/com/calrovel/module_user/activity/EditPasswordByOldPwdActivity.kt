/*
 * Screen for changing a password by entering the account, the old password and a new password. All
 * three fields share one TextWatcher, so every edit re-evaluates whether the confirm button is
 * enabled and which icons are visible. The confirm click passes the field values to
 * ModifyPwdViewModel, and the Boolean it later emits on finishLiveData picks one of two timed
 * dialogs. On success the user is sent to the login route and logged out; on failure an error
 * dialog is shown briefly. The eye icons flip per-field flags that persist between taps and switch
 * masking on and off.
 */
package com.calrovel.module_user.activity

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 旧密码修改密码
 */
@Route(path = "/userCenter/modifyPwdByOldPwd")
class EditPasswordByOldPwdActivity : BaseActivity(), View.OnClickListener {
    /**
     * Flipped on each tap of the matching eye icon and passed to setPasswordVisible; false means
     * the field uses PasswordTransformationMethod.
     */
    private var oldPwdVisible: Boolean = false
    private var newPwdVisible: Boolean = false

    override fun getToolBarTitle(): String = "原密码修改密码"
    override fun isToolBarEnable(): Boolean = true
    override fun getLayoutId(): Int = R.layout.activity_edit_pwd_oldpwd


    /**
     * Scoped to this activity's viewModelStore and built by ActivityVmFac from the application,
     * the intent extras and this activity.
     */
    private val viewModel: ModifyPwdViewModel by ViewModelLazy(
        ModifyPwdViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    /**
     * Only afterTextChanged does work, so any change in any of the three registered fields reruns
     * refreshInputState.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            refreshInputState()
        }
    }

    /**
     * The button is enabled only when the account and old password are non-empty and the new
     * password has at least 8 characters. For example, a 7-character new password keeps it
     * disabled. Lengths here include surrounding spaces, which onClick later trims.
     */
    private fun refreshInputState() {
        val account = findViewById<EditText>(R.id.etPhone).length() > 0
        val pwd = findViewById<EditText>(R.id.etOldPwd).length() > 0
        val code = findViewById<EditText>(R.id.etNewPwd).length() > 7

        val btnRegisterSure = findViewById<Button>(R.id.btnSure)
        btnRegisterSure.isEnabled = account && pwd && code
        // Enabled shows color_808080 text and disabled shows white.
        btnRegisterSure.setTextColor(if (btnRegisterSure.isEnabled) resources.getColor(R.color.color_808080) else resources.getColor(R.color.white))

        val ivAccountDel = findViewById<ImageView>(R.id.ivAccountDel)
        // The clear icon is shown only while the account field has text, and the eye icons follow
        // the same rule for their own fields.
        ivAccountDel.visibility = if (findViewById<EditText>(R.id.etPhone).length() > 0) View.VISIBLE else View.GONE


        val ivOldPwdEye = findViewById<ImageView>(R.id.ivOldPwdEye)
        ivOldPwdEye.visibility = if (findViewById<EditText>(R.id.etOldPwd).length() > 0) View.VISIBLE else View.GONE

        val ivNewPwdEye = findViewById<ImageView>(R.id.ivNewPwdEye)
        ivNewPwdEye.visibility = if (findViewById<EditText>(R.id.etNewPwd).length() > 0) View.VISIBLE else View.GONE

    }

    /**
     * The button must start disabled because refreshInputState runs only after the first edit.
     * This activity is the single click listener for all five clickable views.
     */
    override fun initViewData() {

        initToolBar()
        findViewById<Button>(R.id.btnSure).isEnabled = false
        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(UserRes(), "user_change_password_white"))
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(findViewById<ImageView>(R.id.ivLockTag))

        findViewById<EditText>(R.id.etPhone).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etOldPwd).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etNewPwd).addTextChangedListener(textWatcher)

        findViewById<Button>(R.id.btnSure).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPwdByPhoneGo).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivOldPwdEye).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivNewPwdEye).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivAccountDel).setOnClickListener(this)

    }

    override fun observeLiveData() {
        // true leads to the success path and false to the old-password error path.
        viewModel.finishLiveData.observe(this) { pair ->
            if (pair) {
                // A lifecycleScope coroutine lets the dialog stay up for 3000 ms without blocking
                // the main thread. Dismissing with state loss allowed avoids failing if the state
                // was already saved. Navigation to "/login/login" happens before
                // EnvironmentConfig.onLogout(1).
                lifecycleScope.launch {
                    var dialogFragment = CommonCenterDialog.newInstance(
                        resources.getString(R.string.editpwd_pwd_succuss),
                        1
                    )
                    dialogFragment.show(supportFragmentManager, "")
                    delay(3000)
                    dialogFragment.dismissAllowingStateLoss()
                    PRouter.navigate(
                        this@EditPasswordByOldPwdActivity,
                        "/login/login"
                    )
                    EnvironmentConfig.onLogout(1)
                }

            } else {
                // Same pattern as the success path, but the dialog is dismissed after 1000 ms and
                // the user stays on this screen.
                lifecycleScope.launch {
                    var dialogFragment = CommonCenterDialog.newInstance(
                        resources.getString(R.string.editpwd_olopwd_error),
                        0
                    )
                    dialogFragment.show(supportFragmentManager, "")
                    delay(1000)
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * The clicked view is identified by comparing it with each view fetched again by id.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<Button>(R.id.btnSure)) {
            val phone = findViewById<EditText>(R.id.etPhone).text.toString()
            val pwd = findViewById<EditText>(R.id.etOldPwd).text.toString().trim()
            // The account is sent untrimmed, while both passwords are trimmed.
            val code = findViewById<EditText>(R.id.etNewPwd).text.toString().trim()

            viewModel.modifyPassword(phone, pwd, code)
        } else if (v == findViewById<TextView>(R.id.tvPwdByPhoneGo)) {
            // finish() removes this screen so going back does not return to it.
            PRouter.navigate(this, "/userCenter/modifyPwdByPhone")
            finish()
        } else if (v == findViewById<ImageView>(R.id.ivOldPwdEye)) {
            oldPwdVisible = !oldPwdVisible
            setPasswordVisible(findViewById(R.id.ivOldPwdEye), findViewById(R.id.etOldPwd), oldPwdVisible)
        } else if (v == findViewById<ImageView>(R.id.ivNewPwdEye)) {
            newPwdVisible = !newPwdVisible
            setPasswordVisible(findViewById(R.id.ivNewPwdEye), findViewById(R.id.etNewPwd), newPwdVisible)
        } else if (v == findViewById<ImageView>(R.id.ivAccountDel)) {
            // Clearing the text fires the watcher, which hides this icon and disables the button.
            findViewById<EditText>(R.id.etPhone).setText("")
        }
    }

    /**
     * Swaps the eye icon and the transformation method, then puts the cursor back at the end of
     * the current text.
     */
    private fun setPasswordVisible(ivEye: ImageView, etPwd: EditText, visible: Boolean) {
        if (visible) {
            ivEye.setImageResource(R.drawable.login_icon_eyes_open)
            etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            ivEye.setImageResource(R.drawable.login_icon_eyes)
            etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        etPwd.setSelection(etPwd.text.toString().length)
    }



}
