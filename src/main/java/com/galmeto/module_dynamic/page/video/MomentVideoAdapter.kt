/*
 * Binds the moment-video feed rows on top of CommonVideoAdapter: each row shows the author's
 * avatar, medal, counts, caption and follow, like, comment, gift and share buttons. Every action
 * is passed to a nullable callback property that the host sets. The host does the real work and
 * then runs the completion lambda it was given, which updates the row in place. bindItem runs on
 * every convert, so recycled holders always get fresh listeners that capture the current item and
 * holder.
 */
package com.galmeto.module_dynamic.page.video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.fenrinor.player.video.LifecycleVideoView
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.been.MomentVideo
import com.galmeto.base.been.MomontLike
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.videolist.CommonVideoAdapter
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.module_dynamic.R
import de.hdodenhof.circleimageview.CircleImageView

class MomentVideoAdapter(mLifecycleVideoView: LifecycleVideoView) : CommonVideoAdapter<MomentVideo>(mLifecycleVideoView) {


    /**
     * Keeps the player passed to the constructor readable from outside as a public property.
     */
    val videoView: LifecycleVideoView = mLifecycleVideoView

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: MomentVideo) {
        super.convert(helper, item)
        // indexOf scans the list each time and logs -1 if the item is not in data.
        Log.d("convertPlayer", "convert " + data.indexOf(item))
        // Recycled holders are rebound to other items, so the tag is overwritten on every bind to
        // match the current item's id.
        helper.itemView.tag = item.id
        bindItem(helper, item)
    }

    /**
     * A double tap goes through the like button's own click listener, so it runs the same toggle,
     * likeTapCallback and likeCallback path as a tap on the heart.
     */
    override fun doubleClickCall(helper: BaseViewHolder, item: MomentVideo): Boolean {
        helper.itemView.findViewById<ImageView>(R.id.ivLike).performClick()

        return true
    }

    override fun getCoverLayout(parent: ViewGroup?): View? {
        return LayoutInflater.from(mContext).inflate(R.layout.item_moment_cover, parent, false)
    }

    /**
     * Each callback gets the item plus a completion lambda that refreshes the row. While a
     * callback is null, its button does nothing.
     */
    var giftCallback: ((MomentVideo, ((MomentVideo) -> Unit)) -> Unit)? = null
    var shareCallback: ((MomentVideo, ((MomentVideo) -> Unit)) -> Unit)? = null
    var followCallback: ((MomentVideo, ((MomentVideo) -> Unit)) -> Unit)? = null
    /**
     * The Boolean is the requested new like state. The completion lambda also carries the like
     * result, whose addcoin value drives the coin animation.
     */
    var likeCallback: ((MomentVideo, Boolean, (MomentVideo, MomontLike) -> Unit) -> Unit)? = null
    var likeTapCallback:(() -> Unit)? = null
    /**
     * The completion gets two Ints, but only the second is used, as the new comment count.
     */
    var commentCallback: ((MomentVideo, (Int,Int) -> Unit) -> Unit)? = null


    fun bindItem(helper: BaseViewHolder, item: MomentVideo) {
        helper.itemView.findViewById<CircleImageView>(R.id.ivOwerAvatar).setOnClickListener {
            val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt("uid", item.uid.toInt())
            PRouter.navigatePostcard(mContext, postcard)
        }
        // TextUtils.isEmpty treats both null and "" as missing, so the medal view is hidden in
        // either case.
        if (TextUtils.isEmpty(item.medals.img)) {
            helper.itemView.findViewById<ImageView>(R.id.ivOnImg).visibility = View.GONE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.ivOnImg).visibility = View.VISIBLE
            ImageLoader.with(mContext)
                    .setUrl(item.medals.img)
                    .setPlaceholderResId(R.drawable.default_circle_small)
                    .setErrorResId(R.drawable.default_circle_small)
                    .into(helper.itemView.findViewById(R.id.ivOnImg))
        }
        ImageLoader.with(mContext)
                .setUrl(item.avatar)
                .setPlaceholderResId(R.drawable.default_circle_small)
                .setErrorResId(R.drawable.default_circle_small)
                .into(helper.itemView.findViewById(R.id.ivOwerAvatar))
        // The follow icon is hidden when the author is already followed or is the current user.
        // The check compares item.uid as a string with the user id turned into a string.
        helper.itemView.findViewById<ImageView>(R.id.ivFollow).visibility = if (item.isIs_follow || item.uid == UserInfoManager.getUserId().toString()) View.GONE else View.VISIBLE

        helper.itemView.findViewById<ImageView>(R.id.ivLike).isSelected = item.isIs_star

        helper.itemView.findViewById<TextView>(R.id.tvLike).text = "${item.like_num}"
        helper.itemView.findViewById<TextView>(R.id.tvShareCount).text = "${item.share_num}"
        helper.itemView.findViewById<TextView>(R.id.tvGiftCount).text = "${item.gift_num}"

        helper.itemView.findViewById<TextView>(R.id.tvNickName).text = "@${item.nickname}"
        helper.itemView.findViewById<TextView>(R.id.tvContent).text = item.content
        helper.itemView.findViewById<TextView>(R.id.tvComment).text = item.comment_num

        helper.itemView.findViewById<ImageView>(R.id.ivFollow).setOnClickListener {
            // Already-followed authors are ignored here, so no second follow request is sent.
            if (item.isIs_follow) return@setOnClickListener
            followCallback?.invoke(item) { i ->
                // Mark every video of the followed user as followed
                val uid = i.uid
                // Only items already loaded in data are flagged. Other rows that show the same
                // author drop their follow icon when they are next bound, because the icon's
                // visibility comes from isIs_follow.
                data.forEach {
                    if (it.uid == uid) {
                        it.isIs_follow = true
                    }
                }
                helper.itemView.findViewById<ImageView>(R.id.ivFollow).visibility = View.GONE
                helper.itemView.findViewById<SimpleWebpView>(R.id.wpFollow).loadRes(R.drawable.webp_video_follow)
                helper.itemView.findViewById<SimpleWebpView>(R.id.wpFollow).setAutoPlay(true,object : AnimationListener{
                    override fun onAnimationStop(p0: AnimatedDrawable2?) {
                        // The follow animation stays on its last frame for 1000 ms and is then
                        // hidden.
                        helper.itemView.findViewById<SimpleWebpView>(R.id.wpFollow).postDelayed({
                            helper.itemView.findViewById<SimpleWebpView>(R.id.wpFollow).visibility = View.GONE
                        },1000)
                    }

                    override fun onAnimationReset(p0: AnimatedDrawable2?) {
                    }

                    override fun onAnimationStart(p0: AnimatedDrawable2?) {
                    }

                    override fun onAnimationFrame(p0: AnimatedDrawable2?, p1: Int) {
                    }

                    override fun onAnimationRepeat(p0: AnimatedDrawable2?) {
                    }

                })
            }
        }
        helper.itemView.findViewById<ImageView>(R.id.ivComment).setOnClickListener {
            commentCallback?.invoke(item){ _, comment_num ->
                item.comment_num = "${comment_num}"
                helper.itemView.findViewById<TextView>(R.id.tvComment).text = item.comment_num
            }
        }

        helper.itemView.findViewById<ImageView>(R.id.ivGift).setOnClickListener {
            // Gifting your own video shows a toast saying you cannot send a gift to yourself, and
            // the callback is not called.
            if (UserInfoManager.getUserId().toString()==item.uid) {
                "不能给自己送礼".asToast()
                return@setOnClickListener
            }
            giftCallback?.invoke(item) {
                // This only shows item.gift_num as it stands when the completion runs. Nothing
                // here changes the count.
                helper.itemView.findViewById<TextView>(R.id.tvGiftCount).text = "${item.gift_num}"
            }
        }
        helper.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            // The target state is worked out before the request. If isIs_star is false, the
            // request asks to like and the icon turns selected when the completion runs. This
            // lambda does not write isIs_star back.
            val isSelected = !item.isIs_star
            likeTapCallback?.invoke()
            likeCallback?.invoke(item, isSelected) { video, like_info ->
                helper.itemView.findViewById<ImageView>(R.id.ivLike)?.isSelected = isSelected
                // Shows item.like_num as it stands when the completion runs. Nothing here changes
                // that value.
                helper.itemView.findViewById<TextView>(R.id.tvLike)?.text = "${item.like_num}"

                // The coin animation plays only when the like earned coins. When addcoin is zero
                // or negative, only the icon and count change.
                if (like_info.addcoin > 0) {
                    val webp = helper.itemView.findViewById<SimpleWebpView>(R.id.like_animation)
                    webp.run {
                        visibility = View.VISIBLE
                        loadRes(R.drawable.moments_icon_like_coin)
                        setAutoPlay(true,object : AnimationListener{
                            // Once the coin webp finishes it is stopped and hidden, and the text
                            // effect starts.
                            override fun onAnimationStop(p0: AnimatedDrawable2?) {
                                webp.stop()
                                webp.clearAnimation();
                                webp.visibility = View.GONE
                                helper.itemView.findViewById<TextView>(R.id.tvLikeAnimation).run {
                                    visibility = View.VISIBLE
                                    // With addcoin 5 the label reads "+5金币", meaning five gold
                                    // coins.
                                    text = "+${like_info.addcoin}金币"
                                    val alphaAnim = alpha;

                                    // The label rises by 30 px and fades from 1 to 0 at the same
                                    // time. Both run for 800 ms with ease-in-out timing.
                                    val moveAnim = ObjectAnimator.ofFloat(this, "translationY", 0f, -30f)
                                    val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                                    moveAnim.duration = 800
                                    alphaAnimator.duration = 800

                                    alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
                                    moveAnim.interpolator = AccelerateDecelerateInterpolator()
                                    val animSet = AnimatorSet()
                                    animSet.play(moveAnim).with(alphaAnimator)
                                    animSet.start()
                                }
                            }

                            override fun onAnimationReset(p0: AnimatedDrawable2?) {
                            }

                            override fun onAnimationStart(p0: AnimatedDrawable2?) {
                            }

                            override fun onAnimationFrame(p0: AnimatedDrawable2?, p1: Int) {
                            }

                            override fun onAnimationRepeat(p0: AnimatedDrawable2?) {
                            }

                        })
                    }
                }
            }
        }
        helper.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            shareCallback?.invoke(item) {
                // Each completed share adds one to the count kept locally, so 4 becomes 5, and the
                // label is refreshed from it.
                item.share_num = item.share_num + 1
                helper.itemView.findViewById<TextView>(R.id.tvShareCount).text = "${item.share_num}"

            }
        }

    }
}
