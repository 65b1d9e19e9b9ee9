/*
 * Holds official-message state for the screen and sends read marks through OfficialReposity.
 */
package com.calrovel.module_chat.official

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.OfficialMessageBean
import com.galmeto.base.been.OfficialMsgBean
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.official.OfficialReposity
import io.reactivex.functions.Consumer

class OfficialViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application,bundle) {
    /**
     * Both LiveData objects are created lazily on first access; nothing here writes
     * officialListLiveData.
     */
    val officialListLiveData by lazy { MutableLiveData<List<OfficialMessageBean?>?>() }
    val OfficialMsgBeanLiveData by lazy { MutableLiveData<List<OfficialMsgBean?>?>() }

    /**
     * The user id is parsed from text to Int before the call. On success the returned list goes
     * into OfficialMsgBeanLiveData, and any error sets it to null, so observers must treat null as
     * a failure.
     */
    @SuppressLint("CheckResult")
    fun markOfficialRead(officialId: Int) {
        getRepo(OfficialReposity::class.java)
                .markOfficialMessageRead(
                    Integer.parseInt(UserInfoManager.getUserId()), officialId
                )
                .subscribe(Consumer { data ->
                    OfficialMsgBeanLiveData.value = data
                }, Consumer { OfficialMsgBeanLiveData.value = null })
    }
    fun reset() {
    }
}
