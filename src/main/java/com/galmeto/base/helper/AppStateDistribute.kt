/*
 * Keeps one app-wide list of UserStateListener objects and fans out config, user-info, login and
 * logout events to each one in the order they were added. Adding a listener twice has no effect,
 * so each listener hears every event once. A listener keeps receiving calls until it is removed.
 */
package com.galmeto.base.helper

import com.galmeto.base.been.LoginModel
import java.util.ArrayList

/**
 *
 * 此类基于业务需求，目前主要存在如下事件的监听：
 * 1.用户信息更新
 * 2.用户登录
 * 3.用户退出登录
 */
object AppStateDistribute {

    /**
     * The broadcast loops iterate this live list, so listeners must not add or remove listeners
     * from inside a callback while a broadcast is running.
     */
    private var mUserStateListeners: ArrayList<UserStateListener> = ArrayList()

    fun addListener(userStateListener: UserStateListener) {
        if (!mUserStateListeners.contains(userStateListener)) {
            mUserStateListeners.add(userStateListener)
        }
    }

    fun removeListener(userStateListener: UserStateListener) {
        if (mUserStateListeners.contains(userStateListener)) {
            mUserStateListeners.remove(userStateListener)
        }
    }

    fun onAppConfigGet(){
        for (userStateListener in mUserStateListeners) {
            userStateListener.onAppConfigGet()
        }
    }
    /**
     * 刷新用户信息
     */
    fun onUserInfoChange(){
        for (userStateListener in mUserStateListeners) {
            userStateListener.onUserInfoChange()
        }
    }
    /**
     * 用户登录
     */
    fun onUserLogin(user:LoginModel){
        for (userStateListener in mUserStateListeners) {
            userStateListener.onUserLogin(user)
        }
    }
    /**
     * 用户退出登录
     */
    fun onUserLoginOut(user:LoginModel){
        for (userStateListener in mUserStateListeners) {
            userStateListener.onUserLoginOut(user)
        }
    }

    interface  UserStateListener{

        fun onAppConfigGet()
        fun onUserInfoChange()
        fun onUserLogin(user:LoginModel)

        fun onUserLoginOut(user:LoginModel)
    }

}
