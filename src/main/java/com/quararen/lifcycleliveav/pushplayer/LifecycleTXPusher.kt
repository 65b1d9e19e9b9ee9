/*
 * Ties the push player to an Android lifecycle once it is registered as an observer. Pause and
 * resume of the owner pause and resume the push, and destroy stops it, which releases listeners,
 * controllers and views. It also replaces the base class's view cache with its own map.
 */
package com.quararen.lifcycleliveav.pushplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

//用来管理暂停，恢复，销毁等相关操作
open class LifecycleTXPusher : TXPushPlayerExt, LifecycleObserver {
    private var viewCache3: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("TXPusher", "ON_DESTROY")
        stopPush()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(activity: LifecycleOwner) {
        Log.d("TXPusher", "ON_PAUSE")
        pausePush()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        Log.d("TXPusher", "ON_RESUME")
        resumePush()
    }

    /**
     * Caches findViewById results by id. A miss stores null, and null is read as a miss, so an id
     * that is not found is searched again on every call.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = HashMap()
        }
        var view = viewCache3!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache3!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (viewCache3 != null) {
            viewCache3!!.clear()
        }
    }
}
