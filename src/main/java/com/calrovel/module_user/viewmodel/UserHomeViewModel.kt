/*
 * Holds a viewed user's home page data and the follow state for that user in two lazily created
 * LiveData fields, both filled from UserReposity calls. followUser sends a "follow" or "cancel"
 * action for the target uid on behalf of the current user. getUserHomePage loads the page for a
 * non-zero userId and passes the current user's id parsed to an Int. Errors are printed and shown
 * as toasts.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.UserHomePageModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity

class UserHomeViewModel(application: Application) : BaseViewModel(application) {
    val homePageLiveData by lazy {
        MutableLiveData<UserHomePageModel>()

    }
    val followLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    @SuppressLint("CheckResult")
    fun followUser(isFollow:Boolean,uid:Int){
       getRepo(UserReposity::class.java).followUser(
           UserInfoManager.getUserId(),
           if(isFollow) "follow" else "cancel",
           uid.toString(),
           ""
       ).subscribe(
           {
             // Only a true result updates followLiveData, so a false reply leaves observers on the
             // previous state.
             if (it){
                 followLiveData.value=isFollow
             }

           },{
               toast(it.message)
               it.printStackTrace()
               it.message?.let { it1 -> it1.asToast() }
           }
       )
    }

    @SuppressLint("CheckResult")
    fun  getUserHomePage(userId:Int){
        // A zero id is treated as no user, and no request is sent.
        if(userId==0)return
        getRepo(UserReposity::class.java)
            .userHomePage(userId, Integer.parseInt(UserInfoManager.getUserId()))
            .subscribe(
                { userHomePageModel ->
                    homePageLiveData.value=userHomePageModel
                },
                {
                    it.printStackTrace()
                    it.message?.let { it1 -> it1.asToast() }
                }
            )
    }
}
