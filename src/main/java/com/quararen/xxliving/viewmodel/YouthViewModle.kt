/*
 * View model that asks UserReposity to turn youth mode on or off for the current user and a given
 * age. It publishes true on success or false on error to LiveData for an observer to watch. Errors
 * are also printed and shown as a toast.
 */
package com.quararen.xxliving.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class YouthViewModle(application: Application) : BaseViewModel(application) {


    /**
     * Created on first access, so the observer and the result share one instance.
     */
    val startAdolescentData by lazy { MutableLiveData<Boolean>() }

    val closeAdolescentData by lazy { MutableLiveData<Boolean>() }


    //关闭青少年模式（成年模式）
    @SuppressLint("CheckResult")
    fun closeAdolescent2(age: Int) {
        getRepo(UserReposity::class.java).closeAdolescent(
                UserInfoManager.getUserId(), age
        )
                .subscribe({
                    closeAdolescentData.value = true
                }, {
                    closeAdolescentData.value = false
                    it.printStackTrace()
                    toast(it.message)
                })

    }


    //开启青少年模式
    @SuppressLint("CheckResult")
    fun startAdolescent2(age: Int) {
        getRepo(UserReposity::class.java).startAdolescent(UserInfoManager.getUserId(), age)
                .subscribe({
                    startAdolescentData.value = true
                }, {

                    startAdolescentData.value = false
                    it.printStackTrace()
                    toast(it.message)
                })
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var closeListener: CloseListener

    public interface CloseListener {
        fun error()

    }
}
