/*
 * Handles the server calls for binding a phone number to the current user. sendSmsCode requests a
 * verification code and stores the returned id in smsId. bindPhone later sends that id along with
 * the number and code. Results reach the screen through the base class's loading and finish
 * callbacks, toasts and two LiveData fields. A successful bind also updates the cached user in
 * UserInfoManager.
 */
package com.fenrinor.selsatec.dialog.bind

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.logger.LogUtil
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class SafeBindViewModel(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle) {

    /**
     * Set to true only after a successful bind, and created on first access.
     */
    val bindPhoneLivedata by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Receives Unit after each successful send, so it works as a signal with no payload.
     */
    val showTimeCountLiveData by lazy {
        MutableLiveData<Unit>()
    }

    /**
     * Starts empty and is only replaced by a successful sendSmsCode, so bindPhone has to follow a
     * send to carry a server-issued id.
     */
    var smsId: String = ""

    @SuppressLint("CheckResult")
    fun getUserInfo() {
        // Reloads the user from the server and replaces the copy in UserInfoManager; a failure is
        // only printed.
        getRepo(UserReposity::class.java).getUserInfo(UserInfoManager.getUserId())
            .subscribe({
                UserInfoManager.updateUserInfo(it)
            }, {
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun sendSmsCode(cellphone: String, type: String, err: (msg: String) -> Unit) {
        //尝试发送验证码
        showLoadingCall?.invoke(true)
        getRepo(UserReposity::class.java)
            .sendSms(cellphone, type)
            .subscribe({
                showLoadingCall?.invoke(false)
                this.smsId = it.smsid
                Toast.makeText(getAppContext(), "验证码发送成功", Toast.LENGTH_SHORT).show()
                showTimeCountLiveData.value = Unit
            }, {
                showLoadingCall?.invoke(false)
                // The error is forwarded to err only when it is non-null.
                it?.let { e ->
                    err(e.message.toString())
                    e.printStackTrace()
                }
            })
    }

    @SuppressLint("CheckResult")
    fun bindPhone(cellphone: String, code: String) {
        LogUtil.log("uid:" + UserInfoManager.getUserId().toInt() + " - smisd" + smsId)
        showLoadingCall?.invoke(true)
        getRepo(UserReposity::class.java)
            .bindMobilePhone(UserInfoManager.getUserId().toInt(), cellphone, code, smsId)
            .subscribe({
                showLoadingCall?.invoke(false)
                Toast.makeText(getAppContext(), "绑定成功", Toast.LENGTH_SHORT).show()
                finishedActivityCall?.invoke()
                this.bindPhoneLivedata.value = true

                // Patches the cached user's cellphone at once, before the getUserInfo refresh
                // below brings back the server's copy.
                UserInfoManager.getUserInfo()?.apply {
                    this.cellphone = cellphone
                }
                getUserInfo()
            }, {
                showLoadingCall?.invoke(false)
                it.printStackTrace()
                Toast.makeText(getAppContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
            })
    }

    fun loginWithWeChat(loginCallback: LoginCallback){
        WxLoginUtil.loginWithWechat(loginCallback)
    }
}
