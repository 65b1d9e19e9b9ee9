/*
 * A single process-wide list of LiveRoomSession objects, one for each LiveModel. replaceSessions
 * rebuilds the list and registers this store as a room status monitor. The store unregisters when
 * the room manager is released, and it only logs session changes.
 */
package com.selsatec.living

import android.util.Log
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.LiveRoomSession

object RoomListStore: RoomStatusMonitor {

    var listReady:Boolean = false

    // 当前页面状态-房间session
    val liveSessions:ArrayList<LiveRoomSession> = ArrayList()

    fun replaceSessions(modal: ArrayList<LiveModel>?){

        // Clearing the list first means a null list leaves the store empty. Three models give
        // three sessions, in the same order.
        liveSessions.clear()
        modal?.forEachIndexed { _, liveModel ->
            var liveRoomSession = LiveRoomSession()
            liveRoomSession.liveModel = liveModel
            liveSessions.add(liveRoomSession)
        }

        LivingRoomManager.addRoomStatusMonitor(this)
    }

    override fun onRoomSessionChanged(roomSession: RoomSession) {
        Log.d("jdoe","onRoomSessionChange")
    }

    fun findSession(roomSession: RoomSession):LiveRoomSession{
        // indexOf compares using equals, so the stored element equal to the given session is the
        // one returned.
        var newIndex = liveSessions.indexOf(roomSession)
        return liveSessions[newIndex]
    }

    override fun onRoomManagerRelease() {
        LivingRoomManager.removeRoomStatusMonitor(this)
    }
}
