/*
 * Reports or blocks another user from a popup. Both actions send the current user's id and the
 * target id through UserReposity. Both share dissMissLiveData, which closes the popup on success.
 * Each action shows the loading indicator during the request and toasts the result.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import io.reactivex.functions.Consumer

class BlackReportViewModel(application: Application) : BaseViewModel(application) {
    // 关闭弹窗
    val dissMissLiveData by lazy { MutableLiveData<Unit?>() }
    // 举报用户
    @SuppressLint("CheckResult")
    fun reportUser(reason: String, candidate: Int){
        // candidate  被举报人id
        showLoadingCall?.invoke(true)
        // The current user id is converted to Int to match the report endpoint; reason is passed
        // after the candidate id.
        getRepo(UserReposity::class.java).reportUser(UserInfoManager.getUserId().toInt(),
                candidate, reason)
                .subscribe(Consumer {
                    showLoadingCall?.invoke(false)
                    // The dismiss signal fires only on success, so the popup stays open after a
                    // failed report.
                    dissMissLiveData.value = Unit
                    "举报成功".asToast()
                },
                Consumer {
                    showLoadingCall?.invoke(false)
                    it.message?.asToast()
                    it.printStackTrace()
                })
    }

    /**
     * Blocks the candidate user through optionBlackList with the "add" option, mirroring the
     * "cancel" option used for un-blocking.
     */
    @SuppressLint("CheckResult")
    fun addToBlacklist(candidate: Int){
        // candidate  被拉黑人id
        // option： add拉黑/cancel解黑
        showLoadingCall?.invoke(true)
        getRepo(UserReposity::class.java).optionBlackList(UserInfoManager.getUserId().toInt(),
                candidate, "add")
                .subscribe(Consumer {
                    showLoadingCall?.invoke(false)
                    dissMissLiveData.value = Unit
                    "拉黑成功".asToast()
                },
                        Consumer {
                            showLoadingCall?.invoke(false)
                            // The error message string is matched exactly to spot a server code
                            // meaning the user is already blocked.
                            when(it.message){
                                "Err_SNS_BlackListAdd_Already_Exist" -> {
                                    "该用户已被拉黑".asToast()
                                }
                                else -> {
                                    // Any other error message is toasted raw, and only these
                                    // errors have their stack trace printed.
                                    it.message?.asToast()
                                    it.printStackTrace()
                                }
                            }
                        })
    }
}
