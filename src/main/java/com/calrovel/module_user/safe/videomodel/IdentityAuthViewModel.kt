/*
 * Screen logic for real-name identity verification. Constructing it immediately fetches the user's
 * current verification record into userAuthInfoLiveData. submitIdentityAuth later sends a name and
 * ID number through UserReposity. On success it signals identityAuthLiveData and closes the
 * screen. Both requests share one pattern: toggle the loading indicator around the call, and on
 * failure toast the error message.
 */
package com.calrovel.module_user.safe.videomodel

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.fenrinor.addiction.AddictionModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import io.reactivex.functions.Consumer

class IdentityAuthViewModel(application: Application) : BaseViewModel(application) {
    // 提交认证成功回调
    val identityAuthLiveData by lazy { MutableLiveData<Unit?>() }
    // 认证信息返回
    val userAuthInfoLiveData by lazy { MutableLiveData<AddictionModel?>() }

    init {
        // Runs during construction, so the loading indicator is requested before any observer can
        // attach and the stored verification record starts loading at once.
        loadUserAuthInfo()
    }

    /*
     *  提交认证信息
     */
    @SuppressLint("CheckResult")
    fun submitIdentityAuth(cardname: String, cardid: String){
        showLoadingCall?.invoke(true)
        getRepo(UserReposity::class.java)
                .userIdentityAuth(UserInfoManager.getUserId().toInt(), cardname, cardid)
                .subscribe(Consumer {
                    showLoadingCall?.invoke(false)
                    // Emits Unit as a plain signal because the response body is not used.
                    identityAuthLiveData.value = Unit
                    Toast.makeText(getAppContext(), "提交成功", Toast.LENGTH_SHORT).show()
                    // Closes the hosting screen after the toast has been queued.
                    finishedActivityCall?.invoke()
                },
                Consumer {
                    showLoadingCall?.invoke(false)
                    it.printStackTrace()
                    // toString() on a missing message yields the text "null", so a toast is always
                    // shown.
                    Toast.makeText(getAppContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
                })
    }

    /*
     *  连接web服务返回账户信息
     */
    @SuppressLint("CheckResult")
    fun loadUserAuthInfo(){
        showLoadingCall?.invoke(true)
        getRepo(UserReposity::class.java)
                .userAuthInfo(UserInfoManager.getUserId().toInt())
                .subscribe(Consumer {
                    showLoadingCall?.invoke(false)
                    // Publishes the response as-is, so observers also receive a null value if the
                    // repository emits one.
                    userAuthInfoLiveData.value = it
                },
                Consumer {
                    showLoadingCall?.invoke(false)
                    it.printStackTrace()
                    Toast.makeText(getAppContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
                })
    }
}
