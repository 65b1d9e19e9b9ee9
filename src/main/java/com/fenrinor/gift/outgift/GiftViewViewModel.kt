/*
 * Feeds the out-of-room gift screen through four LiveData fields. buyGrab sends a purchase only
 * after the addiction check passes, then publishes the result twice: once wrapped with the chosen
 * grab item and once as the bare animation data. loadOutGiftList and loadCoinRemain fetch inside
 * bgDefault blocks, keyed by the current user id. The coin load also writes the balance back into
 * the cached user info.
 */
package com.fenrinor.gift.outgift

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenrinor.addiction.PreventAddictionView
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.been.CoinBean
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.GiftModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.gift.GiftReposity
import com.galmeto.base.service.room.RoomReposity

class GiftViewViewModel(application: Application) : BaseViewModel(application) {
    val giftData by lazy { MutableLiveData<GiftModel>() }
    val coinData by lazy { MutableLiveData<CoinBean>() }
    val sendOutRoomGiftLiveData by lazy { MutableLiveData<OutGiftWrap>() }
    val sendSuccLiveData by lazy { MutableLiveData<GiftAnimationModel.DataBean>() }

    @SuppressLint("CheckResult")
    fun buyGrab(from_type: String, receiveId: String, giftId: String, bean: GiftModel.GrabsBean, authid: String) {
        // The purchase is sent only when the callback's Boolean is exactly true. False or null
        // does nothing, and no LiveData changes.
        PreventAddictionView.Companion.checkAddiction(UserInfoManager.getUserId()) { b: Boolean? ->
            if (b == true)
                getRepo(GiftReposity::class.java).kmvideobuygrab(
                    from_type,
                    UserInfoManager.getUserId()
                        .toInt(),
                    receiveId,
                    giftId,
                    authid
                ).subscribe({ dataBean: GiftAnimationModel.DataBean ->
                    sendOutRoomGiftLiveData.value = (OutGiftWrap(bean, dataBean))
                    // This runs after the wrap is posted, so both fields reflect the same
                    // purchase. On error the stack trace is only printed, and both fields keep
                    // their previous values.
                    sendSuccLiveData.value = (dataBean)
                }) { e: Throwable ->
                    e.printStackTrace()
                }
        }
    }


    @SuppressLint("CheckResult")
    fun loadOutGiftList() {
        bgDefault {
            giftData.value =
                getRepo(GiftReposity::class.java).otherGrabList(
                    UserInfoManager.getUserId().toInt()
                )
        }

    }


    @SuppressLint("CheckResult")
    fun loadCoinRemain() {
        bgDefault {
            val mycoinremain = getRepo(RoomReposity::class.java).mycoinremain(
                UserInfoManager.getUserId()
            )
            coinData.value = mycoinremain
            // Copies the remaining coins into the cached user info so later readers of it see the
            // new balance. The !! throws if no user info is cached.
            UserInfoManager.getUserInfo()!!.coin = mycoinremain.coin_ramin
        }
    }


}
