/*
 * Fetches the current user's wallet, passing the id as a string, and publishes it to
 * walletLiveData. Failures are only logged, so the LiveData keeps its previous value or stays
 * unset.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.MyWalletModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class MyWalletViewModel(application: Application) : BaseViewModel(application) {

    val walletLiveData: MutableLiveData<MyWalletModel> by lazy {
        MutableLiveData<MyWalletModel>()
    }

    @SuppressLint("CheckResult")
    fun loadMyWallet() {
        getRepo(UserReposity::class.java)
            .getMyWallet(UserInfoManager.getUserId().toString())
            .subscribe({
                walletLiveData.value = it
            }, {
                it.printStackTrace()
            })
    }
}
