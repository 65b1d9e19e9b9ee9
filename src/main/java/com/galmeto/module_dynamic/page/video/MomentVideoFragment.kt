/*
 * Shows a paged list of short moment videos and wires per-item actions onto the shared video list
 * base class. getData asks the fragment-scoped MomentVideoVM for a page, and observeLiveData feeds
 * each result into smartRefreshHelper. The same method watches the activity-scoped DynamicPageVm
 * autoplay flag to start or pause mVideoPlayer and to set the host's selected tab to 2. The
 * adapter callbacks route avatar taps to a live room or a user home page, pass follow and like to
 * the VM, and open comment, gift and share dialogs on childFragmentManager. Sharing first fetches
 * share text from the VM, then loads the author's avatar as a thumbnail before handing the message
 * to WxLoginUtil.
 */
package com.galmeto.module_dynamic.page.video

import android.graphics.Bitmap
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.EnterRoomHelper
import com.fenrinor.selsatec.dialog.CommonShareDialog
import com.meldenix.vm.FragmentVmFac
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.been.MomentVideo
import com.galmeto.base.been.VideoShare
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.videolist.AbsVideoListFragment
import com.galmeto.base.videolist.CommonVideoAdapter
import com.galmeto.module_dynamic.R
import com.galmeto.module_dynamic.comment.DynamicCommentDialog
import com.galmeto.module_dynamic.vm.DynamicPageVm
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

