/*
 * Plays gift animations one at a time inside the given ViewGroup and queues URLs that arrive while
 * one is showing. A URL ending in mp4 plays in a transparent video player, and any other URL is
 * decoded as SVGA. When an SVGA finishes or fails, or the player reports status 9 or 10,
 * checkQueen plays the next queued URL. If the queue is empty, it detaches both views and clears
 * isPlaying. As a lifecycle observer, the helper drops the queue and stops playback on pause.
 */
package com.galmeto.base.helper

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fenrinor.player.PlayerStatusListener
import com.fenrinor.player.video.transparent.TranspVideoPlayer
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.ut.AppCache
import com.galmeto.base.R
import com.galmeto.base.been.GiftModel
import java.net.URL
import java.util.LinkedList

//礼物播放动效帮助类，外放播放
class OutGiftAniHelper(val viewGroup: ViewGroup) : LifecycleObserver,
    PlayerStatusListener {
    /**
     * Decides whether a new URL is queued or played at once. It stays true from the first play
     * until the queue drains or the owner pauses.
     */
    var isPlaying = false
    /**
     * Holds the pending URLs in first-in, first-out order: add appends at the tail and pop takes
     * from the head.
     */
    val animaList = LinkedList<String>();
        //通用礼物view
     internal val svgView: SVGAImageView by lazy {
         LayoutInflater.from(AppCache.getContext())
            .inflate(R.layout.layout_out_git, viewGroup, false) as SVGAImageView
    }
    private val mp4View: TranspVideoPlayer by lazy {
        LayoutInflater.from(AppCache.getContext())
        .inflate(R.layout.layout_out_git_mp4, viewGroup, false) as TranspVideoPlayer
    }


    private val parser: SVGAParser by lazy {
        SVGAParser(AppCache.getContext())
    }

    init {
        // Touching mp4View here inflates it at construction, so the status listener is attached
        // before any mp4 can play.
        mp4View.addStatusListener(this,true)
    }

   internal fun checkQueen() {
        if (animaList.isEmpty()) {
            viewGroup.removeView(mp4View)
            viewGroup.removeView(svgView)
            isPlaying = false
            return;
        }
        val url = animaList.pop();
        next(url);
    }

    private fun next(url: String) {
        // Both views come off before the matching one is added. This keeps exactly one view
        // attached, and addView would throw if that view still had a parent.
        viewGroup.removeView(mp4View)
        viewGroup.removeView(svgView)
        // The player is chosen by suffix alone: a path ending in .mp4 plays as video, and every
        // other path is treated as SVGA.
        if(url.endsWith("mp4")){
            viewGroup.addView(mp4View)
            playMp4(url)
        }else{
            viewGroup.addView(svgView)
            playSvga(url)
        }
    }

    private fun playMp4(url: String) {
        val uri = Uri.parse(url)
        mp4View.setDataSource(uri, null, false)
        mp4View.start()
    }

    private fun playSvga(url: String) {
        parser.decodeFromURL( URL(url), object :
            SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svgView.loops = 1
                svgView.setImageDrawable(drawable)
                svgView.startAnimation()
                svgView.clearsAfterStop = true
                svgView.callback = object : SVGACallback {
                    override fun onPause() {

                    }

                    override fun onFinished() {
                        checkQueen()
                    }

                    override fun onRepeat() {

                    }

                    override fun onStep(i: Int, v: Double) {

                    }
                }
            }

            // A failed decode still moves the queue on, so one bad URL does not hold back later
            // gifts.
            override fun onError() {
                checkQueen()
            }

        })
    }

    fun onNewAnima(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (isPlaying) {
            animaList.add(url)
        } else {
            isPlaying = true
            next(url)
        }
    }

    /**
     * Pending URLs are discarded rather than kept for resume. Any running animation is stopped and
     * its view detached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        animaList.clear()
        if (isPlaying) {
                mp4View.stop()
                svgView.stopAnimation(true)
                svgView.clearAnimation()
                viewGroup.removeView(mp4View)
                viewGroup.removeView(svgView)
        }
        isPlaying = false
    }

    override fun onPlayModeChanged(model: Int) {

    }

    override fun onPlayStateChanged(status: Int) {
        // Status 9 or 10 from the player ends the current mp4 and moves on to the next queued URL.
        if(status == 9 || status == 10){
            checkQueen()
        }
    }

    fun onNewAnima(giftaModel: GiftModel.GrabsBean) {
        //动画显示
        val animation = if (!TextUtils.isEmpty(giftaModel.animation)) {
            if (giftaModel.animation.endsWith("mp4")){
                giftaModel.animation
            }else{
                giftaModel.svga
            }
        } else {
            giftaModel.svga
        }
        onNewAnima(animation);
    }

}
