/*
 * Runs a timed match screen that loads the user's avatar, plays a heart-wave animation and posts a
 * two-second timeout. When the timeout fires, the dialog closes, records a statistic through the
 * login view model and opens MatchSuccDialog. Dismissing earlier, for example with the cancel
 * button, removes the timeout in onDismiss, so no success dialog follows.
 */
package com.calrovel.module_chat.dialog

import android.content.DialogInterface
import androidx.fragment.app.createViewModelLazy
import com.meldenix.vm.FragmentVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.ut.MainThreadHelper
import com.calrovel.module_chat.R
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.dialog_make_friend.*

class MatchFriendDialog : BasicDialogFragment() {
    // The view model is created lazily, so the factory and its activity!! lookup run only when the
    // timeout task first reads loginVm, and the fragment must still be attached then.
    private val loginVm: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { this.viewModelStore },
        { FragmentVmFac(activity!!.application, this.arguments, this) }
    )

    override fun getViewLayoutId() = R.layout.dialog_make_friend

    override fun initViewData() {
        tvCancelMatch.setOnClickListener {
            dismiss()
        }

        // The avatar comes from the user profile, falls back to the login model when that is null,
        // and shows the default circle if loading fails.
        ImageLoader.with(context)
            .setUrl(UserInfoManager.getUserInfo()?.avatar ?: UserInfoManager.getLoginModel()?.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(ivMyHead)

        MainThreadHelper.postDelayed(matchTimeoutTask, 2 * 1000L)

        ivHeartWave.apply {
            setAnimation("heart_wave.zip") //添加动画文件
            playAnimation()
        }
    }

    val matchTimeoutTask = Runnable {
        // Because dismiss() runs first, onDismiss removes this same runnable while it is already
        // executing, which does not stop the remaining steps.
        dismiss()
        loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "35")

        MatchSuccDialog().show(parentFragmentManager, "")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ivHeartWave.cancelAnimation()
        MainThreadHelper.removeCallbacks(matchTimeoutTask)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
