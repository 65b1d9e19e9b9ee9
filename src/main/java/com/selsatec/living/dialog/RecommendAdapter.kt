/*
 * Binds each LiveModel to one recommendation cell: the host name, location address, watch count
 * and host avatar. The adapter starts with an empty list, and setNewData replaces that list
 * wholesale.
 */
package com.selsatec.living.dialog

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.selsatec.living.R
import com.galmeto.base.been.LiveModel
import com.galmeto.base.widget.SquareImageView

class RecommendAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_recommend, ArrayList<LiveModel>()) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.host.username
        helper.itemView.findViewById<TextView>(R.id.tvAddress).text = item.lbs.address
        helper.itemView.findViewById<TextView>(R.id.tvCount).text = item.watchCount
        // The avatar loads asynchronously from its url into the square image view of the recycled
        // cell.
        ImageLoader.with(mContext).setUrl(item.host.avatar).into(helper.itemView.findViewById<SquareImageView>(R.id.rivAvatar))
    }

}
