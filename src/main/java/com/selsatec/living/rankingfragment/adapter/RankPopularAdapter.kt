/*
 * Binds each entry of the popularity ranking into an item_hot_rank row: a circle-cropped avatar,
 * the name, a rank icon or number, the vitality total, an optional countdown and an optional
 * rocket label. Tapping the avatar reports the entry's uid through itemClick, which the owner must
 * assign before any tap.
 */
package com.selsatec.living.rankingfragment.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.selsatec.living.R
import com.galmeto.base.been.HotrankModel
import com.galmeto.base.uitls.Utility

class RankPopularAdapter : BaseQuickAdapter<HotrankModel.ListBean, BaseViewHolder>(R.layout.item_hot_rank){
    /**
     * Lateinit with no default, so an avatar tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClick:(id:String)->Unit
    @SuppressLint("SetTextI18n")
    override fun convert(viewHolder: BaseViewHolder, item: HotrankModel.ListBean) {
        ImageLoader.with(mContext).setUrl(item.avatar).setTransformation(CircleCrop()).into(viewHolder.getView(R.id.img_head))
        viewHolder.getView<TextView>(R.id.tv_name).also { it.text = item.username }
        // A myinx of 1 shows the icon in place of the number; any other value, e.g. 4, hides the
        // icon and prints "4".
        if (item.myinx == 1){
            viewHolder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        }else{
            viewHolder.itemView.findViewById<ImageView>(R.id.img_icon).visibility = View.GONE
            viewHolder.itemView.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            viewHolder.getView<TextView>(R.id.tv_num).also { it.text ="" + item.myinx.toString() }
        }
        viewHolder.getView<TextView>(R.id.tv_vitality).also { it.text ="活力值：" + item.total.toString() }
        val timeView = viewHolder.getView<TextView>(R.id.tv_time)
        // The text is always set, but the view only shows when expire_time is above zero, so 0 or
        // a negative value hides it.
        timeView.text = Utility.secToTime(item.expire_time)
        timeView.visibility = if (item.expire_time > 0) View.VISIBLE else View.GONE

        val coinView = viewHolder.getView<TextView>(R.id.tv_coin)
        val rocketType = item.rocket_type
        // An empty or null rocket_type hides the label; only "coin" and "prop" set its text, the
        // countdown colour and the background.
        coinView.visibility = if (TextUtils.isEmpty(rocketType)) View.GONE else View.VISIBLE
        when {
            rocketType == "coin" -> {
                coinView.text = "金币火箭"
                timeView.setTextColor(-118773)
                coinView.setBackgroundResource(R.drawable.hot_rocket)
            }
            rocketType == "prop" -> {
                coinView.text = "道具火箭"
                timeView.setTextColor(-100352)
                coinView.setBackgroundResource(R.drawable.shape_ffbb4d_ff8329_r6)
            }
        }
        viewHolder.itemView.findViewById<ImageView>(R.id.img_head).setOnClickListener {
            itemClick(item.uid)
        }
    }
}
