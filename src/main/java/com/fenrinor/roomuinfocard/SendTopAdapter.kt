/*
 * Binds each SendTop to one row: the avatar through ImageLoader, the nickname, a fixed prefix plus
 * the sent amount formatted by Utility.numformat, and then a rank marker. The rank comes from the
 * item's index in the adapter data, not from any field of SendTop.
 */
package com.fenrinor.roomuinfocard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.SendTop
import com.galmeto.base.uitls.Utility
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Rows of gift senders in data-list order. Index 0 to 2 show an image badge and later rows show
 * their one-based rank as text.
 */
class SendTopAdapter :
    BaseQuickAdapter<SendTop, BaseViewHolder>(R.layout.item_sendtop, arrayListOf()) {
    /**
     * Runs for every bind, including when a recycled row is reused for another item, so each view
     * it touches must be set again here.
     */
    override fun convert(helper: BaseViewHolder, item: SendTop) {

        ImageLoader.with(mContext)
            .setUrl(item.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar))
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.nickname
        helper.itemView.findViewById<TextView>(R.id.tvSend).text =
            "送出" + Utility.numformat(item.numval.toDouble())
        // indexOf returns the first element equal to item, so equal duplicates share the earlier
        // rank, and the search grows with list length; a missing item gives -1, which falls into
        // the else branch and shows "0".
        val position = this.data.indexOf(item)

        // Both rank views are hidden before the when so that a recycled row cannot keep the
        // previous item's badge or number; each branch then shows exactly one of them.
        helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvTop).visibility = View.GONE

        helper.itemView.setOnClickListener {
        }

        // Index 0 to 2 choose a badge image; for example, index 1 shows gift_ranking_icon_two and
        // leaves tvTop hidden.
        when (position) {
            0 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_one)
            }
            1 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_two)

            }
            2 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivTop).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivTop)
                    .setImageResource(R.drawable.gift_ranking_icon_three)
            }
            else -> {
                // From index 3 on, the one-based rank is the label, e.g. the fourth item shows "4".
                helper.itemView.findViewById<TextView>(R.id.tvTop).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tvTop).text = (position + 1).toString()
            }
        }

    }
}
