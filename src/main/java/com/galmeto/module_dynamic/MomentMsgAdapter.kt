/*
 * Binds each MomentMsg into an item_moment_msg row. The row shows the sender's avatar and name, an
 * HTML-rendered message, and a time line with an action phrase, followed by either text or a cover
 * image for the moment. Tapping the avatar routes to the sender's home page by uid. Tapping the
 * row marks the item read, then routes to the single-moment screen for type "1" or the video
 * screen otherwise. Read state is stored on the item itself, so the unread dot stays hidden
 * whenever the row is rebound.
 */
package com.galmeto.module_dynamic

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.been.MomentMsg
import com.galmeto.base.widget.RoundImageView
import de.hdodenhof.circleimageview.CircleImageView

class MomentMsgAdapter : BaseQuickAdapter<MomentMsg, BaseViewHolder>(
    R.layout.item_moment_msg,
    arrayListOf()
) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MomentMsg) {
        helper.itemView.apply {
            // Listeners are reassigned on every bind, so a recycled row always navigates with the
            // item it currently shows.
            findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
                val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt("uid", item.uid.toInt())
                PRouter.navigatePostcard(mContext, postcard)
            }
            helper.itemView.setOnClickListener {
                // Only type "1" opens MomentSingleActivity; any other type opens
                // MomentVideoSingleActivity. Both receive authid under the key "momentId".
                var postcard = if (item.type =="1") ARouter.getInstance().build("/Dynamic/MomentSingleActivity")
                    .withString("momentId", item.authid) else  ARouter.getInstance().build("/Dynamic/MomentVideoSingleActivity")
                    .withString("momentId", item.authid)
                // Setting is_read on the model, not just hiding the icon, keeps the dot hidden
                // when this row is bound again later.
                item.is_read = "1"
                findViewById<View>(R.id.readIcon).visibility = View.GONE
                PRouter.navigatePostcard(mContext, postcard)
            }

            // Both branches are needed because a recycled view keeps whatever visibility the
            // previous item left on it.
            if (item.is_read == "1"){
                findViewById<View>(R.id.readIcon).visibility = View.GONE
            }else{
                findViewById<View>(R.id.readIcon).visibility = View.VISIBLE
            }

            ImageLoader.with(mContext).setUrl(item.avatar).into(findViewById<CircleImageView>(R.id.ivAvatar))
            findViewById<TextView>(R.id.tvName).text = item.nickname
            findViewById<TextView>(R.id.tvComment).text =
                Html.fromHtml(item.showMsgHtmlnoNick)

            // For example, time_desc "2h" with posi "5" shows "2h " plus the reply phrase, while
            // an unknown posi leaves only time_desc and a trailing space.
            findViewById<TextView>(R.id.tvTime).text =
                item.time_desc + " " + when (item.posi) {
                    "3" -> "评论了你的作品"
                    "4" -> "打赏了你的作品"
                    "5" -> "回复了你"
                    else -> ""
                }

            // mine_type "0" shows content as text. Any other value treats content as an image URL
            // for the cover, and the play icon appears for every such value except "1".
            if (item.mine_type == "0") {
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<RoundImageView>(R.id.ivCover).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                findViewById<TextView>(R.id.tvContent).text = item.content
            } else {
                findViewById<TextView>(R.id.tvContent).visibility = View.GONE
                findViewById<RoundImageView>(R.id.ivCover).visibility = View.VISIBLE
                if (item.mine_type == "1") {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
                }
                ImageLoader.with(mContext).setUrl(item.content)
                    .into(findViewById<RoundImageView>(R.id.ivCover))
            }
        }
    }
}
