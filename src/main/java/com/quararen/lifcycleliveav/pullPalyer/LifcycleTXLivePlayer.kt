/*
 * Ties the player to an AndroidX lifecycle once it is added as an observer. ON_STOP pauses when
 * needPauseOnStop is set, ON_RESUME resumes only what that stop paused, and ON_DESTROY calls
 * destroy. The view cache overrides use viewCache2 instead of the parent's map.
 */
package com.quararen.lifcycleliveav.pullPalyer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * @description 推拉流播放控件 （结合lifcyc处理生命周期回调）
 */

open class LifcycleTXLivePlayer : TXLivePlayerExt, LifecycleObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, mAttributeSet: AttributeSet?) : super(context, mAttributeSet)

    var viewCache2: HashMap<Int,View?>? = null

    /*记录是否处于后台*/
    private var needResume = false
    /*用户手动暂停*/
    var needPauseOnStop = true
    /*页面挂起*/
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // With needPauseOnStop false, playback keeps running in the background and the next
        // ON_RESUME does nothing.
        if(needPauseOnStop){
            needResume=true
            pause()
        }
    }

    /*恢复播放*/
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
       if(needResume){
           // Cleared before resuming, so repeated ON_RESUME events resume once per stop.
           needResume=false
           resume()
       }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroy()
    }

   public override fun findCachedView(pos: Int): View? {
        val cache = viewCache2?: HashMap<Int, View?>().also { viewCache2=it }
        var view = cache[pos]
        if (view == null) {
            view = findViewById<View>(pos)
            cache[pos] = view
        }
        return view
    }

    public override fun clearViewCache() {
        viewCache2?.clear()
    }


}
