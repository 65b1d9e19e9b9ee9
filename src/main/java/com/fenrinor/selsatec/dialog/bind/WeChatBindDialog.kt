/*
 * Shows a dialog that offers two ways to bind an account: the WeChat logo starts a third-party
 * login, and the phone row replaces this dialog with PhoneBindDialog. The dialog itself is the
 * LoginCallback given to the login, so the result comes back here in onSuccess, onFailure or
 * onCancel. On success with one specific code, the token goes to LoginViewModel. Both view models
 * live in this dialog's own store and are built by FragmentVmFac from the activity's application
 * and the dialog's arguments.
 */
package com.fenrinor.selsatec.dialog.bind

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.R
import com.fenrinor.selsatec.constant.LoginRes
import com.fenrinor.selsatec.constant.MainRes
import com.meldenix.vm.FragmentVmFac
import com.calrovel.lib_thirdlogin.LoginCallback
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.viewmodel.LoginViewModel

class WeChatBindDialog : BasicDialogFragment(), View.OnClickListener, LoginCallback {

    private val safeBindViewModel: SafeBindViewModel by createViewModelLazy(
        SafeBindViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    private val loginVm: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    override fun getViewLayoutId() = R.layout.dialog_wechat_bind

    override fun initViewData() {
        applyCancelable(true)
        requireView().findViewById<ImageView>(R.id.iv_wechat_logo)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_phone_bind)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_cancel)
            .setOnClickListener(this)

        // The header, close and logo images come from PreLoadResHelper's remote resources, and
        // Glide caches both the source and the transformed images on disk.
        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(MainRes(), "wechat_bind_bg"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(requireView().findViewById<ImageView>(R.id.iv_top_bg))

        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(MainRes(), "wechat_bind_close"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(requireView().findViewById<ImageView>(R.id.iv_cancel))

        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_weixin_white"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(requireView().findViewById<ImageView>(R.id.iv_wechat_logo))
    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.iv_wechat_logo -> {
                activity?.let {
                    // The login starts only when the given package is found among the installed
                    // apps; otherwise a toast is shown.
                    if(isAppInstalled(it, "com.tencent.mm")){
                        safeBindViewModel.loginWithWeChat(this)
                    }else{
                        "您还未安装微信客户端".asToast()
                    }
                }
            }
            R.id.ll_phone_bind -> {
                val dlg = PhoneBindDialog()
                // The phone dialog is shown on the parent fragment manager before this one is
                // dismissed, so it does not depend on this dialog staying alive.
                val fm = this.parentFragmentManager
                dlg.show(fm, null)
                dismiss()
            }
            R.id.iv_cancel -> {
                dismiss()
            }
        }

    }

    override fun onSuccess(accessToken: String, errorCode: Int) {
        dismiss()
        // 微信授权成功
        if (errorCode == 3600) {
            // Any other errorCode only closes the dialog, and the second argument is always the
            // fixed value 1.
            loginVm.getWXAccessToken(accessToken, 1)

        }
    }

    override fun onShareSuccess() {
    }

    override fun onFailure(errorCode: Int, msg: String) {
        msg.asToast()
    }

    override fun onCancel() {
        "取消绑定".asToast()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Compares platform against the name of each installed package in turn and returns true on the
     * first match; an empty list returns false at once.
     */
    fun isAppInstalled(activity: FragmentActivity, platform: String): Boolean {
        val packageInfos = activity.packageManager.getInstalledPackages(0)
        if (packageInfos.isEmpty()) {
            return false
        }
        for (i in packageInfos.indices) {
            if (platform == packageInfos[i].packageName) {
                return true
            }
        }
        return false
    }
}
