/*
 * Loads the gift list through RoomReposity inside bg/doWork and publishes it to sendTopLiveData.
 * total is written before the LiveData value, so an observer that reads total sees the new figure.
 * On failure the value is set to null, which the fragment treats as a fetch error.
 */
package com.fenrinor.roomuinfocard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.been.SendTop
import com.galmeto.base.ext.getRepo
import com.galmeto.base.service.room.RoomReposity

class SendTopVm(app:Application,bundle: Bundle?) :BaseViewModel(app,bundle){
    
    val sendTopLiveData: MutableLiveData<List<SendTop>> by lazy { MutableLiveData<List<SendTop>>() }

    //总金额
    var total = "0"

    @SuppressLint("CheckResult")
    fun getSendTop(uid:String, type:String) {
        bg {
            doWork {
                val repo = getRepo(RoomReposity::class.java)
                val res = repo.giveGiftList(uid, type)
                // An empty or null total becomes "0".
                total = if (TextUtils.isEmpty(res.total)) "0" else res.total
                sendTopLiveData.value = res.data
            }
            doError {
                it.printStackTrace()
                sendTopLiveData.value = null
            }
        }
    }
}
