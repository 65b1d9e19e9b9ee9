/*
 * Shows a single short-video moment, fetched by the momentId that ARouter injects from the intent.
 * initViewData asks MomentVideoVM for that video, puts the result into a one-item adapter, and
 * wires the shared LifecycleVideoView to the controller in the first row before playback starts.
 * Taps in that row go through the adapter callbacks to other screens and dialogs: opening the
 * owner's room or home page, follow and like on the view model, comments, out-of-room gifts, and
 * WeChat web-page sharing.
 */
package com.galmeto.module_dynamic

import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.player.video.LifecycleVideoView
import com.fenrinor.selsatec.dialog.CommonShareDialog
import com.fenrinor.selsatec.EnterRoomHelper
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.been.MomentShare
import com.galmeto.base.been.MomentVideo
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.videolist.CommonVideoAdapter
import com.galmeto.base.videolist.SmallVideoCtroller
import com.galmeto.module_dynamic.comment.DynamicCommentDialog
import com.galmeto.module_dynamic.page.video.MomentVideoAdapter
import com.galmeto.module_dynamic.page.video.MomentVideoVM
import com.galmeto.module_dynamic.vm.DynamicVm
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

@Route(path = "/Dynamic/MomentVideoSingleActivity")
class MomentVideoSingleActivity : BaseActivity() {

  /**
   * Both view models come from ActivityVmFac with the intent extras and live in this activity's
   * viewModelStore.
   */
  val dynaicVM: DynamicVm by ViewModelLazy(
    DynamicVm::class,
    { viewModelStore },
    { ActivityVmFac(application, intent.extras, this) }
  )

  @JvmField
  @Autowired(required = true)
  var momentId: String = ""

  private val viewModel: MomentVideoVM by ViewModelLazy(
    MomentVideoVM::class,
    { viewModelStore },
    { ActivityVmFac(application, intent.extras, this) }
  )

