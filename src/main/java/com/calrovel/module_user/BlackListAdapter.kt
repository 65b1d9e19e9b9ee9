/*
 * Binds blacklisted users to rows showing an avatar and a nickname, starting with no data. The
 * unblock button is registered as a child click, so the owning screen handles it through the
 * adapter's child-click listener.
 */
package com.calrovel.module_user

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.user.R
import com.galmeto.base.been.BlackListModel
import de.hdodenhof.circleimageview.CircleImageView

class BlackListAdapter : BaseQuickAdapter<BlackListModel.ListBean, BaseViewHolder>(R.layout.item_black_list, null) {
    override fun convert(helper: BaseViewHolder, item: BlackListModel.ListBean) {
        // A failed avatar load shows the small circle placeholder.
        ImageLoader.with(mContext)
                .setUrl(item.avatar)
                .setErrorResId(R.drawable.default_circle_small)
                .setMaxHeight(R.drawable.default_circle_small)
                .into(helper.itemView.findViewById<CircleImageView>(R.id.ivAvatar))
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.nickname
        helper.addOnClickListener(R.id.tvUnBlack)
    }
}
