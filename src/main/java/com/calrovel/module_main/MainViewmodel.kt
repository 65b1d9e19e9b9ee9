/*
 * Fetches main-screen data for the current user, taking the user id from UserInfoManager and
 * calling LiveReposity or RoomReposity through getRepo. Each loadX method subscribes once to its
 * request and, on success, writes the result into a matching MutableLiveData that the UI reads
 * through getX or the public focusList. loadFirstChangeConfig is the exception and answers through
 * the LifeCircleCallBack passed in. Several failures only toast the error message and leave the
 * holder unchanged. The loads share no state beyond the user id, so they can be called in any
 * order.
 */
package com.calrovel.module_main

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.galmeto.base.BaseApplication
import com.galmeto.base.been.FirstChangeConfig
import com.galmeto.base.been.IsRechargeModel
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.MainTaskModel
import com.galmeto.base.been.UnlockPositionModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.room.RoomReposity

class MainViewmodel(application: Application, bundle: Bundle?) : BaseViewModel(
    application, bundle
) {
    private val liveList = MutableLiveData<List<LiveModel>>()

    fun getLiveList(): MutableLiveData<List<LiveModel>> {
        return liveList
    }

    @SuppressLint("CheckResult")
    fun loadLiveList() {
        // Sends the user id as a string together with the fixed "rm" argument, and publishes the
        // received list as it arrives.
        getRepo(LiveReposity::class.java).liveList(
            UserInfoManager.getUserId().toString(),
            "rm"
        ).subscribe({
            it.forEach {
                if (it.online_live == "1") {

                }
            }

            liveList.value = it

        }, {

            // A failure clears the list to null instead of keeping the old one, so observers of
            // getLiveList must handle a null value.
            liveList.value = null
            it?.printStackTrace()


        })
    }

    /**
     * Public, unlike the other holders, and written only on success, so a failed loadFocusList
     * leaves the last list in place.
     */
    val focusList = MutableLiveData<List<LiveModel>>()

    @SuppressLint("CheckResult")
    fun loadFocusList() {
        getRepo(LiveReposity::class.java).liveGuanzhuList(
            UserInfoManager.getUserId().toString()
        ).subscribe({
            focusList.value = it

        }, {

            it?.printStackTrace()

        })
    }

    private val unlockPositionLive = MutableLiveData<UnlockPositionModel>()

    fun getUnlockPositionLive(): MutableLiveData<UnlockPositionModel> {
        return unlockPositionLive
    }

    @SuppressLint("CheckResult")
    fun loadUnlockPosition() {
        getRepo(LiveReposity::class.java).getUnlockPosition(UserInfoManager.getUserId())
            .subscribe({
                unlockPositionLive.value = it

            }, {


                Log.d("QWER", "getUnlockPosition: ${it.message}")

                // The toast only appears when the error has a message; with a null message, the
                // debug log above is the only trace.
                it.message?.asToast()
            })
    }

    /**
     * Typed Any, so observers receive whatever unlockPosition emits, without a specific model
     * type.
     */
    private val lockResultLive = MutableLiveData<Any>()

    fun getLockResultLive(): MutableLiveData<Any> {
        return lockResultLive
    }

    @SuppressLint("CheckResult")
    fun lockPosition(position: Int) {
        getRepo(LiveReposity::class.java).unlockPosition(UserInfoManager.getUserId(), position)
            .subscribe({
                lockResultLive.value = it
            }, {

                it.message?.asToast()

            })
    }

    private val firstChangeConfigLive: MutableLiveData<FirstChangeConfig> = MutableLiveData()

    fun getFirstChangeConfigLive(): MutableLiveData<FirstChangeConfig> {
        return firstChangeConfigLive
    }

    /**
     * 获取首次换绑配置
     */
    @SuppressLint("CheckResult")
    fun loadFirstChangeConfig(lifeCallBack: LifeCircleCallBack<FirstChangeConfig>) {
        // Reports only through the supplied callback: notifySuccess on success, and notifyError
        // followed by a stack trace on failure.
        getRepo(LiveReposity::class.java).getFirstChangeConfig(
            UserInfoManager.getUserId()
        ).subscribe({
            lifeCallBack.notifySuccess(it)
        }, {
            lifeCallBack.notifyError(it)
            it.printStackTrace()
        })
    }

    /**
     * The LiveData is built on first access, from either the getter or a loadMainTask result, and
     * that same instance is returned from then on.
     */
    private val mainTaskLazy = lazy {
        MutableLiveData<MainTaskModel>()
    }

    fun getMainTaskLive(): MutableLiveData<MainTaskModel> {
        return mainTaskLazy.value
    }

    @SuppressLint("CheckResult")
    fun loadMainTask() {
        getRepo(LiveReposity::class.java).getMainTask(UserInfoManager.getUserId(),BaseApplication.appId)
            .subscribe({
                // The first .value is the lazily created LiveData, and the second sets the model
                // on it.
                mainTaskLazy.value.value = it
            }, {
                it.message?.asToast()
            })
    }

    private val canLockNumLazy = lazy {
        MutableLiveData<UnlockPositionModel>()
    }

    fun getCanLockNumLive(): MutableLiveData<UnlockPositionModel> {
        return canLockNumLazy.value
    }

    /**
     * 获取可上锁的位置数
     */
    @SuppressLint("CheckResult")
    fun loadCanLockNum() {
        // The lock count and the first-charge status come from RoomReposity rather than
        // LiveReposity.
        getRepo(RoomReposity::class.java).getCanLockNum(UserInfoManager.getUserId()).subscribe({
            // Goes through the getter so the lazy holder is created even if nothing has observed
            // it yet.
            getCanLockNumLive().value = it
        }, {
            it.message?.asToast()
        })
    }

    private val firstChargeLazy = lazy {
        MutableLiveData<IsRechargeModel>()
    }

    fun getFirstChargeLive(): MutableLiveData<IsRechargeModel> {
        return firstChargeLazy.value
    }

    /**
     * 获得首冲状态
     */
    @SuppressLint("CheckResult")
    fun loadFirstCharge() {
        getRepo(RoomReposity::class.java).getFirstCharge(UserInfoManager.getUserId()).subscribe({
            getFirstChargeLive().value = it
        }, {
            it.message?.asToast()
        })
    }
}
