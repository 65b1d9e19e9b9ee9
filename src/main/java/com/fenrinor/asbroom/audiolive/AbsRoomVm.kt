package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.meldenix.vm.BaseViewModel

/**
 * Base of the room screen's data view model: it follows the room manager from creation until it
 * is cleared, when release() runs.
 */
abstract class AbsRoomVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle), RoomStatusMonitor {

    init {
        LivingRoomManager.addRoomStatusMonitor(this)
    }

    override fun onRoomJoined(roomSession: RoomSession) {}

    /**
     * Stops following the room manager; subclasses free their own resources after calling super.
     */
    open fun release() {
        LivingRoomManager.removeRoomStatusMonitor(this)
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }
}
