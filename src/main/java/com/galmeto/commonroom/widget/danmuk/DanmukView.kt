/*
 * Shows danmaku one row at a time. Each item gets its own inflated row starting at screen width,
 * and a new row is added only after the previous one signals it has moved far enough. Rows that
 * arrive while the lane is busy wait in a first-in, first-out queue. Several rows can slide at
 * once, and each row removes itself when its animation ends.
 */
package com.galmeto.commonroom.widget.danmuk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quararen.ut.ScreenUtil
import com.galmeto.base.been.DanmakuEntity
import com.galmeto.commonroom.R
import java.util.HashMap
import java.util.LinkedList

class DanmukView : FrameLayout, IDanmukView<DanmakuEntity> {
    private val itemViews = LinkedList<DanmukItemView>()

    /**
     * True when no row holds the lane; it is set false when a row is shown and true again by that
     * row's hand-off callback.
     */
    private var idle = true
    private var viewCache: HashMap<Int, View?>? = null
    private var clickCall: ((danmu: DanmakuEntity) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, mAttributeSet: AttributeSet? = null) : super(context, mAttributeSet)


    /**
     * Drops only queued rows; rows already added keep animating until their end removes them.
     */
    override fun clear() {
        itemViews.clear()
    }

    fun getCilickCall(): ((danmu: DanmakuEntity) -> Unit)? {
        return clickCall
    }

    fun getDmAnimalView(): LinkedList<DanmukItemView> {
        return itemViews
    }
    fun setCilickCall(click: ((danmu: DanmakuEntity) -> Unit)?) {
        clickCall = click
    }

    private fun showNextItem() {
        // poll returns null on an empty queue, leaving idle true, so the next addDanmaku shows its
        // row at once.
        val view = itemViews.poll()
        view?.let {
            showItem(it)
        }
    }

    override fun addDanmaku(mode: DanmakuEntity) {
      val view = LayoutInflater.from(context).inflate(R.layout.layout_danmukitemview, this, false) as DanmukItemView

        view.bind(mode, ScreenUtil.getScreenWidth())
        view.setOnClickListener { v ->
                getCilickCall()?.invoke(mode)
        }
        view.nextAvalibeCall = {
            idle = true
            showNextItem()
        }
        view.endCall = {
            view.reset()
            this.removeView(view)
        }

        if (idle) {
            showItem(view)
        } else {
            itemViews.add(view)
        }

    }

    private fun showItem(view: DanmukItemView) {
        this.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle = false
        // Posting lets the row be measured first, since the animator reads its width when first
        // started.
        view.post {
           view.startAnimation()
        }
    }


    fun <T : View?> findCachedView(id: Int): T {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }


}
