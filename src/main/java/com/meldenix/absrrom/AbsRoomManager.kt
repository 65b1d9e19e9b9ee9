/*
 * Keeps the current room session, the user's role and the room status, and tells every registered
 * monitor when these change. Entry, minimize and reset methods first write the new state and then
 * call the monitors, so a monitor that reads back this manager sees the new values. The monitors
 * sit in a copy-on-write list, so adding or removing one during a callback does not break the loop
 * that is running.
 */
package com.meldenix.absrrom

import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.RoomStatusMonitor
import java.util.concurrent.CopyOnWriteArrayList

abstract class AbsRoomManager {

    var roomSession : RoomSession? = null
        private set
    /**
     * Each forEach walks a snapshot, so a monitor added during a callback is only called from the
     * next notification on.
     */
    val monitors = CopyOnWriteArrayList<RoomStatusMonitor>()
    var roomStatus: RoomStatus = RoomStatus.status_default
        private set
    var roleType: RoleType = RoleType.Type_room_visitor


    fun removeMonitor(monitor: RoomStatusMonitor){
        monitors.remove(monitor)
    }

    fun enterRoomAsOwner(roomSession: RoomSession){
        this.roomSession = roomSession
        this.roleType = RoleType.type_room_owner
        this.roomStatus = RoomStatus.status_in_Room

        // Goes through the open notifyRoomEntered, so a subclass override applies here and in
        // enterRoomAsVisitor.
        notifyRoomEntered(roomSession)
    }

    fun enterRoomAsVisitor(roomSession: RoomSession){
        this.roomSession = roomSession
        this.roleType = RoleType.Type_room_visitor
        this.roomStatus = RoomStatus.status_in_Room
        notifyRoomEntered(roomSession)
    }


    fun addMonitor(monitor: RoomStatusMonitor){
        monitors.add(monitor)
    }

    /**
     * Swaps the session without notifying anyone and without changing status or role.
     */
    fun updateRoomSession(roomSession: RoomSession){
        this.roomSession = roomSession
    }

    // Monitors first learn that the current session is left, then get the new one.
    open fun changeRoom(roomSession: RoomSession){
        // After this method roomSession is null, and status and role keep their old values.
        this.roomSession?.let { oldSession ->
            monitors.forEach { monitor ->
                monitor.onRoomLeft(oldSession)
            }
        }
        this.roomSession = null
        monitors.forEach {
            it.onRoomSessionChanged(roomSession)
        }
    }

    open fun notifyRoomEntered(roomSession: RoomSession){
        monitors.forEach { it.onRoomJoined(roomSession) }
    }

    /**
     * Unlike the enter methods, this leaves roleType unchanged and calls monitors directly, so an
     * override of notifyRoomEntered is skipped.
     */
    fun joinRoom(roomSession: RoomSession){
        this.roomStatus = RoomStatus.status_in_Room
        this.roomSession = roomSession
        monitors.forEach {
            it.onRoomJoined(roomSession)
        }
    }

    fun minimizeRoomWindow(){
        this.roomStatus = RoomStatus.status_min_window
        monitors.forEach {
            it.onRoomMinimized()
        }
    }

    fun resetRoom() {
        this.roomStatus = RoomStatus.status_default
        // Monitors run before the session is cleared, so they can still read roomSession while
        // resetting.
        monitors.forEach {
            it.onRoomStatusReset()
        }
        this.roomSession = null
  }

    fun notifyRoomUpdated(){
        // Passes the nullable session as it stands, which is null after resetRoom or changeRoom.
        monitors.forEach { it.onRoomSessionChanged(roomSession) }
    }

    fun clearMonitors(){
        monitors.clear()
    }


}
