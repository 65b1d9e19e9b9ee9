/*
 * A video player for lists in which all instances share the one engine held by ListEngineManager.
 * Only the instance registered there as current gets a non-null engine from getMPlayerEngine.
 * startPlay therefore registers itself first, passing a callback that the manager runs when
 * another player takes over. That callback calls addStatusListener and attachController with false
 * for this player's own listener and controller. The companion helpers expose those accessors to
 * the callback.
 */
package com.fenrinor.player.video.list

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.R
import com.fenrinor.player.video.AbsVideoPlayer
import com.fenrinor.player.video.contronller.IController

open class HappyListVideoPlayer : AbsVideoPlayer {


    companion object {


        fun peekController(player: HappyListVideoPlayer): IController? {
            return player.getMController();
        }

        fun peekPlayerListener(player: HappyListVideoPlayer): PlayerStatusListener? {
            return player.getMediaPlayerListener();
        }

        fun assignController(player: HappyListVideoPlayer, controller: IController) {
            player.setMController(controller);
        }

        fun assignPlayerListener(player: HappyListVideoPlayer, listener: PlayerStatusListener) {
            player.setMediaPlayerListener( listener);
        }

    }
    constructor(context: Context):this(context,null)
    constructor(context: Context,attrs:AttributeSet?):this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleInt:Int):super(context,attrs,defStyleInt)

    var viewCache: HashMap<Int,View?>? = null
    var groupName:String = "default"
    /**
     * 开始播放
     */
    override fun startPlay(){
        getMOrientationDetector()?.setEnabled(true)
        if (getUir() == null) return
        // attachPlayer stops the shared engine and runs the previous owner's callback before
        // making this player current, so the later getMPlayerEngine calls in this method return
        // the engine.
        ListEngineManager.attachPlayer(this) {
            this.getMPlayerEngine()?.addStatusListener(
                peekPlayerListener(
                    this
                )!!, false
            )
            if (peekController(this) != null) {
                this.attachController(peekController(this)!!,false)
            }
        }
        // Throws if the surface has not been created yet.
        getMPlayerEngine()?.setSurface(getMSurface()!!)
        getMPlayerEngine()?.setOnVideoSizeChangedListener(getMOnVideoSizeChangedListener())
        getMPlayerEngine()?.addStatusListener(getMediaPlayerListener(), true)

        if (getMController() != null){
            attachController(getMController()!!, true)
        }
        val config = getMPlayerEngine()?.getPlayerConfig()
        config?.withLooping(isLooping())
            ?.withAutoPlay(getLoop())
            ?.withMuted(getCache())
        getMPlayerEngine()?.setPlayerConfig(config!!)
        getMPlayerEngine()?.setUp(getUir()!!,getHeaders(),false)
        getMPlayerEngine()?.reset()
    }

    /**
     * 重新播放
     */
    fun replay(){
        startPlay()
    }

    override fun getMPlayerEngine(): AbsPlayerEngine? {
        // Compares by reference with the manager's current player. An instance that has scrolled
        // away or never started gets null, so its engine calls are skipped.
        return if (ListEngineManager.getCurrentPlayer() == this){
            ListEngineManager.getEngine()
        }else null
    }

    override fun releaseEngine() {
        super.releaseEngine()
        // Only the current player releases the shared engine, so releasing an off-screen item
        // leaves the playing one untouched.
        if (getMPlayerEngine() != null){
            ListEngineManager.release()
        }
    }

    override fun readAttributes(typedArray: TypedArray) {
        super.readAttributes(typedArray)
        groupName = typedArray.getString(R.styleable.happyVideo_group) ?: "default"
    }

    override fun getPlayerConfig(): PlayerConfig {
        // Falls back to the manager's shared config when this player is not current.
        return getMPlayerEngine()?.getPlayerConfig()  ?: ListEngineManager.getPlayerConfig()
    }

    override fun findCachedViewById(i: Int): View? {
        var cache: HashMap<Int, View?> = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view: View? = cache.get(i)
        if (view == null) {
            view = findViewById(i)
            cache.put(i, view)
        }
        return view
    }

    override fun clearCachedViews() {
        viewCache?.clear()
    }
}
