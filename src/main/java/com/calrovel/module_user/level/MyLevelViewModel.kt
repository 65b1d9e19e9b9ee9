/*
 * Feeds the level screen. loadUserData sends two separate requests through UserReposity for the
 * same uid and puts each result on its own LiveData, so the two can arrive in either order. A
 * failure is only printed and leaves its LiveData unchanged.
 */
package com.calrovel.module_user.level

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.been.UserLevelModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.service.UserReposity

class MyLevelViewModel(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    /**
     * Created on first access, so the activity's observers and loadUserData share the same
     * instance.
     */
    val userLevelLiveData by lazy { MutableLiveData<UserLevelModel>() }

    val userInfoLiveData by lazy { MutableLiveData<UserInfo>() }

    @SuppressLint("CheckResult")
    fun loadUserData(uid: String) {
        getRepo(UserReposity::class.java).getUserLevel(uid).subscribe({
            userLevelLiveData.value = (it)
        }, { e ->
            e.printStackTrace()
        })
        getRepo(UserReposity::class.java).getUserInfo(uid).subscribe({
            userInfoLiveData.value = (it)
        }, { e ->
            e.printStackTrace()
        })

    }
}
