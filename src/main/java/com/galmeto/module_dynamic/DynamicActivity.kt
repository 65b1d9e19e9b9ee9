/*
 * Shows one moment handed in through routing: it fills the header, image pager, counters and
 * follow button from that object, and wires each button to a view model action or a dialog. The
 * injected model is read and also changed in place by the click handlers and observers, so the
 * counters on screen stay in step with that same object. Like, follow, delete and share results
 * come back as LiveData handled in observeLiveData. A share result then becomes a WeChat web page
 * message with an optional thumbnail.
 */
package com.galmeto.module_dynamic

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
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
import com.galmeto.base.been.MomentShare
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.module_dynamic.comment.DynamicCommentDialog
import com.galmeto.module_dynamic.vm.DynamicVm
import com.galmeto.module_dynamic.widget.IndicatorView
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.android.synthetic.main.activity_dynamic.*
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/Dynamic/DynamicActivity")
class DynamicActivity : BaseActivity(), View.OnClickListener {
    /**
     * Required by route injection, and every method dereferences it with !!, so it must be
     * non-null once inject runs in initViewData.
     */
    @Autowired(required = true)
    @JvmField
    var DynamicItem: MomentModel? = null

    /**
     * Assigned only when pic_path is non-empty; reading it for a moment without pictures throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imgAdapter: ImgPageAdapter

    /**
     * Scoped to this activity's store; the factory gets the intent extras, so the view model sees
     * the same routing arguments as this screen.
     */
    val viewModel: DynamicVm by ViewModelLazy(DynamicVm::class, { viewModelStore }, {
        ActivityVmFac(application, intent.extras, this)
    })

    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic
    }

    override fun initViewData() {
        // Must run first, because every following line reads DynamicItem.
        ARouter.getInstance().inject(this)

        ivBack.setOnClickListener(this)
        tvFollow.setOnClickListener(this)
        tvLike.setOnClickListener(this)
        tvShare.setOnClickListener(this)
        tvComment.setOnClickListener(this)
        tvGift.setOnClickListener(this)
        ivMore.setOnClickListener(this)
        ivHead.loadUrl(DynamicItem!!.avatar, RequestOptions().placeholder(R.drawable.default_circle_small).error(R.drawable.default_circle_small))
        if (!DynamicItem!!.pic_path.isEmpty()) {
            // The pager gets its adapter before it is handed to the indicator, and it starts on
            // the first image.
            findViewById<IndicatorView>(R.id.imgIndicator).apply {
                imgAdapter = ImgPageAdapter(DynamicItem!!.pic_path, this@DynamicActivity)
                ivContent.adapter = imgAdapter
                setViewPager(ivContent)
                ivContent.currentItem = 0
            }
        }
        tvName.text = DynamicItem!!.nickname
        tvContent.text = DynamicItem!!.content
        tvLike.text = DynamicItem!!.like_num.toString()
        tvLike.isSelected = DynamicItem!!.isIs_like
        tvShare.text = DynamicItem!!.share_num.toString()
        tvComment.text = DynamicItem!!.comment_num.toString()
        tvGift.text = DynamicItem!!.gift_num.toString()
        // This style pair matches the one the follow and unfollow observers apply, so the button
        // always reflects isIsfollow.
        if (DynamicItem!!.isIsfollow) {
            tvFollow.setTextColor(resources.getColor(R.color.color_d9d9d9))
            tvFollow.setBackgroundResource(R.drawable.bg_bfbfbf_r4)
        } else {
            tvFollow.setTextColor(resources.getColor(R.color.white))
            tvFollow.setBackgroundResource(R.drawable.bg_btn_ff6844_ff4444)
        }
        //MM月dd日 HH:mm · 地址
        if (!TextUtils.isEmpty(DynamicItem!!.init_time)) {
            val sdf = SimpleDateFormat("MM月dd日 HH:mm")
            tvNameCity.text = "${sdf.format(Date(DynamicItem!!.init_time.toLong() * 1000))} ${if (TextUtils.isEmpty(
                    DynamicItem!!.address)) {
                ""
            } else {
                "· " + DynamicItem!!.address
            }}"
        }
        tv_view_num.text = "${DynamicItem!!.view_num}次浏览"

        // The label above shows the count as it was loaded; this call only reports the view by
        // authid.
        viewModel.recordViewCount(DynamicItem!!.authid)
    }

    private fun showGiftDialog() {
        // uid is compared as a string with the current user id; on a match a toast is shown and no
        // dialog opens.
        if (DynamicItem!!.uid == UserInfoManager.getUserId().toString()) {
            "不能给自己赠送礼物".asToast()
            return
        }
        // The cast fails with ClassCastException if the routed object is not an IOutGifProvider.
        PRouter.navigateObject("/giftview/outRoomGiftDialog").let {
            val provider = it as IOutGifProvider
            provider.newOutGiftDialog(DynamicItem!!.uid, "2", DynamicItem!!.authid).applyGravityStyle(Gravity.BOTTOM).setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    // A positive click bumps the local gift count by one, updates the label and
                    // plays the animation on clRoot from the OutGiftWrap result.
                    DynamicItem!!.gift_num = DynamicItem!!.gift_num + 1
                    tvGift.text = DynamicItem!!.gift_num.toString()
                    OutGiftAniHelper(clRoot).onNewAnima((any as OutGiftWrap).bean)
                }
            }).show(supportFragmentManager, "")
        }
    }

    override fun observeLiveData() {
        // The label is refreshed from the model carried in the result, not from DynamicItem.
        viewModel.momentLike.observe(this, Observer<DynamicVm.MomentLikeWrap> {
            tvLike.text = it.momentModel.like_num.toString()
            tvLike.isSelected = it.momentModel.isIs_like
        })
        viewModel.deleteLiveData.observe(this, Observer<MomentModel> {
            "删除成功".asToast()
            finish()
        })
        // Only a true result acts. The model flag is updated so that the next tap on tvFollow asks
        // for the opposite state; false is ignored.
        viewModel.followLiveData.observe(this, Observer<Boolean> {
            if (it) {
                ToastUtil.makeShortText(this, "关注成功")
                DynamicItem!!.setIsfollow(true)
                tvFollow.setTextColor(resources.getColor(R.color.color_d9d9d9))
                tvFollow.setBackgroundResource(R.drawable.bg_bfbfbf_r4)
            }
        })

        viewModel.cancelFollowLiveData.observe(this, Observer<Boolean> {
            if (it) {
                ToastUtil.makeShortText(this, "取消关注成功")
                DynamicItem!!.setIsfollow(false)
                tvFollow.setTextColor(resources.getColor(R.color.white))
                tvFollow.setBackgroundResource(R.drawable.bg_btn_ff6844_ff4444)
            }
        })
        // The page link is shareURL followed by the author uid; title and description come from
        // the share result.
        viewModel.momentShare.observe(this, Observer<MomentShare> {
            val ec = WXWebpageObject().apply{
                webpageUrl = WebUrlConfig.shareURL + "${DynamicItem!!.uid}"
            }
            val msg = WXMediaMessage(ec).apply {
                title = it.title
                description = it.desc
            }
            var bitmap: Bitmap? = null
            // The thumbnail is requested at 20x20. The message is shared once the load finishes,
            // with thumbData attached only when the bitmap loaded.
            ImageLoader.with(AppCache.getApp()).setUrl(it.avatar).setTargetSize(20, 20).load(object : ImageLoadListener {
                override fun onSuccess(bmp: Bitmap) {
                    bitmap = bmp
                    bitmap?.let {
                        // If the JPEG conversion yields null, the message is sent without a
                        // thumbnail.
                        WxLoginUtil.toJpegBytes(it, true)?.let {
                            msg.thumbData = it
                        }
                    }
                    WxLoginUtil.shareMessage(msg)
                }

                // A failed avatar load still shares the message, only without a thumbnail.
                override fun onFailure(t: Throwable?) {
                    WxLoginUtil.shareMessage(msg)
                }

            })
        })
    }
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvFollow -> {
                // Requests the opposite of the current follow state; uid.toInt() throws if uid is
                // not numeric.
                val isFollow = !DynamicItem!!.isIsfollow
                viewModel.setFollow(isFollow, DynamicItem!!.uid.toInt())
            }
            R.id.tvLike -> {
                viewModel.toggleLike(DynamicItem!!)
            }
            R.id.tvShare -> {
                val shareDialog = CommonShareDialog()
                shareDialog.show(supportFragmentManager, "")
                // The listener is attached after show(). Only a String result triggers
                // shareMoment, whose outcome arrives through the momentShare observer.
                shareDialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        if (any is String) {
                            viewModel.shareMoment(DynamicItem!!)
                        }
                    }
                })
            }
            R.id.tvComment -> {
                val dialog = DynamicCommentDialog.newInstance(DynamicItem!!.authid, "1")
                // count replaces comment_num, while heat_num is parsed and raised by addCount:
                // "10" with addCount 2 becomes "12". Only the comment label is redrawn.
                dialog.resultListener = { addCount, count ->
                    DynamicItem!!.comment_num = count
                    val heatCount = DynamicItem!!.heat_num.toInt();
                    DynamicItem!!.heat_num = "${heatCount + addCount}"
                    tvComment.text = DynamicItem!!.comment_num.toString()
                }
                dialog.show(supportFragmentManager, "")
            }
            R.id.tvGift -> {
                showGiftDialog()
            }
            R.id.ivMore -> {
                // Deletion runs only through the dialog callback; success comes back through
                // deleteLiveData, which shows a toast and finishes the activity.
                val dialog = MyDynamicMoreDialog.newInstance(DynamicItem!!)
                dialog.deleteCallback = {
                    viewModel.delete(DynamicItem!!)
                }
                dialog.show(supportFragmentManager, "")
            }
        }
    }
}
