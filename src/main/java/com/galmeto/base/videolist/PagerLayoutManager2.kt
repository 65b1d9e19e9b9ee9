package com.galmeto.base.videolist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one page at a time and snaps to it. When a new page settles, the shared video view moves
 * into it: the old page is reported through onDestroyPage, the new one through onReloadPage.
 * The first page after the first layout is reported as position -1000 when it is item 0.
 */
class PagerLayoutManager2(context: Context?, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    interface IreloadInterface {
        fun onDestroyPage(isNext: Boolean, position: Int, view: View?)

        fun onReloadPage(position: Int, isBottom: Boolean, view: View?)
    }

    private val snapHelper = PagerSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var videoView: ViewGroup? = null
    private var reloadInterface: IreloadInterface? = null
    private var currentPosition = RecyclerView.NO_POSITION

    fun setViewGroup(videoView: ViewGroup, reloadInterface: IreloadInterface) {
        this.videoView = videoView
        this.reloadInterface = reloadInterface
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
        recyclerView = null
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (currentPosition != RecyclerView.NO_POSITION || childCount == 0) return
        // Posted: the video view is moved into the page, which must not happen inside layout.
        recyclerView?.post {
            if (currentPosition != RecyclerView.NO_POSITION) return@post
            val page = snapHelper.findSnapView(this) ?: return@post
            val position = getPosition(page)
            currentPosition = position
            moveVideoInto(page)
            reloadInterface?.onReloadPage(if (position == 0) -1000 else position, isBottom(position), page)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val page = snapHelper.findSnapView(this) ?: return
        val position = getPosition(page)
        if (position == currentPosition) return
        val old = currentPosition
        currentPosition = position
        if (old != RecyclerView.NO_POSITION) {
            reloadInterface?.onDestroyPage(position > old, old, findViewByPosition(old))
        }
        moveVideoInto(page)
        reloadInterface?.onReloadPage(position, isBottom(position), page)
    }

    private fun isBottom(position: Int) = position == itemCount - 1

    /**
     * Puts the shared video view as the lowest child of the page, under its cover and controller.
     */
    private fun moveVideoInto(page: View) {
        val video = videoView ?: return
        if (page !is ViewGroup || video.parent === page) return
        (video.parent as? ViewGroup)?.removeView(video)
        page.addView(
            video, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }
}
