/*
 * Fetches one page of a fans rank list from the user repository and publishes it through
 * fansRankLiveData, which the fragment observes. A failed request publishes null instead, so
 * observers treat null as the error signal.
 */
package com.calrovel.module_user.fansrank

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.GuardianModel
import com.galmeto.base.been.common.CommonListResult
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class FansRankViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    val fansRankLiveData by lazy { MutableLiveData<CommonListResult<GuardianModel>>() }

    /**
     * room_type defaults to "1" and page to 1, which match the fragment's fallback room type and
     * the first server page.
     */
    @SuppressLint("CheckResult")
    fun fetchFansRank(uid:String, tag:String, room_type: String = "1", page: Int = 1) {
        // The current user's id is sent with the ranked uid.
        getRepo(UserReposity::class.java).getFansRankList(uid, tag, page, room_type, UserInfoManager.getUserId().toString()).subscribe({
            fansRankLiveData.value = it
        }) {
            it.printStackTrace()
            // Null tells the fragment to show its error state and reset the activity's total.
            fansRankLiveData.value = null
        }
    }
}