class MomentVideoFragment : AbsVideoListFragment<MomentVideo>() {
    // ViewModel stored in this fragment and created through FragmentVmFac
    private val momentVideoVM: MomentVideoVM by createViewModelLazy(
        MomentVideoVM::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    /**
     * Scoped to the activity, so this fragment reads the same autoplay and selected-tab state as
     * the host page. It is null while no activity is attached, which is why every use goes through
     * a safe call.
     */
    private val dynamicPageVM by lazy { activity?.let { ViewModelProviders.of(it).get(DynamicPageVm::class.java) } }
    /**
     * Created on first use, when a gift is confirmed, so recyContent must be non-null by then or
     * the !! throws.
     */
    private val outGiftAniHelper by lazy { OutGiftAniHelper(recyContent!!) }


    override fun getData(page: Int) {
        // The page number is passed straight through, and the result arrives later through
        // momentVideoLiveData.
        momentVideoVM.loadShortVideos(page)
    }

    override fun observeLiveData() {
        momentVideoVM.momentVideoLiveData.observe(this, Observer {
            // A null emission means the fetch failed, so the helper shows the error and the rest
            // of the handler is skipped.
            it ?: run {
                smartRefreshHelper?.onFetchError()
                return@Observer
            }
            // A last_id of "-1" marks the final page and disables loading more. Any other value,
            // including null, keeps paging on.
            smartRefreshHelper?.onFetchDataFinish(it.list, it.last_id != "-1")
            scrollToTop()
            // The host switches to tab 2 only when a list came back and autoplay is on.
            if (it.list != null) {
                val autoPlay = dynamicPageVM?.autoPlayLiveData?.value ?: false
                if (autoPlay) {
                    dynamicPageVM?.selectedTabLiveData?.value = 2
                }
            }
        })
        // True starts playback if it is idle and selects tab 2 when the adapter has items. False
        // or null pauses.
        dynamicPageVM?.autoPlayLiveData?.observe(this, Observer {
            if (it == true) {
                if (!mVideoPlayer.isPlaying) {
                    mVideoPlayer.start()
                }
                if (mCommonVideoAdapter.data.isNotEmpty()) {
                    dynamicPageVM?.selectedTabLiveData?.value = 2
                }
            } else {
                mVideoPlayer.pause()
            }
        })
    }

    override fun onSelectsStartPlay() {
        // Playback starts on selection only when autoplay is on, and it defaults to off when the
        // VM or its value is missing.
        val autoPlay = dynamicPageVM?.autoPlayLiveData?.value ?: false
        if (autoPlay) {
            mVideoPlayer.start()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Leaving the page triggers a refresh before the base class handles the visibility change.
        if (!isVisibleToUser) {
            smartRefreshHelper?.onRefresh()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }
    override val mCommonVideoAdapter: CommonVideoAdapter<MomentVideo> by lazy {
        MomentVideoAdapter(mVideoPlayer).apply {
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.ivOwerAvatar -> {
                        val item = data[position]
                        when {
                            // Live authors open their room and everyone else opens the user home
                            // page. Integer.parseInt throws NumberFormatException if uid is not
                            // numeric.
                            item.isOn_live -> {
                                EnterRoomHelper.startEnterRoom(Integer.parseInt(item.uid))
                            }
                            else -> PRouter.navigatePostcard(context, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", Integer.parseInt(item.uid)))
                        }
                    }
                }
            }
            followCallback = momentVideoVM::toggleFollow
            likeCallback = momentVideoVM::toggleLike
            // The adapter's callback becomes the dialog's resultListener, so the item can update
            // after a comment is posted.
            commentCallback = { item, call ->
                DynamicCommentDialog.newInstance(item.authid.toString(), "2")
                    .apply { resultListener = call }
                    .show(childFragmentManager, "")
            }

            // The gift dialog comes from a routed IOutGifProvider, and this cast throws if the
            // route yields another type.
            giftCallback = { moment,call->
                val iGifProvider = PRouter.navigateObject("/giftview/outRoomGiftDialog") as IOutGifProvider
                iGifProvider.newOutGiftDialog(moment.uid,"5",moment.authid.toString())
                        .applyGravityStyle(Gravity.BOTTOM)
                        .setDefaultListener (object : BaseDialogFragment.BaseDialogListener() {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                // On a confirmed send the local count rises by one (4 becomes 5),
                                // the animation plays from the OutGiftWrap payload, and call hands
                                // the updated moment back to the adapter.
                                moment.gift_num += 1
                                outGiftAniHelper.onNewAnima((any as OutGiftWrap).bean)
                                call(moment)
                            }
                        })
                        .show(childFragmentManager,"")
            }
            // The share dialog opens only after shareShortVideo delivers a VideoShare, through a
            // LifeCircleCall bound to this fragment.
            shareCallback = { momentVideo, _ ->
                momentVideoVM.shareShortVideo(momentVideo.id,LifeCircleCall<VideoShare>(this@MomentVideoFragment){
                    CommonShareDialog()
                            .apply { show(this@MomentVideoFragment.childFragmentManager,"") }
                            .setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    // Only a String payload shares, and its content is unused. The
                                    // link is shareURL followed by the author's uid, and title and
                                    // description come from the VideoShare.
                                    if (any is String){
                                        val webpage: WXWebpageObject =
                                                WXWebpageObject()
                                        webpage.webpageUrl = WebUrlConfig.shareURL+momentVideo.uid
                                        val msg: WXMediaMessage =
                                                WXMediaMessage(webpage)
                                        msg.title = it.title
                                        msg.description = it.desc

                                        var logoBitmap: Bitmap? = null
                                        // The avatar is requested at 20 by 20 for the thumbnail.
                                        // The share happens in both callbacks, so a failed load
                                        // still shares without an image.
                                        ImageLoader.with(AppCache.app).setUrl(momentVideo.avatar).setTargetSize(20,20)
                                                .load(object:ImageLoadListener{
                                                    override fun onSuccess(bitmap: Bitmap) {
                                                        logoBitmap = bitmap
                                                        logoBitmap?.let { logo->
                                                            val thumbData: ByteArray? =
                                                                    WxLoginUtil.toJpegBytes(logo, true)
                                                            // The thumbnail is attached only when the JPEG
                                                            // conversion returns bytes.
                                                            if (thumbData!=null)
                                                                msg.thumbData = thumbData
                                                        }
                                                        WxLoginUtil.shareMessage(msg)
                                                    }

                                                    override fun onFailure(e: Throwable?) {
                                                        WxLoginUtil.shareMessage(msg)
                                                    }
                                                })
                                    }
                                }
                            })
                })
            }
        }
    }

    override fun getStartPosition(): Int {
        // Playback and scrolling always begin at the first item.
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
