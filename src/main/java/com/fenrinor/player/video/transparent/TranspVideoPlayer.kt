/*
 * Plays video through a pluggable player engine and draws it on a GL view with an alpha channel
 * and a non-opaque surface, so what lies behind the view can show through. Construction reads
 * optional XML attributes first, which choose the engine type and playback flags, and only then
 * builds the view, so an XML engine choice takes effect. The renderer hands its Surface to the
 * engine once prepared, and the engine reports frame sizes back, which sizes the GL view to half
 * the decoded width. Nearly every IVideoPlayer call forwards straight to the engine, while window
 * mode is held locally in mCurrentMode.
 */
package com.fenrinor.player.video.transparent

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.R
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.utils.PalyerUtil
import com.fenrinor.player.video.HapyGlTxture
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.OrientationDetector
import com.fenrinor.player.video.contronller.IController

class TranspVideoPlayer : FrameLayout, IVideoPlayer {

    var defaultHeightRatio = 0f
    var autoChangeOrientation: Boolean = false

    var centerCropError = 0f

    var mOrientationDetector: OrientationDetector? = null
    var firstFrameAsCover = false // 首帧作为封面

    var uir: Uri? = null
    var headers: Map<String, String>? = null
    /**
     * Width of the visible half of the decoded frame, set with videoHeight in updateVideoSize.
     */
    private var halfWidth = 0
    private var videoHeight = 0

    /**
     * Created on the first findCachedView call and emptied only by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Read only when mPlayerEngine is first built, so changing it afterwards does not swap the
     * existing engine.
     */
    var engineType: EngineType = EngineType.MEDIA_PLAYER

    // 21: normal window, 22: full screen, 23: tiny window
    var mCurrentMode = 21

    /**
     * 0x11 equals Gravity.CENTER, the same default readAttributes uses; an XML frameGravity
     * overrides it before initView applies it.
     */
    private var frameGravity: Int = 0x11

    /**
     * Built on first access with the engine type current at that moment; a null context throws
     * here.
     */
    val mPlayerEngine: AbsPlayerEngine by lazy {
        HappyEngineFactor.createEngine(context!!.applicationContext, engineType)
    }
    private val eglClientVersion = 2
    private val mContainer: HapyGlTxture by lazy { HapyGlTxture(context) }
    private val renderer: MxRenderer by lazy { MxRenderer() }
    /**
     * Width-to-height ratio of the shown half-frame; 0 means unknown, as after open and before the
     * first size report.
     */
    var videoAspectRatio: Float = 0f


