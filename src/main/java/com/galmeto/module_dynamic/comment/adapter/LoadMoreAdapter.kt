/*
 * Renders the expand/collapse row under a comment's replies and reports taps to loadMoreListener.
 * CommentType.type selects the mode. Type 0 offers to expand replyCount replies, type 1 offers to
 * expand more, and any other value offers to collapse and marks the arrow icon selected. The host
 * receives the row's adapter position, read at click time, so it can find the row in its current
 * list.
 */
package com.galmeto.module_dynamic.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quararen.logger.LogUtil
import com.galmeto.base.been.CommentType
import com.galmeto.module_dynamic.R
import me.drakeet.multitype.ItemViewBinder

/*
  * 展开更多子评论
  */
class LoadMoreAdapter : ItemViewBinder<CommentType, LoadMoreAdapter.ViewHolder>() {
    var loadMoreListener: OnLoadMore? = null
    override fun onBindViewHolder(holder: ViewHolder, item: CommentType, payloads: List<Any>) {
        // super runs the two-argument bind in the MultiType base, so payload updates also
        // reinstall the click listener before the label is set below.
        super.onBindViewHolder(holder, item, payloads)

        LogUtil.log("onBindViewHolder--> " + item.type)
        when (item.type) {
            0 -> {
                // For example, replyCount 5 gives 展开5条更多回复.
                holder.expandText.text = "展开${item.replyCount}条更多回复"
                holder.expandIcon.isSelected = false
            }
            1 -> {
                holder.expandText.text = "展开更多回复"
                holder.expandIcon.isSelected = false
            }
            else -> {
                holder.expandText.text = "收起"
                holder.expandIcon.isSelected = true
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommentType) {
        // The listener captures this item, so if a row's type changes, the row must be bound again
        // or taps will still use the old mode.
        holder.itemView.setOnClickListener {
            loadMoreListener?.run {
                when (item.type) {
                    0 -> {
                        // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is
                        // pending removal, and that value reaches the listener unchanged.
                        onExpandReplies(holder.adapterPosition)
                    }
                    1 -> {
                        onExpandMore(holder.adapterPosition)
                    }
                    else -> onCollapse(holder.adapterPosition)
                }
            }
        }
        when (item.type) {
            0 -> {
                holder.expandText.text = "展开${item.replyCount}条更多回复"
                holder.expandIcon.isSelected = false
            }
            1 -> {
                holder.expandText.text = "展开更多回复"
                holder.expandIcon.isSelected = false
            }
            else -> {
                holder.expandText.text = "收起"
                holder.expandIcon.isSelected = true
            }
        }
    }


    /**
     * Each callback matches the mode shown: type 0 calls onExpandReplies, type 1 calls
     * onExpandMore, and any other type calls onCollapse.
     */
    interface OnLoadMore {
        fun onExpandMore(adapterPosition: Int)
        fun onCollapse(adapterPosition: Int)
        fun onExpandReplies(adapterPosition: Int)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(R.layout.item_comment_more, parent, false)
        return ViewHolder(view)
    }


    open class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var expandText: TextView = itemView.findViewById(R.id.tvExpand)
        var expandIcon: ImageView = itemView.findViewById(R.id.ivExpand)

    }

}
