package com.fenrinor.absroom.live

import android.os.Handler
import android.os.Looper
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.RoomStatusMonitor
import com.galmeto.base.been.LiveRoomSession
import com.meldenix.absrrom.AbsRoomManager
import com.quararen.logger.LogUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager

/**
 * The one live room the app is in. It keeps the current session and the user's role (through
 * AbsRoomManager), joins and quits the room's IM group, and tells every RoomStatusMonitor what
 * happens to the room. Callbacks run on the caller's thread; the IM results come back on the
 * thread the IM SDK uses for callbacks.
 */
object LivingRoomManager {

    private val manager = object : AbsRoomManager() {}

    fun addRoomStatusMonitor(monitor: RoomStatusMonitor) {
        if (!manager.monitors.contains(monitor)) {
            manager.addMonitor(monitor)
        }
    }

    fun removeRoomStatusMonitor(monitor: RoomStatusMonitor) {
        manager.removeMonitor(monitor)
    }

    fun getRoomSession(): RoomSession? = manager.roomSession

    fun getRoleType(): RoleType = manager.roleType

    /**
     * Makes [roomSession] the current room and joins its IM group. A different current room is
     * left first; the same room is not joined twice.
     */
    fun joinRoom(roomSession: RoomSession) {
        val current = manager.roomSession
        if (current == roomSession && manager.roomStatus == RoomStatus.status_in_Room) {
            return
        }
        if (current != null && current != roomSession) {
            leaveRoom()
        }
        manager.updateRoomSession(roomSession)
        manager.monitors.forEach { it.onRoomSessionChanged(roomSession) }
        manager.monitors.forEach { it.onRoomJoining(roomSession) }
        loginIm(roomSession)
    }

    /**
     * Joins the session's IM group. On success the room counts as joined; on failure monitors get
     * the IM error code (RoomImFailVm retries through here). A result for a session that is no
     * longer current is dropped.
     */
    fun loginIm(roomSession: RoomSession) {
        val groupId = roomSession.imGroupId
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                LogUtil.log("join room group $groupId failed $code $desc")
                if (manager.roomSession != roomSession) return
                manager.monitors.forEach { it.onRoomJoinFail(code, roomSession) }
            }

            override fun onSuccess() {
                whenEntered(roomSession) { manager.joinRoom(roomSession) }
            }
        })
    }

    /**
     * Leaves the current room: monitors hear onRoomLeaving, the IM group is quit, then onRoomLeft
     * and onRoomStatusReset follow and no session is current any more.
     */
    fun leaveRoom() {
        val session = manager.roomSession ?: return
        manager.monitors.forEach { it.onRoomLeaving(session) }
        quitGroup(session)
        manager.monitors.forEach { it.onRoomLeft(session) }
        manager.resetRoom()
    }

    /**
     * The current room was closed (its group dissolved); the session stays current so the end
     * screen can still show the host.
     */
    fun closeRoom() {
        val session = manager.roomSession ?: return
        manager.monitors.forEach { it.onRoomClosed(session) }
    }

    /** The host ended the live. */
    fun onHostClosed() {
        closeRoom()
    }

    /** The pulled stream reached its end, which happens when the host stops pushing. */
    fun notifyPlayEnd() {
        if (manager.roomStatus == RoomStatus.status_in_Room) {
            closeRoom()
        }
    }

    /**
     * Called when the room screen goes away: leaves the room, tells every monitor to release and
     * drops them all.
     */
    fun release() {
        leaveRoom()
        manager.monitors.forEach { it.onRoomManagerRelease() }
        manager.clearMonitors()
    }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs [action] once a live room's enter model (live/enterroom, which the room's view model
     * loads on onRoomSessionChanged) is in, since the room's views read it on onRoomJoined; drops
     * it when the session is no longer current (the enter failed or the user moved on).
     */
    private fun whenEntered(session: RoomSession, action: () -> Unit) {
        if (manager.roomSession != session) return
        if (session !is LiveRoomSession || session.entenModel != null) action()
        else handler.postDelayed({ whenEntered(session, action) }, 100)
    }

    private fun quitGroup(session: RoomSession) {
        val groupId = session.imGroupId
        if (groupId.isNullOrEmpty()) return
        TIMGroupManager.getInstance().quitGroup(groupId, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                LogUtil.log("quit room group $groupId failed $code $desc")
            }

            override fun onSuccess() {
            }
        })
    }
}
