/*
 * Shows one moment as a full-screen video page, plays its video and fills the author, caption,
 * time, address and counters from the injected DynamicItem. initViewData must run ARouter
 * injection before anything reads DynamicItem, since every later access dereferences it with !!.
 * Taps call DynamicVm or open dialogs; the view model's LiveData results come back through the
 * observers set in observeLiveData, which update the views. DynamicItem is the shared state: the
 * follow observers and the comment and gift callbacks change its flags and counters in place, so
 * the page's later clicks and dialogs see the new values.
 */
package com.galmeto.module_dynamic

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.dialog.CommonShareDialog
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.been.MomentModel
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.videolist.SmallVideoCtroller
import com.galmeto.module_dynamic.comment.DynamicCommentDialog
import com.galmeto.module_dynamic.vm.DynamicVm
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.android.synthetic.main.activity_dynamic_video.*
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmField

@Route(path = "/Dynamic/DynamicVideoActivity")
class DynamicVideoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until ARouter.inject runs in initViewData; the code then reads it with !!
     * everywhere and changes its counters and follow flag as results arrive.
     */
    @Autowired(required = true)
    @JvmField
    var DynamicItem: MomentModel? = null

    /**
     * The view model is created on first access and kept in this activity's viewModelStore, built
     * by ActivityVmFac from the application, the intent extras and this activity.
     */
    val dynaicVM: DynamicVm by ViewModelLazy(
        DynamicVm::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    override fun getLayoutId() = R.layout.activity_dynamic_video

    /**
     * Holds the controller found in the layout, so that a later initViewData call can detach it
     * first.
     */
    var smallVideoController: SmallVideoCtroller? = null


    override fun initViewData() {
        // Must come first, because every following step reads DynamicItem.
        ARouter.getInstance().inject(this)

        // Registering the player as a lifecycle observer lets it receive this activity's lifecycle
        // events.
        lifecycle.addObserver(mVideoPlayer)
        // release any controller bound earlier before binding the one from the layout
        smallVideoController?.detach()
        smallVideoController?.apply {
            mVideoPlayer.setController(this, false)
        }
        smallVideoController = findViewById(R.id.smallVideoController)
        // A tap pauses a playing video and resumes a paused one; in any other player state the tap
        // does nothing.
        smallVideoController!!.setOnClickListener {
            if (mVideoPlayer.isPlaying) {
                mVideoPlayer.pause()
            } else {
                if (mVideoPlayer.isPaused()) {
                    mVideoPlayer.resume()
                }
            }
        }

        smallVideoController?.let {
            mVideoPlayer.setController(it, true)
            smallVideoController?.attach(mVideoPlayer)

            // Playback starts only when the moment has a non-empty video_path; an empty path
            // leaves the player without a source.
            if (DynamicItem!!.video_path.isNotEmpty()) {
                val uri = Uri.parse(DynamicItem!!.video_path)
                mVideoPlayer.setUp(uri, null, false)
                mVideoPlayer.startPlay()
            }
        }


        // All seven views share the onClick dispatch below.
        tvFollow.setOnClickListener(this)
        tvLike.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        tvComment.setOnClickListener(this)
        tvGift.setOnClickListener(this)
        ivMore.setOnClickListener(this)
        ivBack.setOnClickListener(this)

        tvName.text = DynamicItem!!.nickname
        tvContent.text = DynamicItem!!.content
        tvLike.text = DynamicItem!!.like_num.toString()
        tvLike.isSelected = DynamicItem!!.isIs_like
        tvShare.text = DynamicItem!!.share_num.toString()
        tvComment.text = DynamicItem!!.comment_num.toString()
        tvGift.text = DynamicItem!!.gift_num.toString()
        ivHead.loadUrl(DynamicItem!!.avatar, RequestOptions()
            .placeholder(R.drawable.default_circle_small)
            .error(R.drawable.default_circle_small)
        )
        // These follow and unfollow styles must match the ones applied in the followLiveData and
        // cancelFollowLiveData observers.
        if (DynamicItem!!.isIsfollow) {
            tvFollow.setTextColor(resources.getColor(R.color.color_d9d9d9))
            tvFollow.setBackgroundResource(R.drawable.bg_bfbfbf_r4)
        } else {
            tvFollow.setTextColor(resources.getColor(R.color.white))
            tvFollow.setBackgroundResource(R.drawable.bg_btn_ff6844_ff4444)
        }
        // init_time holds seconds as a string, scaled to milliseconds for Date; for example "1000"
        // becomes 1000000 ms. The address is appended after a "·" only when present; otherwise the
        // line is the formatted time followed by a space.
        if (!TextUtils.isEmpty(DynamicItem!!.init_time)) {
            val format = SimpleDateFormat("MM月dd日 HH:mm")
            tvNameCity.text =
                "${format.format(Date(DynamicItem!!.init_time.toLong() * 1000))} ${
                    if (TextUtils.isEmpty(DynamicItem!!.address)) "" else "· ${DynamicItem!!.address}"
                }"
        }
        tv_view_num.text = "${DynamicItem!!.view_num}次浏览"
        // A view is reported for the moment's authid each time initViewData runs.
        dynaicVM.recordViewCount(DynamicItem!!.authid)
    }

    override fun observeLiveData() {
        // The like label takes its count and selected state from the model in the result, not from
        // DynamicItem.
        dynaicVM.momentLike.observe(this, {
            tvLike.text = it.momentModel.like_num.toString()
            tvLike.isSelected = it.momentModel.isIs_like
        })
        // A delete result shows a toast and closes the screen.
        dynaicVM.deleteLiveData.observe(this, {
            "删除成功".asToast()
            finish()
        })

        // Only a true result changes the flag and the button; false leaves both as they were.
        dynaicVM.followLiveData.observe(this, {
            if (it) {
                ToastUtil.makeShortText(this, "关注成功")
                DynamicItem!!.isIsfollow = true
                tvFollow.setTextColor(resources.getColor(R.color.color_d9d9d9))
                tvFollow.setBackgroundResource(R.drawable.bg_bfbfbf_r4)
            }
        })
        dynaicVM.cancelFollowLiveData.observe(this, {
            if (it) {
                ToastUtil.makeShortText(this, "取消关注成功")
                DynamicItem!!.isIsfollow = false
                tvFollow.setTextColor(resources.getColor(R.color.white))
                tvFollow.setBackgroundResource(R.drawable.bg_btn_ff6844_ff4444)
            }
        })

        // The share result supplies the title, description and avatar; the link is shareURL
        // followed by the author's uid.
        dynaicVM.momentShare.observe(this, {
            val webpage = WXWebpageObject().apply {
                webpageUrl = WebUrlConfig.shareURL + "${DynamicItem!!.uid}"
            }

            val msg = WXMediaMessage(webpage).apply {
                title = it.title
                description = it.desc
            }

            // the avatar is loaded as a 20x20 thumbnail for the shared card
            var thumb: Bitmap? = null
            // Loading is asynchronous, so the message is sent from the load callbacks, once on
            // success or on failure.
            ImageLoader.with(AppCache.getContext()).setUrl(it.avatar).setTargetSize(20, 20)
                .load(object : ImageLoadListener {
                    override fun onSuccess(bitmap: Bitmap) {
                        thumb = bitmap
                        // thumbData is set only when the JPEG conversion returns bytes; otherwise
                        // the card is shared without a thumbnail.
                        if (thumb != null) {
                            val bytes = WxLoginUtil.toJpegBytes(thumb!!, true)
                            if (bytes != null) {
                                msg.thumbData = bytes
                            }
                        }
                        WxLoginUtil.shareMessage(msg)
                    }

                    override fun onFailure(e: Throwable?) {
                        // On load failure the card is shared without a thumbnail.
                        WxLoginUtil.shareMessage(msg)
                    }
                })
        })
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvFollow -> {
                // Asks for the opposite of the current follow state, with the uid string converted
                // to Int; the local flag changes only when an observer reports success.
                dynaicVM.setFollow(!DynamicItem!!.isIsfollow, DynamicItem!!.uid.toInt())
            }

            R.id.tvLike -> {
                dynaicVM.toggleLike(DynamicItem!!)
            }
            R.id.tvShare -> {
                // Only a String payload from the dialog's positive click starts shareMoment; the
                // actual share then happens in the momentShare observer.
                var shareDialog = CommonShareDialog()
                shareDialog.show(supportFragmentManager, "")
                shareDialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        if (any is String) {
                            dynaicVM.shareMoment(DynamicItem!!)
                        }
                    }
                })
            }

            R.id.tvComment -> {
                val commentDialog =
                    DynamicCommentDialog.newInstance(DynamicItem!!.authid, "1")
                // The callback gives a heat delta and the new comment total: the total replaces
                // comment_num, while the delta is added to heat_num, a string, so "12" with delta
                // 3 becomes "15".
                commentDialog.resultListener = { heatDelta, commentNum ->

                    DynamicItem!!.comment_num = commentNum
                    DynamicItem!!.heat_num = "${DynamicItem!!.heat_num.toInt() + heatDelta}"

                    tvComment.text = DynamicItem!!.comment_num.toString()
                }
                commentDialog.show(supportFragmentManager, "")
            }

            R.id.tvGift -> {
                sendGift()
            }
            R.id.ivMore -> {
                val myDynamicMoreDialog =
                    MyDynamicMoreDialog.newInstance(DynamicItem!!)
                myDynamicMoreDialog.deleteCallback = {
                    // A successful delete reaches deleteLiveData, whose observer closes this
                    // screen.
                    dynaicVM.delete(DynamicItem!!)
                }
                myDynamicMoreDialog.show(supportFragmentManager, "")
            }
        }
    }

    private fun sendGift() {
        // The author's uid string is compared with the current user's id as text; when they match,
        // a toast is shown and no gift dialog opens.
        if (DynamicItem!!.uid == UserInfoManager.getUserId().toString()) {
            "不能给自己赠送礼物".asToast()
            return
        }
        // The gift dialog provider is looked up by route path and cast to IOutGifProvider.
        val provider = (PRouter
            .navigateObject("/giftview/outRoomGiftDialog") as IOutGifProvider)
        provider.newOutGiftDialog(
            DynamicItem!!.uid,
            "2",
            DynamicItem!!.authid
        ).applyGravityStyle(Gravity.BOTTOM)
            .setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    // Each positive click adds one to the local gift count, refreshes the label,
                    // and plays the gift animation inside clRoot from the OutGiftWrap payload.
                    DynamicItem!!.gift_num += 1
                    tvGift.text = DynamicItem!!.gift_num.toString()
                    OutGiftAniHelper(clRoot).onNewAnima((any as OutGiftWrap).bean)
                }
            })
            .show(supportFragmentManager, "")
    }
}
