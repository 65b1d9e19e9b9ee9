package com.galmeto.module_dynamic.comment.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.ReplyBean
import com.galmeto.emoji.EmotionHelper
import com.galmeto.module_dynamic.R
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewBinder

/**
 * Draws a reply under its comment, with the comment row layout. Tapping "reply" answers it, a
 * long press opens the more menu.
 */
class ReplayCommentAdapter : ItemViewBinder<ReplyBean, ReplayCommentAdapter.ViewHolder>() {

    interface OnClickReply {
        fun onReply(position: Int)

        fun onMore(position: Int)
    }

    private var onClickReply: OnClickReply? = null

    private var style = "1"

    fun setOnClickReply(listener: OnClickReply) {
        onClickReply = listener
    }

    /**
     * Style "2" draws the content text in white, as ParentCommentAdapter does.
     */
    fun setStyle(style: String) {
        this.style = style
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: CircleImageView = itemView.findViewById(R.id.ivAvatar)
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val ownerView: TextView = itemView.findViewById(R.id.tvOwner)
        val timeView: TextView = itemView.findViewById(R.id.tvTime)
        val contentView: TextView = itemView.findViewById(R.id.tvContent)
        val likeNumView: TextView = itemView.findViewById(R.id.tvLikeNum)
        val replyView: TextView = itemView.findViewById(R.id.tvReplay)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_comment, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ReplyBean) {
        if (style == "2") {
            holder.contentView.setTextColor(Color.parseColor("#FFFFFF"))
        }
        ImageLoader.with(holder.itemView)
            .setUrl(item.avatar)
            .setPlaceholderResId(R.drawable.default_circle_small)
            .into(holder.avatar)
        holder.nameView.text = item.nickname
        holder.contentView.text =
            EmotionHelper.addEmojiSpans(holder.itemView.context, SpannableStringBuilder(item.content))
        holder.timeView.text = item.time_desc
        holder.ownerView.visibility = View.GONE
        holder.likeNumView.visibility = View.GONE
        // Positions are read at tap time, so moved rows report where they are now.
        holder.replyView.setOnClickListener {
            onClickReply?.onReply(holder.adapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            onClickReply?.onMore(holder.adapterPosition)
            true
        }
    }
}
