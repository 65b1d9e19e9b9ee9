/*
 * Binds each feed item to its SmallVideoCtroller and turns taps on an item into control of the
 * single player passed in: a single tap pauses or resumes it, and a double tap goes to
 * doubleClickCall. getItemCount reports Integer.MAX_VALUE once loadMoreEnd clears nextLoad, and
 * setNewData sets nextLoad again.
 */
package com.galmeto.base.videolist

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.player.video.LifecycleVideoView
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble

open class CommonVideoAdapter<T : PlayAble>(
    private val videoPlayer: LifecycleVideoView
) : VerticalAdapter<T>(R.layout.item_album_video) {

    /**
     * 是不用允许循环滚动
     */
    var isNeedNotMaxItem = false

    /**
     * 是否还有下一页可加载
     */
    private var nextLoad: Boolean

    /**
     * Reports the real size when isNeedNotMaxItem is set, when there is no data, or while more pages can load and
     * load-more is enabled. Otherwise it reports Integer.MAX_VALUE.
     */
    override fun getItemCount(): Int {
        if (isNeedNotMaxItem || data.isEmpty()) {
            return data.size
        } else {
            return if (nextLoad && isLoadMoreEnable) {
                data.size
            } else {
                Integer.MAX_VALUE
            }
        }
    }

    /**
     * Clearing nextLoad here switches getItemCount to Integer.MAX_VALUE when data is not empty and
     * isNeedNotMaxItem is false.
     */
    override fun loadMoreEnd(gone: Boolean) {
        nextLoad = false;
        super.loadMoreEnd(gone)
    }

    /**
     * Each new holder may get its own overlay from getCoverLayout, added into the item's
     * flCoverContent.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        val coverLayout = getCoverLayout(parent)
        coverLayout?.let {
            viewHolder.itemView.findViewById<FrameLayout>(R.id.flCoverContent).addView(it)
            viewHolder.itemView.findViewById<FrameLayout>(R.id.flCoverContent).visibility =
                View.VISIBLE
        }
        return viewHolder
    }

    open fun getCoverLayout(parent: ViewGroup?): View? {
        return null
    }

    init {
        nextLoad = true
    }

    /**
     * New data starts a fresh paging run, so the count is the real size again while load-more is
     * enabled.
     */
    override fun setNewData(data: MutableList<T>?) {
        super.setNewData(data)
        nextLoad = true
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        Log.d("SmallVideoCtroller", "position" + data.indexOf(item))
        helper.itemView.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller).convet(item)

        //单双击手势回调
        val detector = GestureDetector(mContext, MyOnGestureListener(helper, item))
        // A new detector is made on every bind; returning true consumes all touches on the item,
        // so they reach only the gesture detector.
        helper.itemView.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    /**
     * 双击回调,默认不处理
     */
    open fun doubleClickCall(helper: BaseViewHolder, item: T): Boolean = false

    inner class MyOnGestureListener(val helper: BaseViewHolder, val item: T) :
        GestureDetector.SimpleOnGestureListener() {


        override fun onDoubleTap(e: MotionEvent?): Boolean {
            return doubleClickCall(helper, item)
        }

        /**
         * A tap while the player is neither playing nor paused does nothing, but it is still
         * reported as handled.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause()
            } else {
                if (videoPlayer.isPaused()) {
                    videoPlayer.resume()
                }
            }
            return true
        }
    }

}
