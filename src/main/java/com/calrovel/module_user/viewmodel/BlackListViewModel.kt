/*
 * Loads the current user's paged blacklist and removes entries from it. Each request goes through
 * UserReposity. The results are pushed to two LiveData fields for the list screen to observe.
 * Loading uses no loading indicator or toast. Cancelling shows the loading indicator and toasts
 * the outcome.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.BlackListModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import io.reactivex.functions.Consumer

class BlackListViewModel(application: Application) : BaseViewModel(application) {
    // 黑名单用户列表
    val blackListLiveData by lazy { MutableLiveData<BlackListModel?>() }
    // 取消拉黑返回
    val cancelBlackLiveData by lazy { MutableLiveData<BlackListModel.ListBean?>() }
    /*
     *  获取黑名单用户列表
     */
    @SuppressLint("CheckResult")
    fun loadBlacklist(page: Int, lastid: Long){
        // The user id is passed without toInt() here, unlike optionBlackList below. page and
        // lastid are forwarded unchanged for paging.
        getRepo(UserReposity::class.java).getBlacklist(UserInfoManager.getUserId(), page, lastid)
                .subscribe(Consumer {
                    blackListLiveData.value = it
                },
                Consumer {
                    // Posting null on failure lets observers tell a failed load apart from an
                    // empty page.
                    blackListLiveData.value = null
                    it.printStackTrace()
                })
    }

    /*
     *  解除拉黑
     */
    @SuppressLint("CheckResult")
    fun cancelBlacklist(data: BlackListModel.ListBean){  // option： add拉黑/cancel解黑
        showLoadingCall?.invoke(true)
        // The "cancel" option selects un-blocking on the same endpoint that "add" uses to block.
        getRepo(UserReposity::class.java).optionBlackList(UserInfoManager.getUserId().toInt(),
                data.uid.toInt(), "cancel")
                .subscribe(Consumer {
                    showLoadingCall?.invoke(false)
                    // Emits the original entry rather than the response, so the observer knows
                    // exactly which row to remove.
                    cancelBlackLiveData.value = data
                    "解除成功".asToast()
                },
                        Consumer {
                            showLoadingCall?.invoke(false)
                            it.printStackTrace()
                            // The toast is skipped when the error has no message.
                            it.message?.asToast()
                        })
    }
}
