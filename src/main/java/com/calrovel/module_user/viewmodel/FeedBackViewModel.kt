/*
 * Submits feedback text together with the current user id parsed to Int. A loading indicator
 * covers the request, and the outcome is shown as a toast.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

/*
* 反馈
* */
class FeedBackViewModel(application: Application) : BaseViewModel(application) {
    @SuppressLint("CheckResult")
    fun sendFeedback(content:String) {
        // Loading is switched on before the request and switched off in both result branches.
        getShowLoadingCall()?.invoke(true)
        getRepo(UserReposity::class.java)
            .postFeedBack(UserInfoManager.getUserId().toInt(),"11111",content!!)
            .subscribe({
                getShowLoadingCall()?.invoke(false)
                toast("反馈成功")
            }, {
                getShowLoadingCall()?.invoke(false)
                it.printStackTrace()
                // The error message is toasted only when it is non-null.
                it?.message?.asToast()
            })

    }
}
