/*
 * Counts the seconds since a room was joined, using a Handler that sends itself a tick message
 * every 1000 ms. After register, room events drive it: a join resets the count to zero and starts
 * ticking, and a close stops it. Release resets the count, stops the ticks, drops all listeners
 * and unregisters the timer. On each tick, listeners receive the current value before it is
 * incremented, so the first tick reports 0, and the next one, a second later, reports 1.
 */
package com.fenrinor.absroom.func

import android.os.Handler
import android.os.Message
import android.util.Log

import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor

object RoomTimer : RoomStatusMonitor {
    private var elapsedSeconds = 0
    private var isRunning = false
    private val tickWhat = 102

    interface TimeCountListener {
        fun onTick(seconds: Int)
    }
    /**
     * 获取自心跳开启后经过的秒表数
     */
    fun getElapsedSeconds() : Int{
        return elapsedSeconds
    }
    private val listeners = ArrayList<TimeCountListener>()
    fun register(){
        Log.d("mmm",LivingRoomManager.toString())
        LivingRoomManager.addRoomStatusMonitor(this)
    }
    /**
     * A Handler made with no Looper argument is bound to the Looper of the thread that first uses
     * this object.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Drops a tick that was already queued when stop ran.
            if (!isRunning) return
            if (msg.what == tickWhat) {
                listeners.forEach { it.onTick(elapsedSeconds) }
                elapsedSeconds++
                this.sendEmptyMessageDelayed(tickWhat, 1000)
            }
        }
    }

    private fun start() {
        elapsedSeconds = 0
        isRunning = true
        handler.sendEmptyMessage(tickWhat)
    }
    private fun reset() {
        elapsedSeconds = 0
        stop()
        listeners.clear()
    }
    private fun stop() {
        isRunning = false
        handler.removeMessages(tickWhat)
    }

    override fun onRoomManagerRelease() {
        reset()
        LivingRoomManager.removeRoomStatusMonitor(this)
    }

    /**
     * Returns the live list, so listeners are added or removed by changing it directly.
     */
    fun getListeners(): ArrayList<TimeCountListener> =listeners

    fun assignElapsedSeconds(seconds: Int) {
        elapsedSeconds = seconds
    }

    fun setElapsedSeconds(seconds: Int) {
        elapsedSeconds = seconds
    }


    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
        start()
    }

    override fun onRoomClosed(roomSession: RoomSession) {
        super.onRoomClosed(roomSession)
        stop()
    }

    /**
     * Leaving a room does nothing here, so the count keeps running until the room is closed or
     * released.
     */
    override fun onRoomLeft(roomSession: RoomSession) {
    }

}
