package com.fenrinor.asbroom.roomui.trackGift

import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor

/**
 * Hands each notice to the first bound lane that accepts it. Notices that arrive before any lane
 * is bound wait and are handed out when lanes are added; a notice no lane accepts is dropped.
 * After init() the lanes are emptied whenever a room is left. Must be used on the main thread.
 */
class TrackManager<T> : RoomStatusMonitor {

    private val views = ArrayList<TrackView<T>>()

    private val pending = ArrayList<T>()

    fun init() {
        LivingRoomManager.addRoomStatusMonitor(this)
    }

    fun addNotifyView(view: TrackView<T>): TrackManager<T> {
        if (!views.contains(view)) {
            views.add(view)
        }
        val waiting = ArrayList(pending)
        pending.clear()
        waiting.forEach { addTrack(it) }
        return this
    }

    fun addTrack(track: T) {
        if (views.isEmpty()) {
            pending.add(track)
            return
        }
        views.firstOrNull { it.isSameTrack(track) && it.canShowTrack() }?.addTrack(track)
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        pending.clear()
        views.forEach { it.clearTrack(false) }
    }

    override fun onRoomManagerRelease() {
        pending.clear()
        views.clear()
        LivingRoomManager.removeRoomStatusMonitor(this)
    }
}
