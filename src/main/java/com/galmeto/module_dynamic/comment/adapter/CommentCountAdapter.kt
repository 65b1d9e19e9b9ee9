/*
 * Binds an Int item to a header row in a MultiType list that shows the total comment count. For
 * example, 12 is shown as 共12条评论. The holder looks up its TextView once, so binding only sets the
 * text.
 */
package com.galmeto.module_dynamic.comment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.module_dynamic.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 评论数量
 */
class CommentCountAdapter : ItemViewBinder<Int, CommentCountAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: Int) {
        holder.countView.text = "共${item}条评论"
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(R.layout.item_comment_count, parent, false)
        return ViewHolder(view)
    }


    open class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countView: TextView = itemView.findViewById(R.id.tvCount)

    }

}
