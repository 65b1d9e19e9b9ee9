/*
 * Binds search result rows with the avatar, nickname, uid, level badge and a follow button whose
 * text, color and enabled state follow isFollow. Taps on the avatar and on an unfollowed button go
 * to the adapter's child click listener, and the signed-in user's own row is hidden.
 */
package com.calrovel.module_main.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.module_main.R
import com.galmeto.base.been.SearchModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.SmallUserLevelView
import de.hdodenhof.circleimageview.CircleImageView

class SearchAdapter :BaseQuickAdapter<SearchModel,BaseViewHolder>(R.layout.item_search_result,ArrayList<SearchModel>()
) {
    override fun convert(helper: BaseViewHolder, item: SearchModel) {
        val searchCover = helper.itemView.findViewById<CircleImageView>(R.id.searchCover)


        ImageLoader.with(mContext)
            .setUrl(item.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(searchCover)

        helper.setText(R.id.tvNickName,item.nickname)
        helper.setText(R.id.tvUserID,item.uid)

        // Registers the avatar as a child-click target so the host's item-child click handler
        // receives taps on it.
        helper.addOnClickListener(R.id.searchCover)

        helper.itemView.findViewById<SmallUserLevelView>(R.id.fmLevel).setLevel(item.level.toString())
        val userInfo = UserInfoManager.getUserInfo()
        // With no user info available, the row's visibility is left untouched, so a recycled
        // holder keeps its previous state.
        if (userInfo != null) {
            if (item.uid == userInfo.uid){
                helper.getView<RelativeLayout>(R.id.rlRoot).visibility = View.GONE
            }else{
                helper.getView<RelativeLayout>(R.id.rlRoot).visibility = View.VISIBLE
            }
        }


        // Followed rows register no click for the button and disable it. Unfollowed rows register
        // it and re-enable it, since the holder may be reused from a followed row.
        if (item.isFollow){
            helper.setText(R.id.tvFollow,R.string.str_followed)
            helper.setTextColor(R.id.tvFollow,mContext.resources.getColor(R.color.color_80white))
            helper.itemView.findViewById<TextView>(R.id.tvFollow).isEnabled = false
        }else{
            helper.addOnClickListener(R.id.tvFollow)
            helper.setText(R.id.tvFollow,R.string.str_follow)
            helper.setTextColor(R.id.tvFollow,mContext.resources.getColor(R.color.white))
            helper.itemView.findViewById<TextView>(R.id.tvFollow).isEnabled = true
        }


    }
}
