/*
 * Binds comment rows showing the avatar, nickname, emoji-rendered text, like count, owner badge
 * and time. ViewHolder.setData fills the views and handles like toggling. A toggle updates the
 * CommentBean and the view at once, then sends a repository call without waiting for its result.
 * onBindViewHolder applies the colour style before setData. After setData it replaces the reply
 * click listener, so reply taps go to replyListener instead of the EventBus post set up in
 * setData.
 */
package com.galmeto.module_dynamic.comment.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.fenrinor.datasource.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.CommentBean
import com.galmeto.base.been.event.MessageEvent
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.emoji.EmotionHelper
import com.galmeto.module_dynamic.R
import de.hdodenhof.circleimageview.CircleImageView
import me.drakeet.multitype.ItemViewBinder
import org.greenrobot.eventbus.EventBus

class ParentCommentAdapter : ItemViewBinder<CommentBean, ParentCommentAdapter.ViewHolder>() {

    /**
     * Looks up each child view once per inflated row and keeps the references for later binds.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: CircleImageView
        var nameView: TextView
        var ownerView: TextView
        var timeView: TextView
        var contentView: TextView
        var likeNumView: TextView
        var likeWebp: SimpleWebpView
        var replyView: TextView

        init {
            avatar = itemView.findViewById(R.id.ivAvatar)
            nameView = itemView.findViewById(R.id.tvName)
            ownerView = itemView.findViewById(R.id.tvOwner)
            contentView = itemView.findViewById(R.id.tvContent)
            likeNumView = itemView.findViewById(R.id.tvLikeNum)
            likeWebp = itemView.findViewById(R.id.webp_like)
            timeView = itemView.findViewById(R.id.tvTime)
            replyView = itemView.findViewById(R.id.tvReplay)
        }


        /**
         * Runs on every bind, so each listener it sets replaces the one from the item that was
         * bound before.
         */
        fun setData(item: CommentBean) {
            ImageLoader.with(itemView)
                    .setUrl(item.avatar)
                    .setPlaceholderResId(R.drawable.default_circle_small)
                    .into(avatar)
            nameView.text = item.nickname
            contentView.text = EmotionHelper.addEmojiSpans(itemView.context, SpannableStringBuilder(item.content))
            replyView.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("reply", item))
            }
            likeNumView.isSelected = item.isIs_like
            // A count of "0" is shown as empty text, while "3" is shown as "3".
            likeNumView.text = if (item.like_num == "0") "" else item.like_num
            likeWebp.visibility = View.GONE
            // The view's selected state, not item.isIs_like, decides whether this tap likes or
            // unlikes.
            likeNumView.setOnClickListener {
                //喜欢或取消喜欢
                if (!likeNumView.isSelected) {//未点赞
                    // like_num must hold an integer string, so "4" becomes "5". Any other value
                    // makes toInt throw.
                    item.like_num = (item.like_num.toInt() + 1).toString()
                    likeNumView.text = item.like_num
                    likeNumView.isSelected = true
                    // The second argument is "1" here and "2" on the unlike path. The result is
                    // ignored, so the local count is not restored if the call fails. getUserInfo
                    // must not be null, or the !! throws.
                    ReposityManager.getInstance()
                            .getReposity(MomentReposity::class.java)
                            .commentLike("1", "1", UserInfoManager.getUserInfo()!!.uid, item.id)
                            .subscribe()
                    item.isIs_like = true
                    likeWebp.visibility = View.VISIBLE
                    // Loads the like animation and plays it automatically. The listener's
                    // callbacks do nothing.
                    likeWebp.loadRes(R.drawable.comment_like)
                    likeWebp.setAutoPlay(true, object : AnimationListener {
                        override fun onAnimationFrame(p0: AnimatedDrawable2?, p1: Int) {

                        }

                        override fun onAnimationRepeat(p0: AnimatedDrawable2?) {

                        }

                        override fun onAnimationReset(p0: AnimatedDrawable2?) {

                        }

                        override fun onAnimationStart(p0: AnimatedDrawable2?) {

                        }

                        override fun onAnimationStop(p0: AnimatedDrawable2?) {

                        }

                    })


                } else {//已点赞，去取消
                    likeNumView.isSelected = false
                    item.isIs_like = false
                    likeWebp.visibility = View.GONE

                    // Unliking from "1" gives "0", which the check below shows as empty text.
                    item.like_num = (item.like_num.toInt() - 1).toString()
                    ReposityManager.getInstance()
                            .getReposity(MomentReposity::class.java)
                            .commentLike("1", "2", UserInfoManager.getUserInfo()!!.uid, item.id)
                            .subscribe()
                    if (item.like_num == "0") {
                        likeNumView.text = ""
                    } else {
                        likeNumView.text = item.like_num
                    }
                }
            }
            // The owner badge shows only when is_lord is exactly "1".
            if (item.is_lord == "1") {
                ownerView.visibility = View.VISIBLE
            } else {
                ownerView.visibility = View.GONE
            }


            timeView.text = item.time_desc
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, item: CommentBean) {
        // Only style "2" changes the text colour, setting the content to white.
        if (style == "2") {
            holder.contentView.setTextColor(Color.parseColor("#FFFFFF"))
        }
        holder.setData(item)
        // Replaces the listener set in setData, so reply taps reach replyListener and not
        // EventBus.
        holder.replyView.setOnClickListener {
            // adapterPosition is read when the tap happens, so it follows moved rows. It can be
            // NO_POSITION (-1) while the row is being removed.
            replyListener?.onReplyClick(holder.adapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            replyListener?.onReplyLongClick(holder.adapterPosition)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_comment, parent, false)
        return ViewHolder(view)
    }

    /**
     * Lets the host act on reply taps and long presses, given the row's adapter position.
     */
    interface OnClickReply {
        fun onReplyClick(position: Int)
        fun onReplyLongClick(position: Int)
    }

    /**
     * While null, reply taps and long presses do nothing.
     */
    var replyListener: OnClickReply? = null

    /**
     * Read on every bind, so changing it affects only rows bound afterwards.
     */
    var style = "1"

}
