/*
 * Wraps the Tencent TXLivePusher in a FrameLayout that hosts the preview and implements
 * IPushPlayer. Each constructor adds a full-size GLSurfaceView and creates the pusher and its
 * config. It also installs one listener that passes push events and network status to every
 * controller from addController. A push runs as startPreview, then startPusher, which first
 * applies the config for the current pushType. Pause and resume act only while startPUSH is set,
 * and stopPush detaches listeners, clears views and controllers and resets that flag.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.quararen.lifcycleliveav.em.CameraType
import com.quararen.lifcycleliveav.em.PushType
import com.quararen.lifcycleliveav.em.VideoQualityType
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class TXPushPlayerExt : FrameLayout, IPushPlayer, GLSurfaceView.Renderer {
    /**
     * Set by startPusher even when the start result reports failure, and cleared by stopPush.
     * isPushing reports it, and pause and resume check it.
     */
    var startPUSH: Boolean
    /**
     * Cleared by replaceVideoView or startPreview(false). startPusher then removes any existing
     * previewView.
     */
    var txPerView: Boolean
    var mLivePusher: TXLivePusher
    var mLivePushConfig: TXLivePushConfig
    /**
     * Duplicates are kept, so a controller added twice gets each callback twice.
     */
    private val pushPlayerControllers = arrayListOf<IPushPlayerController>()
    var videoView: GLSurfaceView
    private var previewView: TXCloudVideoView? = null

    //基础设置
    private var cameraType = CameraType.FrontCamera
    /**
     * These settings reach the SDK only when applyPushConfig copies them into the config, so later
     * changes apply at the next apply or start.
     */
    var pauseFlag: Int
    var customModeType: Int
    var hardwareAcceleration: Int
    var mVideoFPS: Int
    /**
     * A value of -1 means the push type's default resolution is used.
     */
    var mVideoResolution: Int
    var mConnectRetryCount: Int
    var mVideoEncodeGop: Int
    var pushType = PushType.NONM
    /**
     * When non-null, it is set as the pause image on the next config apply. stopPush clears it.
     */
    var bitmap: Bitmap? = null
    /**
     * When false, pause and resume touch only the GL view and leave the SDK push running.
     */
    var pullBackGroud = true
    var pausePushBitmapTime = 300

    constructor(context: Context) : super(context) {
        startPUSH = false
        pauseFlag = 3
        hardwareAcceleration = com.quararen.lifcycleliveav.em.defaultHardwareAcceleration()
        customModeType = com.quararen.lifcycleliveav.em.defaultCustomModeType()
        mVideoFPS = 15
        mVideoResolution = -1
        mConnectRetryCount = 5
        mVideoEncodeGop = 3
        txPerView = true

        videoView = GLSurfaceView(context)
        addView(videoView, previewLayoutParams)
        mLivePusher = TXLivePusher(context)
        mLivePushConfig = TXLivePushConfig()
        // Push events arrive at each controller's onPlayEvent. stopPush removes this listener, so
        // a stopped instance no longer forwards events.
        mLivePusher.setPushListener(object : ITXLivePushListener {
            override fun onPushEvent(event: Int, param: Bundle?) {
                pushPlayerControllers.forEach {
                    it.onPlayEvent(event, param)
                }
            }

            override fun onNetStatus(status: Bundle) {
                pushPlayerControllers.forEach {
                    it.onNetStatus(status)
                }
            }
        })
    }

    /**
     * Flips based on the recorded cameraType, which starts as FrontCamera and changes only through
     * switchCamera.
     */
    override fun toggleCamera() {
        if (cameraType == CameraType.FrontCamera) {
            switchCamera(CameraType.BackCamera)
        } else {
            switchCamera(CameraType.FrontCamera)
        }
    }

    //根据画质类型设置推流画质
    fun setVideoQuality(videoQualityType: VideoQualityType) {
        Log.e("TXPusher", "当前画质setVideoQuality：$videoQualityType")
        // Maps each quality type to its SDK quality constant. The first boolean is true only for
        // HD, FHD and BD, the second is false in every case, and unlisted types change nothing.
        when (videoQualityType) {
            VideoQualityType.SD -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualitySd(),
                    false, false
                )
            }
            VideoQualityType.HD -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualityHd(),
                    true, false
                )
            }
            VideoQualityType.FHD -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualityFhd(),
                    true, false
                )
            }
            VideoQualityType.BD -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualityBd(),
                    true, false
                )
            }
            VideoQualityType.LINKMACMAIN -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualityLinkMacMain(),
                    false, false
                )
            }
            VideoQualityType.LINKMACSUB -> {
                mLivePusher.setVideoQuality(
                    com.quararen.lifcycleliveav.em.videoQualityLinkMacSub(),
                    false, false
                )
            }
            else -> {

            }
        }
    }

    /**
     * Does nothing before startPusher. The whole body is guarded, so a failure is printed, not
     * thrown.
     */
    override fun pausePush() {
        try {
            if (startPUSH) {
                if(pullBackGroud){
                    Log.e("TXPusher","pausePusher")
                    mLivePusher.pausePusher()
                }
                videoView.onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only videoView.onResume is guarded here, so an exception from resumePusher propagates.
     */
    override fun resumePush() {
        if (startPUSH) {
            if(pullBackGroud){
                Log.e("TXPusher","resumePusher")
                mLivePusher.resumePusher()
            }
            try {
                videoView.onResume()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Listeners are detached before stopping, so no callbacks reach the controllers being cleared.
     * Every child view, videoView included, is removed, and later pause or resume calls do
     * nothing.
     */
    override fun stopPush() {
        mLivePusher.setVideoProcessListener(null)
        mLivePusher.setPushListener(null)
        mLivePusher.stopPusher()
        mLivePusher.stopCameraPreview(true)
        removeAllViews()
        Log.e("TXPusher", "stopRtmpPublish")
        pushPlayerControllers.clear()
        bitmap = null
        startPUSH = false
    }

    override fun setLivePushConfig(pushType: PushType) {
        applyPushConfig(pushType, -1)
    }

    override fun setMirror(isMirror: Boolean) {
       mLivePusher.setMirror(isMirror)
    }

    /**
     * Rebuilds the reused config from the fields, then the push type picks resolution, bitrate and
     * echo cancellation. Example: PK with -1 uses pkPushResolution() at a fixed bitrate of 800
     * with AEC on. NONM with 5 uses 5 as the resolution, with bitrate floating between 400 and
     * 800.
     */
    override fun applyPushConfig(pushType: PushType, videoQualityType: Int) {
        // Without a bitmap, the config keeps whatever pause image an earlier call set.
        bitmap?.let {
            mLivePushConfig.setPauseImg(it)
            mLivePushConfig.setPauseImg(pausePushBitmapTime,  10)
        }
        mLivePushConfig.setPauseFlag(pauseFlag)
        mLivePushConfig.setCustomModeType(customModeType)
        mLivePushConfig.setHardwareAcceleration(hardwareAcceleration)
        mLivePushConfig.setVideoFPS(mVideoFPS)
        mLivePushConfig.setConnectRetryCount(mConnectRetryCount)
        mLivePushConfig.setVideoEncodeGop(mVideoEncodeGop)
        this.mVideoResolution = videoQualityType
        when (pushType) {
            PushType.NONM -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) com.quararen.lifcycleliveav.em.normalPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(true)
                mLivePushConfig.setMinVideoBitrate(400)
                mLivePushConfig.setMaxVideoBitrate(800)
                mLivePushConfig.enableAEC(false)
            }
            PushType.PK -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) com.quararen.lifcycleliveav.em.pkPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(false)
                mLivePushConfig.setVideoBitrate(800)
                mLivePushConfig.enableAEC(true)
            }

            PushType.LINKVIDEO -> {
                mLivePushConfig.setVideoResolution(if (mVideoResolution == -1) com.quararen.lifcycleliveav.em.linkVideoPushResolution() else mVideoResolution)
                mLivePushConfig.setAutoAdjustBitrate(true)
                mLivePushConfig.setMinVideoBitrate(100)
                mLivePushConfig.setMaxVideoBitrate(300)
                mLivePushConfig.enableAEC(true)
            }
            else -> {

            }
        }
        mLivePusher.setConfig(mLivePushConfig)
        // Reset so that a value passed to one call does not carry into the next.
        mVideoResolution = -1
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        startPUSH = false
        txPerView = true
        pauseFlag = 3
        hardwareAcceleration = com.quararen.lifcycleliveav.em.defaultHardwareAcceleration()
        customModeType = com.quararen.lifcycleliveav.em.defaultCustomModeType()
        txPerView = true
        mVideoFPS = 15
        mVideoResolution = -1
        mConnectRetryCount = 5
        mVideoEncodeGop = 3
        videoView = GLSurfaceView(context)
        addView(videoView, previewLayoutParams)
        mLivePusher = TXLivePusher(context)
        mLivePushConfig = TXLivePushConfig()
        mLivePusher.setPushListener(object : ITXLivePushListener {
            override fun onPushEvent(event: Int, param: Bundle?) {
                pushPlayerControllers.forEach {
                    it.onPlayEvent(event, param)
                }
            }

            override fun onNetStatus(status: Bundle) {
                pushPlayerControllers.forEach {
                    it.onNetStatus(status)
                }
            }
        })
    }

    override fun sendVideoTexture(textureId: Int, width: Int, height: Int): Int {
        return mLivePusher.sendCustomVideoTexture(textureId,width,height)
    }

    override fun sendVideoData(data: ByteArray, width: Int, height: Int): Int {
        return mLivePusher.sendCustomVideoData(data,5,width,height)
    }

    //添加控制器，并将当前推流器交给它
    override fun addController(pushPlayerController: IPushPlayerController) {
        pushPlayerControllers.add(pushPlayerController)
        pushPlayerController.attachPushPlayer(this)
    }

    override fun startPusher(rtmpUrl: String): Int {
        // The config is reapplied on every start.
        setLivePushConfig(pushType)
        val result = mLivePusher.startPusher(rtmpUrl)
        Log.e("TXPusher", "startPusher")
        startPUSH = true
        // The SDK preview view is dropped once pushing starts if a custom GLSurfaceView has
        // replaced it.
        if (previewView != null) {
            if (!txPerView) {
                removeView(previewView)
            }
        }
        return result
    }

    /**
     * Removes every child, including any TXCloudVideoView preview, and makes glSurfaceView the
     * child that pause and resume act on.
     */
    override fun replaceVideoView(glSurfaceView: GLSurfaceView): GLSurfaceView {
        removeAllViews()
        txPerView = false
        videoView = glSurfaceView
        addView(videoView, previewLayoutParams)
        return videoView
    }

    //设置美颜效果
    override fun setBeautyFilter(beautyStyle:Int,
        beautyLevel: Int,
        whiteningLevel: Int,
        ruddyLevel: Int
    ): Boolean {
        return mLivePusher.setBeautyFilter(
            beautyStyle,
            beautyLevel,
            whiteningLevel,
            ruddyLevel
        )
    }

    /**
     * With true, each call adds a new TXCloudVideoView and starts the SDK camera preview in it.
     * With false, only the flag changes and no preview starts.
     */
    override fun startPreview(usedTXView: Boolean) {
        txPerView = usedTXView
        if (usedTXView) {
            previewView = TXCloudVideoView(context)
            addView(previewView, previewLayoutParams)
            mLivePusher.startCameraPreview(previewView)
        }
    }

    /**
     * The SDK call takes no target, so the argument only updates the side that toggleCamera reads.
     */
    override fun switchCamera(cameraType: CameraType) {
        this.cameraType = cameraType
        mLivePusher.switchCamera()
    }

    override fun isPushing(): Boolean {
      return startPUSH
    }

    override fun onDrawFrame(gl: GL10?) {
    }

    /**
     * The viewport covers the whole surface after each size change.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glClearColor(1.0f, 0.0f, 1.0f, 1.0f)
    }

    private var viewCache: HashMap<Int, View?>? = null  //view缓存

    /**
     * Caches findViewById by id. Null results count as misses and are looked up again.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * MATCH_PARENT in both directions, centered. Property initializers run before either
     * constructor body, so the constructors can use it despite its position.
     */
    private val previewLayoutParams = LayoutParams(-1, -1, Gravity.CENTER)
}
