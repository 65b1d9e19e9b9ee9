/*
 * Private chat view model that, after the base data load, asks the user repository about the
 * blacklist state between the current user and the peer. It publishes the answer as a Boolean live
 * value.
 */
package com.calrovel.module_chat.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.quararen.renovace2.RenovaceException

@SuppressLint("CheckResult")
class PrivateChatViewModel(application: Application, bundle: Bundle?) : BaseChatViewModel(application, bundle) {
    /**
     * true means blocked. The value stays unset until the first check answers.
     */
    val blackStatuLiveData by lazy { MutableLiveData<Boolean>() }


    fun markMsgRead() {
    }

    private fun checkBlackList() {
        // Both ids must parse as Int and the peer must be set, otherwise this throws before any
        // request is made.
        UserInfoManager.getUserId().toInt().run {
            getRepo(UserReposity::class.java)
                .optionBlackList(this, getPeer()!!.toInt(), "check").subscribe({
                    // postValue is used because it accepts values from any thread.
                    blackStatuLiveData.postValue(false)
                }, {
                    // The server refuses the check when the peer has blacklisted this user.
                    blackStatuLiveData.postValue(it is RenovaceException)
                    it.printStackTrace()
                })
        }
    }

    private fun isBlockedByPeer(): Boolean {
        return followStatuLiveData.value ?: false
    }

    fun loadChatState() {

    }

    override fun initData() {
        super.initData()
        // The check starts only after the base load has run.
        checkBlackList()
        loadChatState()
    }


    /**
     * Reports false until a result has been posted.
     */
    fun isBlackStatus(): Boolean = blackStatuLiveData.value ?: false

    fun onDestroyData() {

    }
}
