/*
 * Loads paged follower and followed-user lists for a given uid and publishes each to its own
 * LiveData, posting null when the request fails so observers can tell an error from an empty page.
 * Every request also sends the current user's id from UserInfoManager. follow sends a follow-type
 * request through UserReposity and reports the outcome to the caller's LifeCircleCallBack instead
 * of a LiveData.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.galmeto.base.been.CpncernModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.fans.FansFollowReposity

class FansFollowViewModel(application: Application, bundle:Bundle?): BaseViewModel(application, bundle) {

    val fansLiveData:MutableLiveData<List<CpncernModel>> = MutableLiveData()
    val concernLiveData:MutableLiveData<List<CpncernModel>> = MutableLiveData()

    fun loadFansList(page:Int, uid: String) {
        getRepo(FansFollowReposity::class.java)
            .getFansList(uid, UserInfoManager.getUserId(), page)
            .subscribe({
                // The list may be null, in which case this loop is skipped and null is posted.
                // Each follower's is_concern is overwritten from isFollow so items carry the same
                // flag the followed-user list uses.
                it?.forEach {
                    it.is_concern = it.isFollow
                }
                fansLiveData.value = it
            }, {
                // A null value marks failure for observers, unlike an empty list.
                fansLiveData.value = null
                it.printStackTrace()
                toast(it.message)
            })
    }

    fun loadMyConcernList(page:Int, uid: String) {
        getRepo(FansFollowReposity::class.java)
            .getMyConcernList(uid, UserInfoManager.getUserId(), page)
            .subscribe({
                concernLiveData.value = it
            }, {
                concernLiveData.value = null
                it.printStackTrace()
                toast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    fun follow(cpncernModel: CpncernModel, type: String,  lifeCircleCallback: LifeCircleCallBack<FollowWrap>){
        getRepo(UserReposity::class.java)
            .followUser(
                UserInfoManager.getUserId(), type, cpncernModel.uid, "")
            .subscribe({
                // Success is reported only when the repository emits true; a false result reaches
                // neither notifySuccess nor notifyError.
                if (it) {
                    // followed is true only for the exact type "follow"; any other type string
                    // yields false.
                    lifeCircleCallback.notifySuccess(FollowWrap(cpncernModel, type == "follow"))
                }
            }, {
                lifeCircleCallback.notifyError(it)
                it.printStackTrace()
                toast(it.message)
            })
    }

    class FollowWrap(val cpncernModel: CpncernModel, val followed: Boolean)

    val followLiveData by lazy {
        MutableLiveData<FollowWrap>()
    }
}
