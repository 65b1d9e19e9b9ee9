package com.calrovel.module_chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.selsatec.weigdt.GlideImageView
import com.quararen.logger.LogUtil
import com.calrovel.module_chat.ext.formatConversationTime
import com.galmeto.base.TCUserInfoMgr
import com.galmeto.base.been.UserinfoBean
import com.galmeto.base.been.bean.ConversationItem
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.emoji.EmotionHelper
import com.tencent.imsdk.TIMValueCallBack
import java.util.Collections

/**
 * Binds one conversation row; the list is always re-sorted before the base adapter receives it.
 */
class ConversationListAdapter :
        BaseQuickAdapter<ConversationItem, BaseViewHolder>(R.layout.chat_conversation_list_item, mutableListOf()) {
    /**
     * These hold the views of whichever holder was bound last and are reassigned on every convert
     * call.
     */
    lateinit var contentTv: TextView
    lateinit var timeTv: TextView
    lateinit var unreadCountTv: TextView
    lateinit var nameTv: TextView
    lateinit var webTitle: SimpleWebpView
    lateinit var headIv: GlideImageView


    // Pinned conversations first, then newest first
    @Synchronized
    private fun sortItems(list: MutableList<ConversationItem>) {
        Collections.sort(list) { o1, o2 ->
            if (o1 == null || o2 == null) {
                // A null on either side counts as equal, so the sort does not move it.
                return@sort 0
            }

            // Higher topType sorts first: o1.topType 1 and o2.topType 0 give 0 - 1 = -1, so o1
            // comes first.
            val compareResult = o2.topType - o1.topType

            // Ties go newest first: o1.time 200 and o2.time 100 give -100, so o1 comes first.
            if (compareResult == 0) (o2.time - o1.time).toInt() else compareResult
        }
    }

    override fun convert(holder: BaseViewHolder, item: ConversationItem) {
        contentTv = holder.getView(R.id.contentTv)
        timeTv = holder.getView(R.id.timeTv)
        unreadCountTv = holder.getView(R.id.unreadCountTv)
        nameTv = holder.getView(R.id.nameTv)
        webTitle = holder.getView(R.id.webTitle)
        headIv = holder.getView(R.id.headIv)
        LogUtil.log("setViewData-->" + item.peer)

        // Both branches set the background because holders are reused; otherwise a recycled row
        // would keep the pinned color.
        if (item.topType > 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_11_back))
        } else {
            holder.itemView.background = null
        }

        // A draft replaces the last message only when hasDraft is set and the draft text is
        // non-empty.
        val msg = when {
            item.hasDraft && item.draftStr.isNotEmpty() -> {
                SpannableStringBuilder(item.draftStr)
            }
            else -> {
                SpannableStringBuilder(item.message)
            }
        }
        var spanBuilder = EmotionHelper.addEmojiSpans(mContext, msg)

        if (item.hasDraft && item.draftStr.isNotEmpty()) {
            val temp = SpannableStringBuilder("[草稿] ")
            temp.append(spanBuilder)
            spanBuilder = temp
            // Range 0..4 colors "[草稿]" but not the trailing space.
            spanBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_ff4444
                    )
                ), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        contentTv.text = spanBuilder

        if (item.time > 0) {
            // item.time is multiplied by 1000 before formatting, e.g. 60 becomes 60000. A time of
            // 0 or less clears the field.
            timeTv.text = formatConversationTime(item.time * 1000)
        } else {
            timeTv.text = ""
        }

        // Visibility is set in both branches so a reused row never shows a stale count.
        if (item.unreadMessageNum > 0) {
            unreadCountTv.visibility = View.VISIBLE
            unreadCountTv.text = "${item.unreadMessageNum}"
        } else {
            unreadCountTv.visibility = View.GONE
        }

        // An empty userName leaves the current text; the profile callback may overwrite it later.
        if (!TextUtils.isEmpty(item.userName)) {
            nameTv.text = item.userName
        }

        if (!TextUtils.isEmpty(item.faceUrl)) {
            headIv.loadUrl(
                item.faceUrl,
                RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small)
            )
        }


        // The medal is hidden first and shown again only when the profile has medalsImg.
        webTitle.visibility = View.GONE

        // The fetched profile replaces the item's avatar and name, in this row's own views (the fields above belong to
        // whichever row was bound last when it arrives) while the row still shows this item. onError leaves the item's
        // values in place.
        val nameTv = this.nameTv
        val headIv = this.headIv
        val webTitle = this.webTitle
        TCUserInfoMgr.getUserProfile(item.peer, object : TIMValueCallBack<UserinfoBean> {
            override fun onSuccess(model: UserinfoBean) {
                // Skipped when this row was rebound to another conversation while the profile was on its way.
                if (getItem(holder.adapterPosition - headerLayoutCount) !== item) return

                val imageUrl = model.faceUrl
                headIv.loadUrl(
                    imageUrl,
                    RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small)
                )
                // Falls back to uid when the nickname is empty.
                nameTv.text = if (!TextUtils.isEmpty(model.nickName)) model.nickName else model.uid
                if (!TextUtils.isEmpty(model.medalsImg)) {
                    webTitle.visibility = View.VISIBLE
                    webTitle.loadNet(model.medalsImg)
                    webTitle.setAutoPlay(true)
                }

            }

            override fun onError(i: Int, s: String?) {

            }
        })
    }

    override fun setNewData(data: MutableList<ConversationItem>?) {
        // Sorts the caller's list in place. A null list throws here.
        sortItems(data!!)
        super.setNewData(data)
    }
}
