/*
 * Hosts one TXLivePlayer inside a FrameLayout and draws it into a TXCloudVideoView child that is
 * rebuilt on every start. Calls flow from play, playWithRetry or startPlay into the player. The
 * listener installed at construction forwards each play event and net status bundle to every
 * registered IPullPlayController, and pause and resume add PAUSE_EVENT and RESUME_EVENT with a
 * null bundle. playAutoAdjust, connectRetryCount and connectRetryInterval only take effect when
 * setTXLivePlayConfig is called after setting them.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import com.quararen.lifcycleliveav.em.PlayAutoAdjust
import com.quararen.lifcycleliveav.em.RENDER_ROTATION
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * @description 推拉流播放控件
 */
open class TXLivePlayerExt : FrameLayout, ILivePlayer{
    /**
     * Created on the first findCachedView call; maps a view id to its lookup result.
     */
    var viewCache: HashMap<Int,View?>? = null
    private   val tag="TXPlayer"
    lateinit var mTxLivePlayer: TXLivePlayer
    /**
     * Kept in insertion order and emptied by clearControllers and destroy.
     */
    private var controllers:ArrayList<IPullPlayController> = ArrayList()
    var playAutoAdjust: PlayAutoAdjust = PlayAutoAdjust.QuicknessMODEL
    var connectRetryCount: Int=5
    var  connectRetryInterval: Int= 3
    private var videoView: TXCloudVideoView? = null
    private var layoutParams:FrameLayout.LayoutParams?=null
    constructor(context: Context) : super(context) {
        videoView = TXCloudVideoView(context)
        layoutParams=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // Runs in both constructors, so the lateinit player exists before any other method is
        // called.
        initPlayer()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        videoView = TXCloudVideoView(context)
        layoutParams=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        initPlayer()
    }
    private fun initPlayer(){
        mTxLivePlayer = TXLivePlayer(context)
        mTxLivePlayer.setRenderRotation(RENDER_ROTATION)
        // Forwards both callbacks to the controllers in the list at that moment; a controller
        // added twice gets each callback twice.
        mTxLivePlayer.setPlayListener(object : ITXLivePlayListener{
            override fun onPlayEvent(event: Int, bundle: Bundle?) {
                for (i in controllers){
                    i.onPlayEvent(event,bundle)
                }
            }
            override fun onNetStatus(bundle: Bundle) {
                for (i in controllers){
                    i.onNetStatus(bundle)
                }
            }
        })

    }

    override fun playWithRetry(url: String?): Int {
        // Always uses the accelerated RTMP type, whatever the URL's scheme.
        return  startPlay(url,  TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC)
    }

    override fun resume() {
        mTxLivePlayer.resume()
        // As in pause, controllers get the local event with a null bundle, so they must accept
        // null.
        for (i in controllers){
            i.onPlayEvent(RESUME_EVENT,null)
        }
    }

  override fun clearControllers() {
      controllers.clear()
  }

   /**
    * With controllers dropped first, none of them is notified during release; the player object is
    * kept, so a later startPlay builds a new view.
    */
   override  fun destroy() {
      controllers.clear()
      releasePlayer(true)
   }

