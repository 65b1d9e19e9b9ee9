/*
 * Binds each online member to an item_user_online row. It sets the nickname and the uid prefixed
 * with "ID:", so uid 42 shows "ID:42". The level goes to the level view as text, and Glide loads
 * the avatar.
 */
package com.selsatec.living.adater

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selsatec.living.R
import com.galmeto.base.been.MamberModel
import com.galmeto.base.widget.SmallUserLevelView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class UserOnlineAdapter : BaseQuickAdapter<MamberModel, BaseViewHolder>(
    R.layout.item_user_online,
    ArrayList()
) {
    override fun convert(helper: BaseViewHolder, item: MamberModel) {

        helper.setText(R.id.tvUserOnlineNickName, item.nickname)
        helper.setText(R.id.tvUserOnlineId, "ID:${item.uid}")
        val itemView = helper.itemView
        itemView.findViewById<SmallUserLevelView>(R.id.tvUserLevel).setLevel(item.level.toString())
        // The same small circle drawable shows while the avatar loads and if the load fails.
        Glide.with(mContext)
            .load(item.avatar)
            .placeholder(R.drawable.default_circle_small)
            .error(R.drawable.default_circle_small)
            .into(itemView.findViewById<CircleImageView>(R.id.ivUserOnlineAvatar))
    }
}
