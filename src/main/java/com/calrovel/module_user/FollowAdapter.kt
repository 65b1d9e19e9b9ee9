/*
 * Binds users to rows showing an avatar, a nickname, an ID line, a level badge and a follow
 * button. The avatar and follow button are registered as child clicks, so the owning screen
 * handles them. The follow button's label, color and background depend on isIs_concern.
 */
package com.calrovel.module_user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.user.R
import com.galmeto.base.been.CpncernModel
import com.galmeto.base.widget.SmallUserLevelView
import de.hdodenhof.circleimageview.CircleImageView

class FollowAdapter : BaseQuickAdapter<CpncernModel, BaseViewHolder>(R.layout.item_fans_follow, ArrayList()) {

    override fun convert(helper: BaseViewHolder, fansModel: CpncernModel) {
        ImageLoader.with(mContext)
                .setUrl(fansModel.avatar)
                .setErrorResId(R.drawable.default_circle_small)
                .setMaxHeight(R.drawable.default_circle_small)
                .into(helper.itemView.findViewById<CircleImageView>(R.id.itemCover))
        helper.setText(R.id.tvNickName, fansModel.nickname)
        // A uid of 1234 shows "ID:1234".
        helper.setText(R.id.tvUserID, "ID:" + fansModel.uid)


        helper.addOnClickListener(R.id.itemCover)
        helper.addOnClickListener(R.id.itemFollow)

        // The level is converted to text because setLevel takes a String here.
        helper.itemView.findViewById<SmallUserLevelView>(R.id.ivUserLevel).setLevel(fansModel.level.toString())
        // Both branches set the text, color and background, so a reused row never keeps the
        // styling from the other state.
        if (fansModel.isIs_concern) {
            helper.setText(R.id.itemFollow, R.string.str_followed)
            helper.setTextColor(R.id.itemFollow, mContext.resources.getColor(R.color.color_d9d9d9))
            helper.setBackgroundRes(R.id.itemFollow, R.drawable.shape_26272f_r25)

        } else {

            helper.addOnClickListener(R.id.itemFollow)
            helper.setText(R.id.itemFollow, R.string.str_follow)
            helper.setTextColor(R.id.itemFollow,mContext.resources.getColor( R.color.white))
            helper.setBackgroundRes(R.id.itemFollow, R.drawable.shape_search_follow_btn_bg)
        }
    }
}
