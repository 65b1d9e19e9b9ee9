/*
 * Binds each gift to one grid cell and keeps the selection as the isSelection flag on the beans
 * themselves. After any tap, only the tapped bean has the flag set.
 */
package com.fenrinor.gift.outgift

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.gift.R
import com.galmeto.base.been.GiftModel.GrabsBean

/**
 * Gift grid of the out-of-room gift panel. A tap selects one gift (a second tap keeps it
 * selected); the panel sends the gift returned by getSelectedGrab().
 */
class OutRoomGiftItemAdapter : BaseQuickAdapter<GrabsBean, BaseViewHolder>(R.layout.item_room_gift, mutableListOf()) {

    /**
     * Returns the first bean with the flag set. It is null until a tap, unless a bean already
     * arrived selected.
     */
    fun getSelectedGrab(): GrabsBean? = data.firstOrNull { it.isSelection }

    override fun convert(helper: BaseViewHolder, item: GrabsBean) {
        // The listener is set on every bind, so it captures the item currently bound to this
        // recycled view. The identity check clears every other bean, and the full refresh redraws
        // both the old and the new selection.
        helper.itemView.setOnClickListener {
            data.forEach { it.isSelection = it === item }
            notifyDataSetChanged()
        }
        helper.itemView.findViewById<RelativeLayout>(R.id.rootGiftView).isSelected = item.isSelection
        Glide.with(mContext).load(item.img).into(helper.itemView.findViewById<ImageView>(R.id.giftView))
        // The count and type badge of the shared item layout are hidden in this panel.
        helper.itemView.findViewById<TextView>(R.id.strNum).visibility = android.view.View.GONE
        helper.itemView.findViewById<TextView>(R.id.strName).text = item.grab_name
        helper.itemView.findViewById<TextView>(R.id.strPic).text = mContext.getString(R.string.gift_price, item.grab_price)
        helper.itemView.findViewById<ImageView>(R.id.ivType).visibility = android.view.View.GONE
    }
}