  /**
   * This lazy block calls findViewById, so its first access must come after the layout is
   * inflated. initViewData is the first place that reads it.
   */
  private val mCommonVideoAdapter: CommonVideoAdapter<MomentVideo> by lazy {
    val vp = findViewById<LifecycleVideoView>(R.id.mVideoPlayer)
    MomentVideoAdapter(vp).apply {
      setOnItemChildClickListener { _, view, position ->
        if (view.id == R.id.ivOwerAvatar) {
          val item = data[position] as MomentVideo
          if (item.isOn_live) {
            EnterRoomHelper.startEnterRoom(item.uid.toInt())
          } else {
            PRouter.navigatePostcard(
              this@MomentVideoSingleActivity,
              ARouter.getInstance().build("/userCenter/userHome").withInt("uid", item.uid.toInt())
            )
          }
        }
      }
      followCallback = viewModel::toggleFollow
      likeCallback = viewModel::toggleLike
      // The comment dialog gets the author id and the type "2". Its (mid, number) result goes to
      // the adapter's block so the row can update its count.
      commentCallback = { bean, block ->
        val dialog = DynamicCommentDialog.newInstance(
          bean.authid.toString(),
          "2"
        )
        dialog.resultListener = { mid, number ->
          block.invoke(mid, number)
        }
        dialog.show(supportFragmentManager, "")
      }
      // On a confirmed gift, gift_num goes up by 1 locally and the OutGiftWrap bean is animated
      // over recyContent. The block then lets the adapter refresh the item.
      giftCallback = { item, block ->
        val provider: IOutGifProvider =
          PRouter.navigateObject("/giftview/outRoomGiftDialog") as IOutGifProvider
        val dialog =
          provider.newOutGiftDialog(item.uid, "5", item.authid.toString())
        dialog.applyGravityStyle(Gravity.BOTTOM)
          .setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
            override fun onDialogPositiveClick(dialog: DialogFragment, obj: Any) {
              item.gift_num = item.gift_num + 1
              outGiftAniHelper.onNewAnima((obj as OutGiftWrap).bean)
              block.invoke(item)
            }
          })
            .show(supportFragmentManager, "")
      }
      shareCallback = { item, block ->
        viewModel.shareShortVideo(item.id, LifeCircleCall(this@MomentVideoSingleActivity, {
          val shareDialog = CommonShareDialog()
          shareDialog.show(supportFragmentManager, "")
          shareDialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
            override fun onDialogPositiveClick(fragment: DialogFragment, obj: Any) {
              // Only String results trigger a share. The page URL is WebUrlConfig.shareURL with
              // the item's uid appended.
              if (obj is String) {
                //点击分享框回调 执行分享
                val webPage = WXWebpageObject()
                webPage.webpageUrl =
                  WebUrlConfig.shareURL + item.uid
                val msg = WXMediaMessage(webPage).also { msg ->
                  msg.title = it.title
                  msg.description = it.desc

                  var wxImgUir: Bitmap? = null
                  // The avatar is loaded at 20x20 for the thumbnail. On failure the message is
                  // shared with no thumbData; on success the bitmap becomes JPEG bytes first.
                  // Either way shareMessage runs once per load outcome.
                  ImageLoader.with(AppCache.getApp()).setUrl(item.avatar).setTargetSize(20, 20)
                    .load(object : ImageLoadListener {
                      override fun onFailure(e: Throwable?) {
                        WxLoginUtil.shareMessage(msg)
                      }

                      override fun onSuccess(bitmap: Bitmap) {
                        wxImgUir = bitmap
                        val first = wxImgUir
                        if (first != null) {
                          val thumbBmp = first
                          WxLoginUtil.toJpegBytes(thumbBmp, true)?.apply {
                            msg.thumbData = this
                          }
                        }
                        WxLoginUtil.shareMessage(msg)
                      }
                    })
                }
              }
            }
          })
        }))
      }
    }
  }
  /**
   * The same manager serves the RecyclerView and the findViewByPosition(0) lookup below.
   */
  private val lm by lazy {
    LinearLayoutManager(this)
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_moment_video_single
  }

  private val outGiftAniHelper by lazy {
    OutGiftAniHelper(findViewById<FrameLayout>(R.id.recyContent))
  }

  override fun isToolBarEnable(): Boolean {
    return false
  }

  override fun initViewData() {
    findViewById<ImageView>(R.id.ivBack).setOnClickListener {
      this@MomentVideoSingleActivity.finish()
    }
    // Injection must run before loadSingleShortVideo reads momentId.
    ARouter.getInstance().inject(this)
    lifecycle.addObserver(findViewById<LifecycleVideoView>(R.id.mVideoPlayer))
    // Load-more is off because the list holds just this one video.
    mCommonVideoAdapter.setEnableLoadMore(false)
    findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
    // A null result leaves the list empty, with no adapter and no playback.
    viewModel.loadSingleShortVideo(momentId, LifeCircleCall(this, {
      if (it != null) {
        val player = findViewById<LifecycleVideoView>(R.id.mVideoPlayer)
        // The player gets the video path before the row that carries its controller is added.
        player.setUp(Uri.parse(it.video_path), null, false)
        mCommonVideoAdapter.addData(it)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mCommonVideoAdapter
        // Posting waits until row 0 is laid out so findViewByPosition can find it. If no
        // controller is found, playback still starts without one.
        findViewById<RecyclerView>(R.id.recyclerView).post {
          val controller =
            lm.findViewByPosition(0)?.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller)
          if (controller != null) {
            findViewById<LifecycleVideoView>(R.id.mVideoPlayer).also {
              it.setController(controller, true)
              controller.attach(it)
            }
          }
          findViewById<LifecycleVideoView>(R.id.mVideoPlayer).startPlay()
        }
      }
    }))
  }

  override fun observeLiveData() {
    dynaicVM.momentShare.observe(this, Observer<MomentShare> {

    })
  }
}
