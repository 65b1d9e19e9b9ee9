/*
 * Declares what a push player offers: starting, pausing, resuming and stopping an RTMP push,
 * choosing a preview view, switching camera, applying push settings and beauty filters, and
 * feeding custom frames. Controllers registered through addController receive the player and its
 * events.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.opengl.GLSurfaceView

import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType

/**
 * 推流播放器接口
 */
interface IPushPlayer {
    /**
     * Returns the result code of the underlying start call. TXPushPlayerExt marks itself as
     * pushing whatever this code is.
     */
    fun startPusher(rtmpUrl: String): Int

    /**
     * 切换摄像头
     */
    fun switchCamera(cameraType: CameraType)

    fun resumePush()

    fun pausePush()

    fun stopPush()

    /**
     * view添加到当前SDK的TXView中
     */
    fun startPreview(usedTXView: Boolean)

    /**
     * 当前view替换到当前的TXView中
     */
    fun replaceVideoView(glSurfaceView: GLSurfaceView): GLSurfaceView

    fun applyPushConfig(pushType: PushType, videoQualityType: Int)

    fun addController(txLivePlayerController: IPushPlayerController)

    fun setLivePushConfig(pushType: PushType)

    fun isPushing() : Boolean

    fun sendVideoTexture(textureId:Int,width:Int,height:Int):Int

    fun sendVideoData(data:ByteArray,width:Int,height:Int):Int

    fun setBeautyFilter(beautyStyle:Int,beautyLevel: Int, whiteningLevel: Int, ruddyLevel: Int): Boolean

    //切换前后摄像头
    fun toggleCamera()

    fun setMirror(isMirror:Boolean)

}