  override fun play(url: String):  Int {
       return  if(url.contains(".flv")){
            /*flv方式*/
            startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
      }else if(url.startsWith("rtmp://")){
            /*rtmp直播*/
           startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP)
      }else {
           /*点播flv*/
           startPlay(url, TXLivePlayer.PLAY_TYPE_VOD_FLV)
      }
    }

    override fun setAudioRoute(audioRoute: Int) {
        mTxLivePlayer.setAudioRoute(audioRoute);
    }

    override fun setAudioVolumeEvaluationListener(listener: TXLivePlayer.ITXAudioVolumeEvaluationListener) {
     // Turns evaluation on with 300 before registering the listener, so callers cannot choose the
     // interval here.
     setAudioVolumeEvaluation(300)
    mTxLivePlayer.setAudioVolumeEvaluationListener(listener)
    }

    override fun setSurface(surface: Surface) {
        mTxLivePlayer.setSurface(surface)
    }

    override fun setTXLivePlayConfig(enableAEC:Boolean) {
        // A fresh config each call, so nothing from an earlier call carries over.
        val config=TXLivePlayConfig()
        // Cache times per mode: Quickness pins both bounds at 1.0 with auto adjust on, Fluency
        // pins both at 5.0 with it off, and Auto lets it range from 1.0 to 5.0.
        when(playAutoAdjust){
            /*极速模式*/
            PlayAutoAdjust.QuicknessMODEL->{
                config.setAutoAdjustCacheTime(true)
                config.setMinAutoAdjustCacheTime(1.0f);
                config.setMaxAutoAdjustCacheTime(1.0f);
            }
            /*流畅模式*/
            PlayAutoAdjust.FluencyMODEL->{
                config.setAutoAdjustCacheTime(false)
                config.setMinAutoAdjustCacheTime(5.0f);
                config.setMaxAutoAdjustCacheTime(5.0f);
            }
            /*自动模式*/
            PlayAutoAdjust.AutoMDOEL->{
                config.setAutoAdjustCacheTime(true)
                config.setMinAutoAdjustCacheTime(1.0f);
                config.setMaxAutoAdjustCacheTime(5.0f);
            }
        }
        Log.e(tag,"当前播放模式："+playAutoAdjust)
       /*自动重连*/
        config.setConnectRetryCount(connectRetryCount)
        config.setConnectRetryInterval(connectRetryInterval)
        config.setEnableMessage(true);
        config.enableAEC(enableAEC)
        mTxLivePlayer.setConfig(config);
    }

    override fun addController(ctroller: IPullPlayController) {
        controllers.add(ctroller)
        ctroller.attachPlayer(this@TXLivePlayerExt)
    }

    override fun setMute(isMute: Boolean) {
        mTxLivePlayer?.setMute(isMute)
    }

    override fun pause() {
        mTxLivePlayer?.pause()
        for (i in controllers){
            i.onPlayEvent(PAUSE_EVENT,null)
        }
    }

    override fun setRenderMode(isFillScreen: Int) {
        mTxLivePlayer.setRenderMode(isFillScreen)
    }

    override fun setHardwareDecode(isRate: Boolean) {
        mTxLivePlayer?.enableHardwareDecode(isRate)
    }

    override fun setAudioVolumeEvaluation(i: Int) {
        mTxLivePlayer.enableAudioVolumeEvaluation(i);
    }

    override fun snapshot(listener: TXLivePlayer.ITXSnapshotListener) {
        mTxLivePlayer.snapshot(listener)
    }

    /**
     *  type： 拉流类型 @PLAY_TYPE_LIVE_RTMP/@PLAY_TYPE_LIVE_RTMP_ACC/@PLAY_TYPE_LIVE_FLV/@PLAY_TYPE_LIVE_RTMP
     */
    override fun startPlay(url: String?, type: Int): Int {
        // A null URL returns -1 without touching the view or the current stream; otherwise the
        // player's own result is returned.
        return if (url != null) {
            videoView?.stop(true)
            videoView?.onDestroy()
            removeAllViews()
            videoView = TXCloudVideoView(context)
            addView(videoView,layoutParams)
            // The old view is stopped, destroyed and removed and a new full-size one added before
            // the current stream stops, clearing its last frame, and the new view is bound.
            mTxLivePlayer.stopPlay(true)
            mTxLivePlayer.setPlayerView(videoView)
            mTxLivePlayer.startPlay(url, type)
        }else{
            -1
        }

    }

    override fun releasePlayer(clearLastFrame: Boolean) {
        // Unbinds the view first, then stops recording and playback; videoView keeps pointing at
        // the destroyed view until startPlay replaces it.
        mTxLivePlayer.setPlayerView(null)
        mTxLivePlayer.stopRecord()
        mTxLivePlayer.stopPlay(clearLastFrame)
        videoView?.stop(true)
        videoView?.onDestroy()
        removeAllViews()
    }

    override fun isPlaying(): Boolean {
        return   this@TXLivePlayerExt.mTxLivePlayer!!.isPlaying

    }

    open fun findCachedView(pos: Int): View? {
         // Example: the first call for an id runs findViewById and stores the result, and a second
         // call returns the stored view; a stored null is looked up again.
         val cache = viewCache?: HashMap<Int,View?>().also { viewCache=it }
             var view = cache.get(pos)
             if (view == null) {
                 view = findViewById<View>(pos)
                 cache[pos] = view
             }
         return view
    }

   open fun clearViewCache() {
            viewCache?.clear()
    }

}
