/*
 * Every invocation returns a new, empty MutableLiveData holding EnterRoomExtraInfo values.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.been.EnterRoomExtraInfo

object RoomExtraInfoLiveDataProvider :()->MutableLiveData<EnterRoomExtraInfo>{
    override fun invoke()=MutableLiveData<EnterRoomExtraInfo>()
}
