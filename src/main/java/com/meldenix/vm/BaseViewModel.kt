package com.meldenix.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.absroom.live.LivingRoomManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Base of the app's view models. The factories (ActivityVmFac, FragmentVmFac) hand it the screen's loading, finish and
 * fragment manager calls; work runs in viewModelScope through bgDefault or the bg { doWork {} doError {} } form.
 */
open class BaseViewModel @JvmOverloads constructor(application: Application, bundle: Bundle? = null) :
    AndroidViewModel(application), LifecycleObserver {

    /** The arguments the screen was opened with. */
    var mData: Bundle? = bundle

    @get:JvmName("showLoadingCallValue")
    @set:JvmName("assignShowLoadingCall")
    var showLoadingCall: ((Boolean) -> Unit)? = null

    @get:JvmName("finishedActivityCallValue")
    @set:JvmName("assignFinishedActivityCall")
    var finishedActivityCall: (() -> Unit)? = null

    @get:JvmName("fragmentManagrCallValue")
    @set:JvmName("assignFragmentManagrCall")
    var getFragmentManagrCall: (() -> FragmentManager)? = null

    fun getShowLoadingCall(): ((Boolean) -> Unit)? = showLoadingCall

    fun setShowLoadingCall(call: (Boolean) -> Unit) {
        showLoadingCall = call
    }

    fun setFinishedActivityCall(call: () -> Unit) {
        finishedActivityCall = call
    }

    fun setGetFragmentManagrCall(call: () -> FragmentManager) {
        getFragmentManagrCall = call
    }

    fun getAppContext(): Context = getApplication()

    fun toast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /** Shows the failure to the user. */
    fun err(msg: String) {
        toast(msg)
    }

    /** Runs block in viewModelScope on the main thread; a failure (not a cancellation) is printed and shown as a toast. */
    fun bgDefault(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                toast(e.message)
            }
        }
    }

    /** Runs the work that [BgScope] describes in viewModelScope. */
    fun bg(describe: BgScope.() -> Unit) {
        val scope = BgScope().apply(describe)
        viewModelScope.launch {
            try {
                scope.work?.invoke(this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.printStackTrace()
                scope.onError?.invoke(e)
            }
        }
    }

    fun addRoomStatusMonitor(monitor: RoomStatusMonitor) {
        LivingRoomManager.addRoomStatusMonitor(monitor)
    }

    fun removeRoomStatusMonitor(monitor: RoomStatusMonitor) {
        LivingRoomManager.removeRoomStatusMonitor(monitor)
    }

    public override fun onCleared() {
        super.onCleared()
    }

    /** The work of a bg call and what to do when it fails. */
    class BgScope {
        var work: (suspend CoroutineScope.() -> Unit)? = null
        var onError: ((Throwable) -> Unit)? = null

        fun doWork(block: suspend CoroutineScope.() -> Unit) {
            work = block
        }

        fun launch(block: suspend CoroutineScope.() -> Unit) = doWork(block)

        fun doError(block: (Throwable) -> Unit) {
            onError = block
        }

        fun catchError(block: (Throwable) -> Unit) = doError(block)
    }
}
