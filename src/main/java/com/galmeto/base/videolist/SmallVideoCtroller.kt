/*
 * Overlay for one video page, built from three children: a cover image, a centred play icon and a
 * bottom progress bar. convet resets it for a newly bound item, attach and detach hand the player
 * to the progress helper, and onPlayStateChanged shows or hides the cover and play icon as the
 * player reports states. The progress helper's player reference is shared state: detach clears it,
 * and progress is checked only while it is set.
 */
package com.galmeto.base.videolist

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.fenrinor.player.AbsPlayerEngine
import com.fenrinor.player.video.IVideoPlayer
import com.fenrinor.player.video.contronller.IController
import com.galmeto.base.bean.PlayAble

/**
 * Overlay of one video page: the cover until the video plays, a play sign while it is paused or
 * done, and a thin progress bar at the bottom that follows the attached player.
 */
class SmallVideoCtroller : FrameLayout, IController {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * CENTER_CROP fills the whole page with the cover, cropping its edges rather than leaving
     * bars.
     */
    private val coverView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    /**
     * Hidden until a paused or completed state arrives.
     */
    private val playView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        visibility = View.GONE
    }
    /**
     * The horizontal style attribute makes this a flat bar rather than the default spinning
     * circle.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val progresser = CtrollerProgresser(progressBar)

    init {
        // The order of these calls sets the drawing order: the cover at the bottom, then the play
        // icon, with the progress bar on top.
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /**
     * Binds the page's item: shows its cover again until the video plays.
     */
    fun convet(item: PlayAble) {
        coverView.visibility = View.VISIBLE
        playView.visibility = View.GONE
        // Resets the bar so a recycled page does not show the previous item's position.
        progressBar.progress = 0
        Glide.with(this).load(item.videoCover).into(coverView)
    }

    fun attach(player: IVideoPlayer) {
        progresser.videoPlayer = player
    }

    /**
     * Unbinds the player; the page shows its cover again.
     */
    fun detach() {
        // Once the player is cleared, a later playing state no longer calls checkProgress.
        progresser.videoPlayer = null
        coverView.visibility = View.VISIBLE
        playView.visibility = View.GONE
    }

    override fun onPlayStateChanged(status: Int) {
        when (status) {
            AbsPlayerEngine.STATE_PLAYING -> {
                coverView.visibility = View.GONE
                playView.visibility = View.GONE
                if (progresser.videoPlayer != null) {
                    progresser.checkProgress()
                }
            }
            // The cover stays hidden here, so only the play icon is added over the page.
            AbsPlayerEngine.STATE_PAUSED, AbsPlayerEngine.STATE_COMPLETED -> {
                playView.visibility = View.VISIBLE
            }
            AbsPlayerEngine.STATE_IDLE, AbsPlayerEngine.STATE_ERROR -> {
                coverView.visibility = View.VISIBLE
                playView.visibility = View.GONE
            }
        }
    }

    /**
     * Mode changes leave the overlay as it is.
     */
    override fun onPlayModeChanged(mode: Int) {
    }
}
