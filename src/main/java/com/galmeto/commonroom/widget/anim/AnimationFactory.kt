/*
 * Queues gift animation models and hands them to registered IgiftView instances from a coroutine
 * on the main dispatcher. enqueueGift appends to arrivalQueue and, when no job is held, builds a
 * lazy loop job and starts it; the loop sets job back to null before it ends, so a later arrival
 * starts a fresh loop. Each pass moves at most one model through each of three stages: arrival
 * (offered to idle views that accept it), pending (dispatchToView, else merged into mergeQueue)
 * and the head of mergeQueue, which is retried every pass. onDestroy, run on the lifecycle
 * ON_DESTROY event, sets the flag that ends the loop, cancels the job and empties views and
 * queues.
 */
package com.galmeto.commonroom.widget.anim

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.quararen.logger.LogUtil
import com.galmeto.base.been.GiftAnimationModel

import java.util.LinkedList

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AnimationFactory(private val giftViews: MutableList<IgiftView> = mutableListOf()) : LifecycleObserver {

    /**
     * Non-null while a loop coroutine exists; enqueueGift treats null as the signal to start one.
     */
    private var job: Job? = null
    private var destroyed = false
    /**
     * Pause between loop passes; with one model per stage per pass, 10 ms allows at most 100
     * merge-stage dispatches per second.
     */
    var delayMillis = 10L

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        if (job?.isActive == true) {
            job?.cancel()
        }
        clear()
        giftViews.clear()
        mergeQueue.clear()
        arrivalQueue.clear()
    }

    private fun startLoop() {
        // LAZY keeps the body from running until enqueueGift calls start() on the stored job.
        job = GlobalScope.launch(Dispatchers.Main,CoroutineStart.LAZY) {
            while (!destroyed) {
                //每轮各阶段最多处理一个礼物：先交给正在播放同一礼物的视图
                if (arrivalQueue.peek() != null) {
                    var play = false
                    val track = arrivalQueue.peek()!!
                    for (giftView in giftViews) {
                        // Every idle view that accepts the model gets it, not only the first; if
                        // none does, the model moves to pendingQueue.
                        if (giftView.isIdle() && giftView.accepts(track)) {
                            giftView.display(track)
                            play = true
                            Log.d("TrackManager", "在处理同一个礼物")
                        }
                    }
                    arrivalQueue.pop()
                    if (!play) {
                        pendingQueue.add(track)
                    }
                }
                if (pendingQueue.peek() != null) {
                    var play = false
                    val track = pendingQueue.peek()!!
                    //尝试交给礼物视图播放
                    play = dispatchToView(track)
                    pendingQueue.pop()
                    //没有播放的track则放进队列
                    if (!play) {
                        // A model no view took is merged into each mergeQueue entry with the same
                        // uid and otherUid and the same id or grabid: amounts add, and mutil
                        // strings add as integers with blank as 0, e.g. "3" plus "4" gives "7",
                        // "2" plus "" gives "2". Only when nothing matches is it appended.
                        var finded = false
                        for (item in mergeQueue) {
                            if (item.uid == track.uid && item.otherUid == track.otherUid) {
                                if (item.id == track.id || item.data.grabid == track.data.grabid) {
                                    item.giftAmount = item.giftAmount + track.giftAmount
                                    val lt =
                                        if (TextUtils.isEmpty(item.data.mutil)) 0 else item.data.mutil.toInt()
                                    val rt =
                                        if (TextUtils.isEmpty(track.data.mutil)) 0 else track.data.mutil.toInt()
                                    item.data.mutil = (lt + rt).toString()
                                    finded = true
                                }
                            }
                        }
                        if (!finded) {
                            mergeQueue.add(track)
                        }
                    }
                }
                //取出合并队列中的礼物尝试播放
                if (mergeQueue.peek() != null) {
                    var play = false
                    val track = mergeQueue.peek()!!
                    play = dispatchToView(track)
                    // The head stays queued until a view takes it, so entries behind it wait.
                    if (play) mergeQueue.pop()
                }
                if (mergeQueue.isEmpty() && arrivalQueue.isEmpty() && mergeQueue.isEmpty()) {
                    // Clearing job before leaving lets the next enqueueGift start a new loop.
                    job = null
                    break
                }
                delay(delayMillis)
            }
        }
    }

    /**
     * Offers the model to every idle view that accepts it; only if none took it does the second
     * loop hand it to the first view whose isIdle() is false, after which play stops further
     * handoffs. Returns whether any view received it.
     */
    private fun dispatchToView(track: GiftAnimationModel):
            Boolean {
        var play = false
        for (giftView in giftViews) {
            if (giftView.isIdle() && giftView.accepts(track)) {
                giftView.display(track)
                play = true
                Log.d(
                    "TrackManager", "在处理同一个礼物"
                )
            }
        }
        if (!play) {
            for (giftView in giftViews) {
                if (!play && !giftView.isIdle()) {
                    giftView.display(track)
                    play = true
                    Log.d("TrackManager", "空闲礼物")
                }
            }
        }
        return play
    }

    fun addGiftView(trackView: IgiftView) {
        giftViews.add(trackView)
    }

    private val mergeQueue = LinkedList<GiftAnimationModel>()
    private val arrivalQueue = LinkedList<GiftAnimationModel>()
    private val pendingQueue = LinkedList<GiftAnimationModel>()

    fun enqueueGift(giftTrackMode: GiftAnimationModel) {
        Log.d(
            "TrackManager", "onNewTrackArrive"
        )
        arrivalQueue.add(giftTrackMode)
        // A new model reaches a running loop on a later pass, so a second loop is started only
        // when none is held.
        if (job == null) {
            startLoop()
            job?.start()
        }
    }

    /**
     * Empties mergeQueue and arrivalQueue and calls clear() on each view; pendingQueue, the views
     * list and any running loop are left as they are.
     */
    fun clear() {
        mergeQueue.clear()
        arrivalQueue.clear()
        for (giftView in giftViews) {
            LogUtil.debug(" normalGiftAnimationFactory.clear()3")
            giftView.clear()
        }
    }

}
