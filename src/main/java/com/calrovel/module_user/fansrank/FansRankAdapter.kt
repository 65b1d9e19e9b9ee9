/*
 * Binds guardian entries into the rows of a fans ranking list, where each row's rank comes from
 * the item's index in the adapter data. The first three rows show a medal image instead of a
 * number. Every row exposes its follow button and its whole-row container as child clicks for the
 * owner's click listener.
 */
package com.calrovel.module_user.fansrank

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.user.R
import com.galmeto.base.been.GuardianModel

import kotlinx.android.synthetic.main.item_fans_ranking.view.*

class FansRankAdapter :
    BaseQuickAdapter<GuardianModel, BaseViewHolder>(R.layout.item_fans_ranking,
        arrayListOf()
    ) {


    override fun convert(helper: BaseViewHolder, item: GuardianModel) {
        // Rank is looked up with indexOf rather than the holder position, so two items that are
        // equal by equals both take the rank of the first match.
        val position = mData.indexOf(item)

        helper.itemView.tvNickName.text = item.nickname

        if (position < 3) {
            helper.itemView.rankNumImg.visibility = View.VISIBLE
            helper.itemView.tvRankNum.visibility = View.GONE

            when (position) {
                0 -> helper.itemView.rankNumImg.setImageResource(R.drawable.ranking_icon_order_1)
                1 -> helper.itemView.rankNumImg.setImageResource(R.drawable.ranking_icon_order_2)
                2 -> helper.itemView.rankNumImg.setImageResource(R.drawable.ranking_icon_order_3)
            }

        } else {
            helper.itemView.rankNumImg.visibility = View.GONE
            helper.itemView.tvRankNum.visibility = View.VISIBLE
            // Ranks are one-based, so the item at index 3 shows "4".
            helper.itemView.tvRankNum.text = "${position + 1}"
        }

        helper.itemView.ivUserLevel.setLevel(item.level.toString())
        helper.itemView.tvZhenZhuNum.text = "珍珠:" + item.numval

        ImageLoader.with(mContext)
            .setUrl(item.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(helper.itemView.headImg)


        helper.addOnClickListener(R.id.tvFollow)
        helper.addOnClickListener(R.id.ll_fans_item)

    }
}
