/*
 * Shows the identity-verification screen: it loads its banner image through Glide and reads the
 * authStatus extra from the launching intent, hiding the submit form when that extra equals the OK
 * value. A shared text watcher and the checkbox listener both call updateSubmitButton, which gates
 * btnOk. A tap on btnOk sends the entered name and ID number to
 * IdentityAuthViewModel.submitIdentityAuth. The view model's userAuthInfoLiveData then drives
 * updateAuthView, which can show the form again even if the extra said OK. IdentityAuthViewModel
 * is created lazily in this activity's store with the intent's extras.
 */
package com.calrovel.module_user.safe.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.calrovel.module_user.safe.videomodel.IdentityAuthViewModel
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.PreLoadResHelper
import kotlinx.android.synthetic.main.activity_verified.*

class VerifiedActivity : BaseActivity() {
    private val identityAuthVmDelegate =
        ViewModelLazy(
            IdentityAuthViewModel::class,
            storeProducer = {
                viewModelStore
            },
            factoryProducer = {
                ActivityVmFac(application, intent.extras, this@VerifiedActivity)
            }
        )

    var authStatus = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_verified
    }

    override fun getToolBarTitle(): String {
        return "实名认证"
    }

    override fun initViewData() {
        initToolBar()
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so later
        // opens reuse it.
        Glide.with(this).load(PreLoadResHelper.getRemoteRes(UserRes(),"user_autonym_authentication_fag")).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView12)

        authStatus = intent.getStringExtra("authStatus")
        if (authStatus == AuthType.OK.value){
            clSubmitView.visibility = View.GONE

        }
        etName.addTextChangedListener(textWatcher)
        etIdCard.addTextChangedListener(textWatcher)
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSubmitButton()
        }
        // No check beyond updateSubmitButton happens here; both fields are sent exactly as typed.
        btnOk.setOnClickListener {
            val name = etName.text.toString()
            val idCard = etIdCard.text.toString()
            getIdentityAuthViewModel().submitIdentityAuth(name, idCard)
        }
        tvLiveCoverRure.setOnClickListener {
            var model=WebTransportModel()
            model.url = WebUrlConfig.LIVE_COVER_RULE
            model.title="直播封面内容规范"
            WebActivity.launch(this,model)
        }
    }

    override fun observeLiveData() {
        getIdentityAuthViewModel().userAuthInfoLiveData.observe(this, Observer {authInfo->
            authInfo?.let {
                // Null values are skipped; any is_auth other than "1" counts as not verified and
                // shows the form.
                updateAuthView(authInfo.is_auth == "1")
            }
        })
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

    private fun getIdentityAuthViewModel(): IdentityAuthViewModel {
        return identityAuthVmDelegate.value
    }

    private fun updateAuthView(isSuccess: Boolean) {
        if (isSuccess) {
            clSubmitView.visibility = View.GONE
            tvAuthStatus.text = getString(R.string.identity_type_ok)
            tvAuthStatus.visibility = View.VISIBLE
        } else {
            clSubmitView.visibility = View.VISIBLE
            tvAuthStatus.visibility = View.GONE
        }
    }

    private fun updateSubmitButton() {
        val isCheck = checkBox.isChecked
        val nameNotBlank = etName.text.toString().isNotEmpty()
        // This requires at least 17 characters: an 18-character ID passes, while 16 characters
        // keeps the button disabled even with the box checked and a name filled.
        val idCardLength = etIdCard.text.toString().length > 16
        btnOk.isEnabled = (isCheck && nameNotBlank && idCardLength)
    }

    // Only afterTextChanged does any work, re-evaluating the button after each edit in either
    // field.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            updateSubmitButton()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }
}
