/*
 * Spreads incoming items across the added views in round-robin order and fires a start callback on
 * the first dispatch. register subscribes to room status. Leaving a room clears each view; manager
 * release clears them and also unsubscribes.
 */
package com.galmeto.commonroom.widget.danmuk

import android.util.Log
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor

class DanmukManager<T>  : RoomStatusMonitor {

    private var startCall: (() -> Unit)? = null
    private var started: Boolean = false
    private val views: ArrayList<IDanmukView<T>> = java.util.ArrayList()
    private var currentIndex = 0
    /**
     * Resetting the index keeps it from pointing past the end of a smaller list, where get would
     * throw.
     */
    fun clearViews() {
        this.views.clear()
        currentIndex = 0
    }

    fun addDanmukView(danmukView: IDanmukView<T>) {
        this.views.add(danmukView)
    }

    fun register(){
        LivingRoomManager.addRoomStatusMonitor(this)
    }

    override fun onRoomManagerRelease() {
        views.forEach {
            it.clear()
        }
        LivingRoomManager.removeRoomStatusMonitor(this)
    }

    fun setStartCall(startCall: (() -> Unit)?) {
        this.startCall = startCall

    }

    fun getStartCall(): (() -> Unit)? {
        return startCall
    }

    fun isStarted(): Boolean {
        return started
    }
    fun setStarted(started: Boolean) {
       this.started = started
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        views.forEach {
            it.clear()
        }
    }


    /**
     * started becomes true only after startCall runs, so with no callback set each dispatch checks
     * again. Example with three views: index 2 receives the item, then the index wraps to 0.
     */
    fun dispatch(mode: T) {
        if (!started) {
            startCall?.let {
                it.invoke()
                started = true
            }
        }
        if (views.isEmpty()) {
            return
        }

        Log.i("danmuk", "$currentIndex")
        views.get(currentIndex).addDanmaku(mode)

        if (currentIndex + 1 > views.size - 1) {

            currentIndex = 0
        } else {

            currentIndex += 1
        }
    }

}
