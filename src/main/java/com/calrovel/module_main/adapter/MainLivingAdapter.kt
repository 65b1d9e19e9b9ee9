/*
 * Binds live-room cards with the host name, a cover image loaded through Glide with full disk
 * caching and placeholder fallback, and a gold background toggled by isIs_gold.
 */
package com.calrovel.module_main.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.module_main.R
import com.galmeto.base.been.LiveModel
import com.galmeto.base.widget.SquareRoundImageView

class MainLivingAdapter :BaseQuickAdapter<LiveModel,BaseViewHolder>(R.layout.item_main_living,
    ArrayList<LiveModel>()
) {

    override fun convert(helper: BaseViewHolder, item: LiveModel) {


        helper.setText(R.id.tvItemLivingName,item.host.username)


        Glide.with(mContext)
            .load(item.cover)
            .diskCacheStrategy(
                DiskCacheStrategy.ALL
            )
            .placeholder(R.drawable.default_square_big)
            .error(R.drawable.default_square_big)
            .into(helper.itemView.findViewById<SquareRoundImageView>(R.id.ivItemCover))

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous row's gold background.
        if (item.isIs_gold){
            helper.setVisible(R.id.bg_gold_living,true)
        }else{
            helper.setVisible(R.id.bg_gold_living,false)

        }

    }
}