    var fromLastPosition = false
    var loop = false
    var cache = false


    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * A null context throws at once; with null attrs no attributes are read and every field keeps
     * its default.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        // The TypedArray is recycled only after readAttributes has copied every value out of it.
        attrs?.let {
            context!!.obtainStyledAttributes(it, R.styleable.happyVideo)
                ?.let {
                    readAttributes(it)
                    it.recycle()
                }
        }
        initView()
    }

    private fun initView() {
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lp.gravity = frameGravity
        addView(mContainer, lp)
        mContainer.setEGLContextClientVersion(eglClientVersion)
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil; the alpha bits let transparent pixels reach the screen.
        mContainer.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        renderer.setOnSurfacePrepareListener(object : MxRenderer.OnSurfacePrepareListener {
            override fun onSurfacePrepared(surface: Surface) {
                // The engine receives the renderer's Surface, and this view's reference to it is
                // released right after the handoff.
                mPlayerEngine.setSurface(surface)
                surface.release()
            }
        })
        mContainer.setRenderer(renderer)
        // Keeps the GL context across pause so the renderer does not have to rebuild its GL state
        // on resume.
        mContainer.setPreserveEGLContextOnPause(true)
        mContainer.setOpaque(false)

        // Registering here forces the lazy engine to exist, so engineType must already be final by
        // this point.
        mPlayerEngine.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener)
    }

    fun readAttributes(typedArray: TypedArray) {
        // Values matching neither engine leave engineType as it was.
        typedArray.getInt(R.styleable.happyVideo_engine, EngineType.MEDIA_PLAYER.typeValue)
            .let {
                when (it) {
                    EngineType.MEDIA_PLAYER.typeValue -> engineType = EngineType.MEDIA_PLAYER
                    EngineType.IJK_PLAYER.typeValue -> engineType = EngineType.IJK_PLAYER
                }
            }
        frameGravity = typedArray.getInt(R.styleable.happyVideo_frameGravity, Gravity.CENTER)
        defaultHeightRatio = typedArray.getFloat(R.styleable.happyVideo_heightRatio, 0f)
        fromLastPosition = typedArray.getBoolean(R.styleable.happyVideo_isFromLastPosition, false)
        loop = typedArray.getBoolean(R.styleable.happyVideo_loop, false)
        cache = typedArray.getBoolean(R.styleable.happyVideo_isUseCache, false)
        autoChangeOrientation = typedArray.getBoolean(R.styleable.happyVideo_autoChangeOrientation, false)
        firstFrameAsCover = typedArray.getBoolean(R.styleable.happyVideo_isFirstFrameAsCover, false)
        centerCropError = typedArray.getFloat(R.styleable.happyVideo_centerCropError, 0f)

        // Touching mPlayerEngine here builds the engine with the engineType just read; the !!
        // means a null config from the engine throws during inflation.
        val playerConfig = mPlayerEngine.getPlayerConfig()
        playerConfig?.withLooping(fromLastPosition)?.withAutoPlay(loop)?.withMuted(cache)
        mPlayerEngine.setPlayerConfig(playerConfig!!)
        if (autoChangeOrientation) {
            val activity: Activity = PalyerUtil.scanForActivity(context)
            // Portrait rotations (0 or 180) act only while in full screen, and landscape rotations
            // (90 or 270) only while in the normal window.
            mOrientationDetector = OrientationDetector(activity) { rotate ->
                if ((rotate == 0 || rotate == 180) && isFullScreen()) {
                    exitTinyWindow()
                }
                if ((rotate == 90 || rotate == 270) && isNormalWindow()) {
                    enterFullScreen()
                }
            }
            mOrientationDetector?.disable(false)
        }

    }

    override fun setCover(uir: Uri?) {
    }

    /**
     * @param headers
     * @param uir 视频地址；本地路径/URL/Uri
     */
    fun open(uir: Uri, headers: Map<String, String>?, cached: Boolean) {
        this.uir = uir
        this.headers = headers
        // Cleared so a stale ratio from the previous video is not used before the new one reports
        // its size.
        videoAspectRatio = 0f
        mPlayerEngine.setDataSource(uir, headers, cached)
    }

    override fun setDataSourceWithCover(uir: Uri, map: Map<String, String>?, cover: Uri, isCached: Boolean) {
        open(uir, map, isCached)
    }

    override fun setDataSource(uir: Uri, map: Map<String, String>?, isCached: Boolean) {
        open(uir, map, isCached)
    }

    override fun addStatusListener(lister: PlayerStatusListener, backgroundCallback: Boolean) {
        mPlayerEngine.addStatusListener(lister, backgroundCallback)
    }

    /**
     * From here to setVolume each method forwards straight to the engine, with no playback state
     * kept in this view.
     */
    override fun isIdle(): Boolean {
        return mPlayerEngine.isIdle()
    }

    override fun isPlaying(): Boolean {
        return mPlayerEngine.isPlaying()
    }

    override fun pause() {
        mPlayerEngine.pause()
    }

    override fun start() {
        mPlayerEngine.start()
    }

    override fun stop() {
        mPlayerEngine.stop()
    }

    override fun reset() {
        mPlayerEngine.reset()
    }

    override fun release() {
        // The detector is disabled before the engine is released.
        mOrientationDetector?.disable(true)
        mPlayerEngine.release()
    }

    override fun onStart() {

    }

    override fun seekTo(pos: Int) {
        mPlayerEngine.seekTo(pos)
    }

    override fun isPrepared(): Boolean {
        return mPlayerEngine.isPrepared()
    }

    override fun isBuffering(): Boolean {
        return mPlayerEngine.isBuffering()
    }

    override fun isCompleted(): Boolean {
        return mPlayerEngine.isCompleted()
    }

    override fun getCurrentPlayStatus(): Int {
        return mPlayerEngine.getCurrentPlayStatus()
    }

    override fun setController(controller: IController) {
    }

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        mPlayerEngine.setPlayerConfig(playerConfig)
    }

    override fun getPlayerConfig(): PlayerConfig {
        // When the engine has no config a fresh PlayerConfig is returned; it is not attached to
        // the engine, so edits to it need setPlayerConfig to apply.
        return mPlayerEngine.getPlayerConfig() ?: PlayerConfig()
    }

    override fun isSeeking(): Boolean {
        return mPlayerEngine.isSeeking()
    }

    override fun isLooping(): Boolean {
        return mPlayerEngine.isLooping()
    }

    override fun getDuration(): Long {
        return mPlayerEngine.getDuration()
    }

    override fun getMaxVolume(): Float {
        return mPlayerEngine.getMaxVolume()
    }

    override fun isMuted(): Boolean {
        return mPlayerEngine.isMuted()
    }

    override fun getCurrentUrl(): Uri? {
        return mPlayerEngine.getCurrentUrl()
    }

    override fun getBufferPercentage(): Int {
        return mPlayerEngine.getBufferPercentage()
    }

    override fun canPause(): Boolean {
        return mPlayerEngine.canPause()
    }

    override fun canSeekForward(): Boolean {
        return mPlayerEngine.canSeekForward()
    }

    override fun canSeekBackward(): Boolean {
        return mPlayerEngine.canSeekBackward()
    }

    override fun getVolume(): Float {
        return mPlayerEngine.getVolume()
    }

    override fun getCurrentPosition(): Long {
        return mPlayerEngine.getCurrentPosition()
    }

    override fun setMute(mute: Boolean) {
        mPlayerEngine.setMute(mute)
    }

    override fun setVolume(volume: Float) {
        mPlayerEngine.setVolume(volume)
    }

    override fun changeOrientation(result: Boolean): Boolean {
        // Returns false in tiny window mode, and also whenever no detector exists, that is when
        // autoChangeOrientation was false.
        if (isTinyWindow()) return false
        return mOrientationDetector?.changeOrientation(result) ?: false
    }

    override fun isNormalWindow(): Boolean {
        return mCurrentMode == 21
    }

    override fun isFullScreen(): Boolean {
        return mCurrentMode == 22
    }

    override fun enterFullScreen() {
    }

    override fun isTinyWindow(): Boolean {
        return mCurrentMode == 23
    }

    override fun isLockedFullScreen(): Boolean {
        return false
    }

    override fun isOrientationEnabled(): Boolean {
        return mOrientationDetector?.isEnabled() ?: false
    }

    /**
     * Returns the raw mode code held in mCurrentMode.
     */
    override fun getPlayerWindowStatus(): Int {
        return mCurrentMode
    }

    override fun exitTinyWindow(): Boolean {
        return false
    }

    val mOnVideoSizeChangedListener = object : AbsPlayerEngine.OnVideoSizeChangedListener {

        override fun onVideoSizeChanged(mp: AbsPlayerEngine, videoWidth: Int, videoHeight: Int) {
            // Zero or negative sizes, as reported before a video is known, are dropped so the last
            // good size stays.
            if (videoWidth > 0 && videoHeight > 0) {
                updateVideoSize(videoWidth, videoHeight)
            }
        }

        override fun onRatioChanged(ratio: Float) {
        }
    }

    // Only half of the decoded frame width is shown
    private fun updateVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            // For a 1080x960 decoded frame the shown half is 540x960, giving 540 / 960 = 0.5625.
            videoAspectRatio = (videoWidth.toFloat() / 2) / videoHeight
        }
        halfWidth = videoWidth / 2
        this.videoHeight = videoHeight
        // The GL view is sized to the visible half, not to the full decoded frame.
        mContainer.setVideoSize(halfWidth, this.videoHeight)
    }

    fun findCachedView(id: Int): View? {
        val cache = this.viewCache ?: HashMap<Int, View?>().also {
            this.viewCache = it
        }
        // A null lookup is stored but reads back as null, so the next call searches again; found
        // views stay cached even if later removed, until clearViewCache runs.
        val v = cache[id] ?: findViewById<View>(id).also { cache[id] = it }
        return v
    }

    fun clearViewCache() {
        this.viewCache?.clear()
    }

    companion object {

        // 9:16
        const val SIXTEEN_NINE_RATIO = .5625f
    }

}
