/*
 * Keeps the main screen's user state: creating it starts an update check, and each resume of an
 * observed lifecycle fetches the current user's info from the repository. A successful result is
 * stored through UserInfoManager first and then published to userInfoLiveData.
 */
package com.quararen.xxliving.activity

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.IsRechargeModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.bzupdate.UpdateHelper

class MainVm(application: Application, arguments: Bundle?) : BaseViewModel(application, arguments) {

    init {
        UpdateHelper.checkUpdate()
    }

    val userInfoLiveData by lazy {
        MutableLiveData<UserInfo>()
    }

    val isRechargeLiveData by lazy {
        MutableLiveData<IsRechargeModel>()
    }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        getRepo(UserReposity::class.java)
            .getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
                // Setting value rather than postValue requires this callback to run on the main
                // thread. Updating UserInfoManager first means later readers of the shared cache
                // see the same data observers receive.
                userInfoLiveData.value = it
            }, { it.printStackTrace() })
    }
    /**
     * This runs only when the view model is registered as an observer of a lifecycle, so the user
     * info is refetched on every return to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @SuppressLint("CheckResult")
    fun onResume() {
        loadUserInfo()
    }

}
