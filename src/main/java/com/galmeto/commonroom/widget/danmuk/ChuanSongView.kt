/*
 * Plays AlltransferItemView banners one after another: addDanmaku inflates and binds a row, shows
 * it at once when idle, and otherwise queues it in dmAnimalView. When the showing row signals it
 * is far enough along, idle is set and the next queued row is shown, so rows can overlap on
 * screen. Each row resets itself and removes itself from this view after its animation ends.
 */
package com.galmeto.commonroom.widget.danmuk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quararen.ut.ScreenUtil
import com.galmeto.base.been.AlltransferModel
import com.galmeto.commonroom.R

import java.util.LinkedList

class ChuanSongView : FrameLayout, IDanmukView<AlltransferModel> {

    /**
     * Rows waiting to be shown; they are not yet added to this view.
     */
    val dmAnimalView = LinkedList<AlltransferItemView>()

    private var idle = true;

    var cilickCall: ((model: AlltransferModel) -> Unit)? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, mAttributeSet: AttributeSet?) : super(context, mAttributeSet) {

    }

    /**
     * Drops only the queued rows; rows already added keep animating.
     */
    override fun clear() {
        dmAnimalView.clear()
    }

    private fun playNext() {
        val view = dmAnimalView.poll()
        if (view != null) {
            showItem(view)
        }
    }

    override fun addDanmaku(model: AlltransferModel) {
        val item = LayoutInflater.from(context)
            .inflate(R.layout.layout_chuansongkitemview, this, false) as AlltransferItemView
        item.bind(model, ScreenUtil.getScreenWidth())
        item.setOnClickListener {
            cilickCall?.invoke(model)
        }
        // Runs once per row, freeing the slot and pulling the next queued row.
        item.nextAvalibeCall = {
            idle = true
            playNext()
        }
        // Resetting before removal cancels the animator and clears both callbacks.
        item.endCall = {
            item.reset()
            removeView(item)
        }
        if (idle) {
            showItem(item)
        } else {
            dmAnimalView.add(item)
        }
    }

    private fun showItem(view: AlltransferItemView) {
        addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle = false
        // Posted so the row has a chance to be laid out first, since the animator and the delay
        // read its width.
        view.post {
            view.startAnimation()
        }
    }


}
