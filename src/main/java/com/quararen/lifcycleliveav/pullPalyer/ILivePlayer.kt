package com.quararen.lifcycleliveav.pullPalyer

import android.view.Surface
import com.tencent.rtmp.TXLivePlayer

/**
 * 拉流播放器接口
 */
interface ILivePlayer {

    /**
     * Picks the play type from the url (.flv, rtmp://, else VOD) and returns the SDK's result.
     */
    fun play(url: String): Int

    fun playWithRetry(url: String?): Int

    /**
     * Returns -1 for a null url, else the SDK's result code.
     */
    fun startPlay(url: String?, type: Int): Int

    fun pause()

    fun resume()

    fun isPlaying(): Boolean

    fun releasePlayer(clearLastFrame: Boolean)

    fun destroy()

    fun addController(ctroller: IPullPlayController)

    fun clearControllers()

    fun setMute(isMute: Boolean)

    fun setRenderMode(isFillScreen: Int)

    fun setHardwareDecode(isRate: Boolean)

    fun setAudioRoute(audioRoute: Int)

    fun setAudioVolumeEvaluation(i: Int)

    fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener)

    fun setSurface(surface: Surface)

    fun setTXLivePlayConfig(enableAEC: Boolean)

    fun snapshot(listener: TXLivePlayer.ITXSnapshotListener)
}
