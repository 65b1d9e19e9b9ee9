/*
 * Holds one lazily created playback engine shared by list players and tracks which player owns it.
 * configure must run before the first getEngine, because engine creation asserts that the
 * application context is set.
 */
package com.fenrinor.player.video.list

import android.content.Context
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.PlayerConfig
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.engine.HappyEngineFactor
import com.fenrinor.player.video.IVideoPlayer

object ListEngineManager {
    private var currentPlayer: IVideoPlayer? = null
     var scrollOutCallback: (()-> Unit)? = null
        private set

    private var engine:AbsPlayerEngine? = null

    private var appContext:Context? = null
    private var engineType:EngineType = EngineType.MEDIA_PLAYER
    private val playerConfig:PlayerConfig = PlayerConfig()

    /**
     * The options are set on the single shared PlayerConfig object, which every engine created
     * here receives.
     */
    fun configure(context:Context,engineType:EngineType,isLooping:Boolean,autoPlay:Boolean,muted:Boolean){
        this.appContext = context.applicationContext
        this.engineType = engineType
        playerConfig.withLooping(isLooping)
            .withAutoPlay(autoPlay)
            .withMuted(muted)
    }

    fun getPlayerConfig() = playerConfig

    private fun createEngine(): AbsPlayerEngine {
        return HappyEngineFactor.createEngine(appContext!!.applicationContext,this.engineType).apply {
            setPlayerConfig(playerConfig)
        }
    }

    /**
     * Reports state -1 to the stopped engine's listener, then lets the previous owner run its
     * callback before the new owner's callback replaces it.
     */
    fun attachPlayer(videoPlayer: IVideoPlayer, scrollOutCall: (()->Unit)){
        getEngine().stop()
        getEngine().getStatusListener().onPlayStateChanged(-1)
        scrollOutCallback?.invoke()
        scrollOutCallback = scrollOutCall
        currentPlayer = videoPlayer
    }

    /**
     * The engine field is not cleared, so getEngine keeps returning this same released instance
     * afterwards.
     */
    fun release(){
        getEngine().stop()
        currentPlayer = null
        scrollOutCallback = null
        getEngine().releasePlayer()
    }

    fun getCurrentPlayer() = currentPlayer

    fun getEngine():AbsPlayerEngine{
        if (engine == null){
            engine = createEngine()
        }
        return engine!!
    }

}
