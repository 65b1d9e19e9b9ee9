/*
 * Wraps success and error callbacks so they fire only until the lifecycle reaches ON_DESTROY. The
 * constructor registers the wrapper as an observer, and the destroy handler unregisters it and
 * silences later notifications.
 */
package com.meldenix.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifeCircleCallBack<T> @JvmOverloads constructor(
    private val lifecycle: Lifecycle,
    private val successCall: (t: T) -> Unit,
    private val errorCall: ((Throwable) -> Unit)? = null
) : LifecycleObserver {

    private var destroyed = false

    init {
        lifecycle.addObserver(this)
    }

    fun notifySuccess(t: T) {
        if (!destroyed)
            successCall.invoke(t)
    }

    fun notifyError(e: Throwable) {
        if (!destroyed)
            // With no error callback, errors are dropped.
            errorCall?.invoke(e)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle.removeObserver(this)
        destroyed = true
    }

}
