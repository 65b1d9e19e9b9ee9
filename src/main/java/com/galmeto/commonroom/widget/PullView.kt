/*
 * A live-stream pull player view driven by room lifecycle events from LivingRoomManager. It
 * registers as a room status monitor when built and plays the session's pull URI when a room is
 * joined or the session changes. It releases the player when the room is left, closed or the
 * manager is released. A controller added to the player turns its events into a play-end notice, a
 * fade-in, and height changes that keep the stream's aspect ratio.
 */
package com.galmeto.commonroom.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.quararen.lifcycleliveav.pullPalyer.ILivePlayer
import com.quararen.lifcycleliveav.pullPalyer.IPullPlayController
import com.quararen.lifcycleliveav.pullPalyer.LifcycleTXLivePlayer
import com.quararen.logger.LogUtil

class PullView :LifcycleTXLivePlayer, RoomStatusMonitor {
    override fun onRoomJoining(roomSession: RoomSession) {
        super<RoomStatusMonitor>.onRoomJoining(roomSession)
    }

    private fun setup(){

    }

    var showPKbgCall: ((Boolean) -> Unit)? = null

    constructor(context: Context) : this(context,null)
    constructor(context: Context , attributeSet: AttributeSet?):super(context,attributeSet){
        // Registered for the view's whole life; it is removed only in onRoomManagerRelease.
        LivingRoomManager.addRoomStatusMonitor(this)
        addController(object : IPullPlayController {
            override fun attachPlayer(livePlayer: ILivePlayer) {

            }
            override fun onNetStatus(bundle: Bundle) {

            }
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // play end
                if (event == 2006) {
                    LivingRoomManager.notifyPlayEnd()
                }
                // play begin
                if (event == 2004 && alpha<0.5) {
                    showAni.start()
                }
                // resolution changed
                if (event == 2009) {
                    val width = param!!.getInt("EVT_PARAM1")
                    val height = param.getInt("EVT_PARAM2")
                    LogUtil.log("分辨率变化 width $width---height $height")
                    if (width > 0 && height > 0) {
                        adjustHeight(width,height)
                    }
                }
            }
        })

        setup()

    }
    /**
     * A portrait stream (width < height) gets height -1, which is MATCH_PARENT. A landscape or
     * square stream gets a height scaled to the measured width: 1920x1080 on a 1080-pixel-wide
     * view gives 1080 * 1080/1920 = 607.5, stored as 607. Only the landscape case passes true to
     * showPKbgCall.
     */
    private fun adjustHeight(width:Int,height:Int){
        if (width<height) {
            val layoutParams = layoutParams
            layoutParams.height = -1
            setLayoutParams(layoutParams)
            showPKbgCall?.invoke(false)
        }else {
            showPKbgCall?.invoke(true)
            val calculatedHeight = height * (measuredWidth.toDouble() / width)
            val layoutParams = layoutParams
            layoutParams.height = calculatedHeight.toInt()
            setLayoutParams(layoutParams)
        }
    }

    override fun onRoomLeft(session: RoomSession?) {
        super<RoomStatusMonitor>.onRoomLeft(session)
        // Released here only while playing, whereas onRoomClosed and onRoomManagerRelease release
        // without checking.
        if (isPlaying()){
            releasePlayer(true)
        }
    }

    override fun onRoomStatusReset() {
        super<RoomStatusMonitor>.onRoomStatusReset()
    }

    override fun onRoomLeaving(roomSession: RoomSession) {

    }
    override fun onRoomJoinFail(status: Int, roomSession: RoomSession) {
        super<RoomStatusMonitor>.onRoomJoinFail(status, roomSession)
    }

    override fun onRoomManagerRelease() {
        releasePlayer(true)
        LivingRoomManager.removeRoomStatusMonitor(this)
        showAni.cancel()
    }
    /**
     * The start value is fixed at 0, so starting the fade first snaps the view to transparent and
     * then raises alpha to 1 over 800 ms.
     */
    private  val showAni by lazy {
        ObjectAnimator.ofFloat(this,"alpha", 0.0f, 1.0f).apply {
            duration = 800
        }
    }
    override fun onRoomClosed(roomSession: RoomSession) {
        super<RoomStatusMonitor>.onRoomClosed(roomSession)
        releasePlayer(true)
        showAni.cancel()
        // Left transparent so the next play-begin event passes the alpha check and fades the view
        // in.
        alpha = 0.0f
    }
    override fun onRoomJoined(roomSession: RoomSession) {
        // A 1080x1920 portrait size is assumed until the stream reports its own size, so the view
        // fills the height and showPKbgCall gets false.
        adjustHeight(1080,1920)
        play(roomSession.pullUri)
    }
    override fun onRoomSessionChanged(roomSession: RoomSession) {
        super<RoomStatusMonitor>.onRoomSessionChanged(roomSession)
        play(roomSession.pullUri)
    }
}
