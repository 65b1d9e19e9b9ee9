/*
 * Wraps a callback tied to a LifecycleOwner: construction registers it as an observer, ON_DESTROY
 * sets isDestroy and unregisters, and from then on onNext drops its data.
 */
package com.galmeto.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 感知生命周期的基础回调事件
 */
class LifeCircleCall<T>(val lifecycle: LifecycleOwner, val call: (data: T) -> Unit) : LifecycleObserver {


    var isDestroy = false

    init {
        lifecycle.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        isDestroy = true
        lifecycle.lifecycle.removeObserver(this)

    }

    /**
     * Unregisters but leaves isDestroy false, so later onNext calls still deliver.
     */
    fun onFinish() {
        lifecycle.lifecycle.removeObserver(this)
    }

    fun onNext(data: T) {
        if (isDestroy) return
        call.invoke(data)

    }


}
