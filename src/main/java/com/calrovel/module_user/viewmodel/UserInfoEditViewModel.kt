/*
 * Drives a profile edit screen. It loads the remaining edit info, uploads avatar and voice files
 * as multipart requests to the updateUserInfo endpoint, and submits text fields through
 * UserReposity. Results reach the UI through lazily created LiveData fields. Successful edits
 * refresh the cached current user through the private getUserInfo. The upload callbacks parse the
 * JSON reply where they are called and switch to the main thread before setting LiveData or
 * showing toasts.
 */
package com.calrovel.module_user.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.renovace2.request.upload.UploadRequest.FileInput
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.TCUserInfoMgr
import com.galmeto.base.been.EditInfoBean
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.cons.AuthType
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import org.json.JSONObject

class UserInfoEditViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    val updateLiveData by lazy {
        MutableLiveData<String>()
    }

    /**
     * Filled by loadEditInfo with the EditInfoBean returned for the current user.
     */
    val remainNumLiveData by lazy {
        MutableLiveData<EditInfoBean>()
    }

    /**
     * Set to true after the server accepts an avatar, and false when it answers with a non-200
     * code. A transport failure leaves it unchanged.
     */
    val uploadAvatarLiveData by lazy{
        MutableLiveData<Boolean>()
    }
    /**
     * 成功退出
     */
    val updateInfoLiveData by lazy{
        MutableLiveData<Unit>()
    }

    /**
     * Re-fetches the current user and stores the result through UserInfoManager.updateUserInfo, so
     * later reads of the cached user see the edit. Failures only show a toast.
     */
    @SuppressLint("CheckResult")
    private fun getUserInfo(){
        getRepo(UserReposity::class.java)
            .getUserInfo(UserInfoManager.getUserId())
            .subscribe(
                {
                    UserInfoManager.updateUserInfo(it)
                },
                {
                    ToastUtil.makeShortText(AppCache.app,it.message)
                }
            )
    }


    @SuppressLint("CheckResult")
    fun loadEditInfo(){
        getRepo(UserReposity::class.java)
            .getMultInfo(UserInfoManager.getUserId())
            .subscribe(
                {
                    remainNumLiveData.value=it
                } ,
                {
                    it.printStackTrace()
                    ToastUtil.makeShortText(getApplication(),it.message)
                }
            )
    }

    fun uploadAvatar(avatar: String) {
        toast("头像上传中")
        // Builds a multipart request with the file under the "avatar" field, typed image/jpeg,
        // plus the current uid as a form parameter.
        UploadRequest(UploadHttpConfig::class.java)
            .setUrl(EnvironmentConfig.HOST_URL+"/q100/updateUserInfo")
            .addFile(
                FileInput(
                    File(avatar),
                    "avatar",
                    "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                )
            )
            .addParam("uid", UserInfoManager.getUserId().toString())
            .uploadAsync(object : UploadListener() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    e?.message?.let { it.asToast() }
                }

                override fun onSuccess(response: Response?) {
                    // The body is read once here and trimmed before it is parsed.
                    val string = response?.body?.string()?.trim()
                    LogUtil.log("updateUserInfo$string")
                    val json = JSONObject(string)
                    val code = json.optInt("code")
                    // LiveData.value may only be set on the main thread, which is why every branch
                    // below runs inside this Runnable.
                    MainThreadHelper.runOnMainThread(Runnable {
                        // Code 200 marks an accepted change. Any other code shows the server's
                        // "message" field instead.
                        if (code == 200) {
                            val jsonObject = json.getJSONObject("data")
                            val avatar = jsonObject.optString("avatar")
                            val userInfo = UserInfoManager.getUserInfo()
                            // The success text depends on the cached user's authStatus. When it
                            // equals AuthType.OK, the user is told the change is waiting for
                            // review.
                            if (userInfo?.authStatus == AuthType.OK.type) {
                                "提交成功，运营人员正在加紧审核".asToast()
                            } else {
                                "头像修改成功".asToast()
                            }
                            // Passes the new avatar URL from the reply to TCUserInfoMgr, with null
                            // in the nickname slot.
                            TCUserInfoMgr.getInstance().modifySelfProfile(null,avatar)
                            // Reloads the cached user so it carries the new avatar.
                            getUserInfo()
                            uploadAvatarLiveData.value=true
                        } else {
                            val optString = json.optString("message")
                            optString.asToast()
                            uploadAvatarLiveData.value=false
                        }
                    })
                }
            })
    }

    /**
     * Follows the same upload flow as uploadAvatar, with the file under "voice", typed audio/mp3,
     * and an extra voice_time parameter. It posts no LiveData, so callers see the result only as a
     * toast.
     */
    fun updateUserVoice(voice: String,voice_time:String) {
        UploadRequest(UploadHttpConfig::class.java)
            .setUrl(EnvironmentConfig.HOST_URL+"/q100/updateUserInfo")
            .addFile(
                FileInput(
                    File(voice),
                    "voice",
                    "audio/mp3; charset=utf-8".toMediaTypeOrNull()
                )
            )
            .addParam("uid", UserInfoManager.getUserId().toString())
            .addParam("voice_time",voice_time)
            .uploadAsync(object : UploadListener() {
                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    e?.message?.let { it.asToast() }
                }

                override fun onSuccess(response: Response?) {
                    val string = response?.body?.string()?.trim()
                    LogUtil.log("updateUserInfo$string")
                    val json = JSONObject(string)
                    val code = json.optInt("code")
                    MainThreadHelper.runOnMainThread(Runnable {
                        // A 200 reply always shows the review notice, whatever the user's
                        // authStatus.
                        if (code == 200) {
                                "提交成功，运营人员正在加紧审核".asToast()
                        } else {
                            val optString = json.optString("message")
                            optString.asToast()
                        }
                    })
                }
            })
    }

    @SuppressLint("CheckResult")
    fun updateUserInfo2(
        nickname:String,
        age:String,
        sign:String,
        sex:String,
        constellation:String,
        type:Int
    ){


        // the server expects "1" / "2" instead of the displayed gender
        var sex1 =sex
        // For example "男" becomes "1" and "女" becomes "2". Any other value, such as "1" already,
        // is sent unchanged.
        if(sex1=="男")
            sex1="1"
        if(sex1=="女")
            sex1="2"
        getRepo(UserReposity::class.java).updateUserInfo(
            UserInfoManager.getUserId(), nickname,age,sign,sex1,constellation,type
        ).subscribe(
            {
               // The Unit value is posted first. Then the nickname is pushed to TCUserInfoMgr only
               // when it is non-empty, the cached user is reloaded, and finishedActivityCall runs.
               updateInfoLiveData.value=Unit
                if (!TextUtils.isEmpty(nickname)) {
                    TCUserInfoMgr.getInstance().modifySelfProfile(nickname,null)
                }
                getUserInfo()
                // Invoked only when a caller has set it. Otherwise the screen stays open.
                finishedActivityCall?.invoke()
            },{
                // On failure nothing is posted, so updateInfoLiveData observers are not notified.
                it?.let { it1 -> toast(it1.message.toString()) }
            }
        )
    }

}
