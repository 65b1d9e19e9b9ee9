/*
 * Fetches the current user's honor data from UserReposity and keeps the latest result both in a
 * plain field and in vipNobleLiveData for observers. The tag field is a separate holder that the
 * fetch never touches.
 */
package com.calrovel.module_user.vip

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.ViphonorModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class VipNobleViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Written only when a fetch succeeds.
     */
    val vipNobleLiveData by lazy {
        MutableLiveData<ViphonorModel>()
    }
    private var vipHonorModel: ViphonorModel? = null

    private var tag: String? = ""

    fun setVipHonorModel(vipHonorModel: ViphonorModel?) {
        this.vipHonorModel = vipHonorModel
    }

    fun getVipHonorModel(): ViphonorModel? {
        return vipHonorModel
    }

    fun getTag(): String? {
        return tag
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * On failure the stack trace is printed, and both the stored model and the LiveData keep their
     * previous values.
     */
    @SuppressLint("CheckResult")
    fun refreshVipHonor(){
        getRepo(UserReposity::class.java)
            .getVipHonor(UserInfoManager.getUserId())
            .subscribe({
            // Stored before the LiveData update, so an observer that calls getVipHonorModel sees
            // the new value.
            setVipHonorModel(it)
            vipNobleLiveData.value = it
        }, {
            it.printStackTrace()
        })
    }
}
