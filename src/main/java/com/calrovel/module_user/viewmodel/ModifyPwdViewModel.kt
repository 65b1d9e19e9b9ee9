/*
 * Changes the password either with the old password or by SMS reset. sendSms2 must succeed first,
 * because it stores the smsId that resetPassword requires. Both password paths report through
 * finishLiveData, true on success and false on failure, and a loading indicator is toggled around
 * every request.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.toast.ToastUtil
import com.galmeto.base.ext.getRepo
import com.galmeto.base.service.UserReposity

class ModifyPwdViewModel(application: Application, bundle:Bundle?):BaseViewModel(application, bundle) {

    @SuppressLint("CheckResult")
    fun modifyPassword(uid: String, oldPassWord: String, newWPassWord: String) {
        getShowLoadingCall()?.invoke(true)
        getRepo(UserReposity::class.java)
            .modifyPwd(uid, oldPassWord, newWPassWord)
            .subscribe({
                getShowLoadingCall()?.invoke(false)
                finishLiveData.value = true
            }, {
                getShowLoadingCall()?.invoke(false)
                finishLiveData.value = false
                it.printStackTrace()
            })
    }

    /**
     * Empty until sendSms2 succeeds; resetPassword returns early with a toast while it is empty.
     */
    var smsId: String = ""


    /**
     * Carries no data; each assignment only signals that a code was sent.
     */
    val showTimeCountLiveData:MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    val finishLiveData:MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun sendSms2(cellphone:String, error:() -> Unit){
        getShowLoadingCall()?.invoke(true)
        getRepo(UserReposity::class.java)
            .sendSms(cellphone, "3")
            .subscribe({
                getShowLoadingCall()?.invoke(false)
                smsId = it.smsid
                ToastUtil.makeShortText(getApplication<Application>(), "验证码发送成功")
                showTimeCountLiveData.value = Unit
            }, {
                // The caller's error callback runs before loading is hidden, so its UI can react
                // to the failed send.
                error.invoke()
                getShowLoadingCall()?.invoke(false)
                it.printStackTrace()
                Toast.makeText(getAppContext(), it.message.toString(), Toast.LENGTH_SHORT).show()
            })

    }

    @SuppressLint("CheckResult")
    fun resetPassword(cellphone:String, password:String, code: String) {
        if (TextUtils.isEmpty(smsId)) {
            toast("请先点击发送验证码")
            return
        }

        // Checked locally before any request: a 7-character password is rejected and an
        // 8-character one passes.
        if (password.length < 8) {
            toast("密码必须大于8位")
            return
        }

        getShowLoadingCall()?.invoke(true)
        getRepo(UserReposity::class.java)
            .lostPasswd(cellphone, password, code, smsId)
            .subscribe({
                getShowLoadingCall()?.invoke(false)
                finishLiveData.value = true
            }, {
                getShowLoadingCall()?.invoke(false)
                finishLiveData.value = false
                it.printStackTrace()
            })
    }
}
