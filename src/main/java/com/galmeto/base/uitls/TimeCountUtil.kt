/*
 * Counts down from a given number of milliseconds in one-second steps, using a self-rescheduling
 * Handler message. Each step reports to an optional listener. start() posts the first message, and
 * each handled message reports millis, subtracts 1000 and reschedules. Once millis is zero or
 * below, onFinish runs 500 ms later. As a lifecycle observer, pause only suppresses tick
 * callbacks, and destroy removes pending messages.
 */
package com.galmeto.base.uitls

import android.os.Handler
import android.os.Message
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class TimeCountUtil(millisInFuture: Long) :LifecycleObserver {
    var millisInFuture = 0L
        private set
    val WHAT: Int = 102
    var millis : Long = 0
    private var isPause = false
    /**
     * Stops start() from launching a second message chain. It is cleared when millis runs out and
     * again in onFinish.
     */
    var isCountDownTimering = false// 用来决定是开始倒计时还是重新开始
        private set
    var timeCountUtilListener:TimeCountUtilListener? = null
    interface TimeCountUtilListener{
        fun onTick(millisUntilFinished:Long)
        fun onFinish()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(activity: LifecycleOwner) {
        isPause = false
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause(activity: LifecycleOwner) {
        isPause = true
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeMessages(WHAT)
    }
    private fun startSchedule() {
        handler.sendEmptyMessage(WHAT)
    }

    /**
     * Removes pending tick messages only. millis and the running flag keep their values.
     */
    fun cancel() {
        handler.removeMessages(WHAT)
    }

    fun start() {
        if (isCountDownTimering) {
            return
        }
        isCountDownTimering = true
        startSchedule()

    }
    fun  onTick(millisUntilFinished:Long){
        isCountDownTimering = true
        if (isPause) {
            return
        }
        timeCountUtilListener?.onTick(millisUntilFinished)
        Log.d("onTick","onTick $millisUntilFinished")
    }
    fun onFinish() {
        handler.removeMessages(WHAT)
        isCountDownTimering = false
        timeCountUtilListener?.onFinish()
    }
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT) {
                // millis is reported before it is decremented. So a 3000 ms timer ticks 3000,
                // 2000, 1000 and 0, then finishes.
                onTick(millis)

                if (millis <= 0) {
                    isCountDownTimering = false
                    removeMessages(WHAT)
                    postDelayed({
                        onFinish()
                    }, 500)
                    return
                }

                millis -= 1000
                sendEmptyMessageDelayed(WHAT, 1000)
            }
        }
    }
    /**
     * @param millisInFuture    总时间
     */
    init {
        this.millisInFuture = millisInFuture
        millis = this.millisInFuture
    }
    /**
     * Replaces the remaining time without touching pending messages, so a running count carries on
     * from the new value.
     */
    fun resetMillis(millis: Long = millisInFuture){
        this.millis = millis
    }
}
