/*
 * Binds gift entries into the rows of a gift picker list, one item_room_gift row per GrabsBean.
 * Each bind reads the item's selection flag to choose the image source, the name text and whether
 * the count badge shows. It then sets the tag and lock icons from tag_type and looktype. Taps are
 * passed to the optional listener together with the item's current position.
 */
package com.fenrinor.gift

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.been.GiftModel
import com.galmeto.base.been.GiftModel.GrabsBean

class GiftAdapter : BaseQuickAdapter<GrabsBean, BaseViewHolder>(R.layout.item_room_gift, mutableListOf()) {
    /**
     * Called with the tapped item and its index in data at tap time; stays null until the host
     * assigns it, and then taps do nothing.
     */
    var listener: ((GrabsBean, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: GrabsBean) {
        // Set again on every bind because rows are recycled; data.indexOf gives the first equal
        // element's index, or -1 if the item has left the list.
        helper.itemView.setOnClickListener {
            listener?.invoke(item, data.indexOf(item))
        }
        val root = helper.itemView.findViewById<RelativeLayout>(R.id.rootGiftView)
        root.isSelected = item.isSelection
        // The webp source is used only while selected and non-empty, otherwise img;
        // optionalTransform applies CenterCrop to animated WebP drawables too.
        Glide.with(mContext).load(if (item.isSelection && !TextUtils.isEmpty(item.webp)) item.webp else item.img).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())).into(helper.itemView.findViewById<ImageView>(R.id.giftView))
        if (item.isSelection) {
            // The count badge appears only for cid "1", e.g. selectionNum 5 shows "x5".
            if (item.cid == "1") {
                helper.itemView.findViewById<TextView>(R.id.strNum).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.strNum).text = String.format("x%s", item.selectionNum)
            } else {
                helper.itemView.findViewById<TextView>(R.id.strNum).visibility = View.GONE
            }
            helper.itemView.findViewById<TextView>(R.id.strName).text = item.comment
        } else {
            // Visibility is set on every path because a recycled row keeps whatever state its
            // previous item left.
            helper.itemView.findViewById<TextView>(R.id.strNum).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.strName).text = item.grab_name
        }
        helper.itemView.findViewById<TextView>(R.id.strPic).text = mContext.getString(R.string.gift_price, item.grab_price)
        // tag_type 1 shows the PK icon, 2 the anniversary icon, any other value hides the tag.
        when (item.tag_type) {
            1 -> {
                helper.itemView.findViewById<ImageView>(R.id.ivType).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.live_gift_icon_pk)
            }
            2 -> {//周年庆
                helper.itemView.findViewById<ImageView>(R.id.ivType).visibility = View.VISIBLE
                helper.itemView.findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.live_gift_icon_anniversary)
            }
            else -> {
                helper.itemView.findViewById<ImageView>(R.id.ivType).visibility = View.GONE
            }
        }
        if (item.isLook) {//是否有权限查看
            helper.itemView.findViewById<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
            // Stays 0 when looktype matches none of the listed values.
            var id = 0
            when (item.looktype) {
                "chongzhi" -> {//充值
                    id = R.drawable.gift_icon_first_recharge_unlock_fag
                }
                "zijue" -> {//子爵
                    id = R.drawable.gift_icon_viscount_unlock_fag
                }
                "nanjue" -> {//男爵
                    id = R.drawable.gift_icon_baron_unlock_fag
                }
                "bojue" -> {//伯爵
                    id = R.drawable.gift_icon_earl_unlock_fag
                }
                "houjue" -> {//侯爵
                    id = R.drawable.gift_icon_marquis_unlock_fag
                }
                "gongjue" -> {//公爵
                    id = R.drawable.gift_icon_duke_unlock_fag
                }
                "junwang" -> {//君王
                    id = R.drawable.gift_icon_king_unlock_fag
                }
                "qishi" -> {//骑士
                    id = R.drawable.unlock_qishi
                }
            }
            helper.itemView.findViewById<ImageView>(R.id.iv_lock).setImageResource(id)
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
        }

    }


}
