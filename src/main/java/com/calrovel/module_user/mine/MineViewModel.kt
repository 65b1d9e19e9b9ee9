/*
 * Fetches the current user's profile and publishes it as LiveData, updating the shared
 * UserInfoManager cache first so cache readers see fresh data.
 */
package com.calrovel.module_user.mine

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class MineViewModel(application: Application) :  BaseViewModel(application) {
    val userInfoLiveData by lazy { MutableLiveData<UserInfo>() }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        getRepo(UserReposity::class.java).getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
                userInfoLiveData.value = it
            }, {
                // A failure only prints the stack trace; the LiveData keeps its previous value and
                // there is no retry.
                it.printStackTrace()
            })
    }

}
