/*
 * Holds the current user's info and login model in memory, mirrored as JSON in a shared
 * preferences file. init restores both and the cached uid, so it must run before the getters can
 * return stored data. Updates write to preferences first and then notify AppStateDistribute, and
 * onLogout clears the whole preferences file along with the in-memory state.
 */
package com.galmeto.base.helper

import android.text.TextUtils
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.been.LoginModel
import com.galmeto.base.been.UserInfo
import com.galmeto.base.cons.SPConstant
import com.umeng.analytics.MobclickAgent

object UserInfoManager {
    private var mUserInfo: UserInfo? = null
    var uid:String=""
    private var mLoginModel:LoginModel?=null
    fun init(){
        mUserInfo = JsonUtil.fromJson(SpUtil.get(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_INFO),UserInfo::class.java)
        mLoginModel = JsonUtil.fromJson(SpUtil.get(SPConstant.User.spName).getString(SPConstant.User.KEY_USER_LOGIN_MODEL),LoginModel::class.java)
        if(mLoginModel !=null){
            uid= mLoginModel?.getUserId()?:""
        }
    }
    fun isVipGuiZu():Boolean{
       return if(TextUtils.isEmpty(getUserInfo()?.vip?.level)){
             false
        }else{
           (getUserInfo()?.vip?.level!!.toDouble()) >0
        }
    }
     fun updateUserInfo(userInfo: UserInfo) {
        mUserInfo = userInfo
        saveUserInfoToSp()
        AppStateDistribute.onUserInfoChange()
        MobclickAgent.onProfileSignIn(userInfo.uid)
    }
    private fun saveUserInfoToSp(){

        mUserInfo?.let {
            val json = JsonUtil.toJson(it)
            SpUtil.get(SPConstant.User.spName).putString(SPConstant.User.KEY_USER_INFO, json)
        }
    }
    fun getLoginModel():LoginModel?{
        return  mLoginModel
    }
    fun getUserInfo():UserInfo?{
        return mUserInfo
    }
    fun getUserId():String{
       // Fallback order is the uid from init, then the user info's id, then the login model's id;
       // updateLoginModel does not set uid, so after a fresh login the id comes from the later two
       // sources.
       if(!TextUtils.isEmpty(uid)){
           return uid
       } else  if(!TextUtils.isEmpty(mUserInfo?.getUserId()?:"")) {
           return mUserInfo?.getUserId()?:"";
       }else{
         return mLoginModel?.getUserId()?:""
       }
    }
    fun updateLoginModel(loginModel: LoginModel){
        mLoginModel=loginModel
        saveUserLoginModelToSp()
        AppStateDistribute.onUserLogin(loginModel)

    }
    private fun saveUserLoginModelToSp(){

        val json = JsonUtil.toJson(mLoginModel)
        SpUtil.get(SPConstant.User.spName).putString(SPConstant.User.KEY_USER_LOGIN_MODEL, json)
    }
    fun onLogout(){
        // clear removes both stored keys, not only the login model.
        SpUtil.get(SPConstant.User.spName).clear()
        uid=""
        // Listeners are told before the fields are nulled, so getUserInfo and getLoginModel still
        // return the departing user during the callback.
        mLoginModel?.let {
            AppStateDistribute.onUserLoginOut(it)
        }

        mUserInfo=null
        mLoginModel=null


    }

    fun getUserName():String{
        return getUserInfo()?.nickname ?: ""
    }
    fun getUserToken():String{
        return    mLoginModel?.token ?:""
    }
}
