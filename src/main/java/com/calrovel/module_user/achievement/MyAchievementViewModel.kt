/*
 * Backs the medal screen. loadAchievement fetches the current user's achievement data and
 * publishes it through achievementLiveData. wearAchievement puts a medal on or takes it off on the
 * server; on success it refreshes the stored user info, posts a "refresh" MessageEvent on the
 * default EventBus, and then publishes the medal through onWearLiveData. Errors from any request
 * are only printed, so observers get no value on failure.
 */
package com.calrovel.module_user.achievement

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.AchievementModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.been.event.MessageEvent
import org.greenrobot.eventbus.EventBus

class MyAchievementViewModel(application: Application) : BaseViewModel(application) {


    val achievementLiveData by lazy { MutableLiveData<AchievementModel>() }

    val onWearLiveData by lazy { MutableLiveData<AchievementModel.MedalsItemsBean.ItemsBean>() }


    var selectedMedal: AchievementModel.MedalsItemsBean.ItemsBean? = null
    /**
     * Called only after a successful wear request, so that other screens listening on EventBus
     * pick up the changed user info.
     */
    @SuppressLint("CheckResult")
    private fun fetchUserInfo() {
        val userId = UserInfoManager.getUserId()
        getRepo(UserReposity::class.java).getUserInfo(userId)
            .subscribe({
                UserInfoManager.updateUserInfo(it)
                EventBus.getDefault().post(MessageEvent("refresh"))
            }, {
                it.printStackTrace()
            })
    }



    @SuppressLint("CheckResult")
    fun loadAchievement(){
        getRepo(UserReposity::class.java).getAchievement(UserInfoManager.getUserId().toString())
            .subscribe({
                    achievementLiveData.value=it
            },{
                it.printStackTrace()
            })
    }


    @SuppressLint("CheckResult")
    fun wearAchievement(model:AchievementModel.MedalsItemsBean.ItemsBean){
        // The same call toggles the medal. A medal that is already worn sends the fixed value
        // "unweare" to take it off; any other medal sends its own field value to put it on.
        val field=if(model.isOnWeared){
            "unweare"
        }else{
            model.field
        }
        getRepo(UserReposity::class.java).getWearMedals(UserInfoManager.getUserId().toString(),field)
            .subscribe({
                this.fetchUserInfo()
                // This is posted after fetchUserInfo has started but without waiting for it, so
                // observers can see the medal before the user info has updated.
                onWearLiveData.value=model
            },{
                it.printStackTrace()
            })
    }

}
