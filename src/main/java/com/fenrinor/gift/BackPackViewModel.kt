/*
 * Loads the current user's backpack items through GiftReposity and reports each outcome through
 * lazily created LiveData that observers watch. getBackPackList runs inside bg's doWork/catchError
 * blocks, while useprop and rucksackBuyGrab run inside bgDefault. Every repository call passes the
 * current user id from UserInfoManager, converted with toInt.
 */
package com.fenrinor.gift

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.been.RucksackBuyGrabResult
import com.galmeto.base.ext.catchCommonError
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.gift.GiftReposity

class BackPackViewModel(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {
    //背包数据
    val backpackList by lazy {
        return@lazy MutableLiveData<List<PackbackPropModel>>()
    }

    //背包数据加载失败
    val backpackError by lazy {
        return@lazy MutableLiveData<Unit>()
    }

    //使用
    val useBackpack by lazy {
        return@lazy MutableLiveData<PackbackPropModel>()
    }

    /**
     * 调用抢红包接口数据返回
     */
    inner class RucksackBuyGrabWrap(
        val packbackPropModel: PackbackPropModel,
        val rucksackBuyGrabResult: RucksackBuyGrabResult
    )

    /**
     * Carries the item together with the grab result, so an observer can tell which backpack item
     * the result belongs to.
     */
    val rucksackBuyGrabWrapLiveData by lazy {
        return@lazy MutableLiveData<RucksackBuyGrabWrap>()
    }

    @SuppressLint("CheckResult")
    fun getBackPackList() {
        bg {
            doWork {
                val reposity = getRepo(GiftReposity::class.java)
                val back = reposity.rucksack(UserInfoManager.getUserId().toInt())
                // Clearing the grab matters because rucksackBuyGrab reads rucksackGrab.grab_id
                // with toInt, so any item that keeps a grab must also carry an id.
                back?.forEach {
                    // 没有红包id的背包红包视为无效
                    if (it.rucksackGrab != null && it.rucksackGrab.grab_id == null) {
                        it.rucksackGrab = null
                    }
                }
                backpackList.value = back
            }
            catchError {
                it.catchCommonError()
                // Emits Unit after the common error handling so that observers can show a failed
                // load state.
                backpackError.value = Unit
            }
        }
    }

    @SuppressLint("CheckResult")
    fun useprop(liverId: String, prid: String, model: PackbackPropModel) {
        bgDefault {
            val reposity = getRepo(GiftReposity::class.java)
            // prid must parse as an Int, or toInt throws before the call is made.
            reposity.useprop(UserInfoManager.getUserId().toInt(), liverId, prid.toInt())
            // Posts back the same model the caller passed, and only after the repository call has
            // returned.
            useBackpack.value = model
        }
    }

    /**
     * 调用利是接口
     */
    @SuppressLint("CheckResult")
    fun rucksackBuyGrab(
        receiveUid: String,
        room_id: String,
        packbackPropModel: PackbackPropModel,
        receiveType: Int
    ) {
        bgDefault {
            val reposity = getRepo(GiftReposity::class.java)
            // When the repository returns null, the block returns early and nothing is posted.
            val rucksackBuyGrab = reposity.rucksackBuyGrab(
                UserInfoManager.getUserId().toInt(),
                receiveUid,
                packbackPropModel.rucksackGrab.grab_id.toInt(),
                packbackPropModel.selectNum,
                room_id,
                receiveType
            ) ?: return@bgDefault

            rucksackBuyGrabWrapLiveData.value =
                RucksackBuyGrabWrap(packbackPropModel, rucksackBuyGrab)
        }
    }
}
