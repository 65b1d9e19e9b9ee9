/*
 * Abstract base fragment for a live room screen: subclasses supply the room view model, a header,
 * a footer and an animation anchor, and this class wires them into the fragment_live layout.
 * initViewData inflates view stubs and hands the resulting views to managers held by ChannelMsgVm
 * (gift animations, danmaku, top notices, background SVGA), then connects header and chat
 * callbacks to the abstract actions. observeLiveData pushes data from both view models into the
 * header, the banner carousel and the activity view. The fragment registers as a room status
 * monitor in initViewData and as a RoomTimer listener on each room join, and removes both in
 * onDestroyView.
 */
package com.galmeto.commonroom

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import com.fenrinor.absroom.func.RoomTimer
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.base_mvvm.mvvm.BaseVmFragment
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.player.video.transparent.TranspVideoPlayer
import com.opensource.svgaplayer.SVGAImageView
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.selsatec.web.WebActivity
import com.galmeto.base.been.AlltransferModel
import com.galmeto.base.been.BannerModel
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.RoomBigSvgPlayable
import com.galmeto.commonroom.adapter.ImagePagerAdapter
import com.galmeto.commonroom.soundpool.MediaManager
import com.galmeto.commonroom.soundpool.MediaResConfig
import com.galmeto.commonroom.vm.ChannelMsgVm
import com.galmeto.commonroom.vm.RoomVm
import com.galmeto.commonroom.widget.BigSvgViewStubWrap
import com.galmeto.commonroom.widget.CarouselViewPager
import com.galmeto.commonroom.widget.Gif500CoinView
import com.galmeto.commonroom.widget.RoomActivieView
import com.galmeto.commonroom.widget.SendGiftTipHelper
import com.galmeto.commonroom.widget.TopNotifyView
import com.galmeto.commonroom.widget.anim.GiftShowView
import com.galmeto.commonroom.widget.danmuk.ChuanSongView
import com.galmeto.commonroom.widget.danmuk.DanmukView
import de.hdodenhof.circleimageview.CircleImageView
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.FragmentVmFac

abstract class RoomFragment : BaseVmFragment(), RoomStatusMonitor, RoomTimer.TimeCountListener {
    /**
     * Supplied by the subclass; used here for following, VIP unlock and the guard, coin,
     * follow-state and banner data observed below.
     */
    abstract val roomVm: RoomVm
    /**
     * Resolved on first access through requireView, so it must not be read before the fragment's
     * view exists.
     */
    val chatView by lazy { requireView().findViewById<ChatView>(R.id.chat) }
    /**
     * Created through the activity's ViewModelStore with a factory built from the activity's
     * application, intent extras and the activity, so it outlives this fragment's view; the
     * callbacks assigned to it in initViewData capture this fragment's views.
     */
    val channelMsgVm: ChannelMsgVm by createViewModelLazy(
        ChannelMsgVm::class,
        { requireActivity().viewModelStore },
        {
            val act = requireActivity()
            ActivityVmFac(act.application, act.intent.extras, act)
        }
    )//所有房间共用

    /**
     * Passed straight to addView, so the implementation is itself a View; footerView instead
     * exposes its view through getView().
     */
    abstract val headerView: IHeaderView
    abstract val footerView: IFooterView
    /**
     * Its on-screen position is the target point of the coin animation started by
     * giftAnimaListener.
     */
    abstract val animationAnchorView: View


    abstract fun showHotRankPop()
    abstract fun openUserInfo(uid: String)
    abstract fun showLiverCoinRank()
    abstract fun showRoomMember()
    abstract fun showGuardDialog()
    abstract fun onAlltransferModelCilick(model: AlltransferModel)

    /**
     * Called once from initViewData with the flExtraCover container; the default adds nothing.
     */
    open fun initExtraCover(flexTraCover: ViewGroup) {}


    /**
     * Must run after the view is created, since every step calls requireView; a ViewStub is
     * replaced by its layout when inflated, so the stubs inflated here can only be inflated once
     * per view.
     */
    override fun initViewData() {
        // Paired with removeRoomStatusMonitor in onDestroyView, so room events only reach a fragment whose
        // view exists.
        LivingRoomManager.addRoomStatusMonitor(this)
        val chat = requireView().findViewById<ChatView>(R.id.chat)

        val headerContent = requireView().findViewById<FrameLayout>(R.id.headerContent)
        headerContent.addView(headerView)
        val footerContent = requireView().findViewById<FrameLayout>(R.id.footerContent)
        footerContent.addView(footerView.getView())

        val extraContent = requireView().findViewById<FrameLayout>(R.id.flExtraCover)
        initExtraCover(extraContent)
        // A single wrapper around the ivRoomSvga stub, handed over uninflated together with the
        // commonContent container.
        val svgList = mutableListOf(
            BigSvgViewStubWrap(
                requireView().findViewById<ViewStub>(R.id.ivRoomSvga)
            )
        )

        channelMsgVm.bgSvgManager.bindSvgViews(requireView().findViewById<ConstraintLayout>(R.id.commonContent), svgList)

        // Inflation of the big-gift stub waits until the factory invokes this callback; the views
        // of the inflated layout are then passed to init together with the context.
        channelMsgVm.bigAnimationFactory.readyCallback = {
            val view1 = requireView().findViewById<ViewStub>(R.id.stubBigGift).inflate()
            val svgaBigGift = view1.findViewById<SVGAImageView>(R.id.svgaBigGift)
            val rlBigGiftRoot = view1.findViewById<RelativeLayout>(R.id.rlBigGiftRoot)
            val civAvatar = view1.findViewById<CircleImageView>(R.id.civAvatar)
            val tvSenderName = view1.findViewById<TextView>(R.id.tvSenderName)
            val tvGiftContent = view1.findViewById<TextView>(R.id.tvGiftContent)
            val llNumberCount = view1.findViewById<LinearLayout>(R.id.llNumberCount)
            val transVideoView = view1.findViewById<TranspVideoPlayer>(R.id.transVideoView)
            val rlSendInfo = view1.findViewById<View>(R.id.rlSendInfo)
            channelMsgVm.bigAnimationFactory.init(
                this@RoomFragment.requireContext(),
                rlSendInfo, transVideoView,
                svgaBigGift, rlBigGiftRoot, civAvatar,
                tvSenderName, tvGiftContent, llNumberCount
            )
        }


        // The gift stub is inflated eagerly; the four slots are registered in the order B, C, D,
        // A, not alphabetically, and all share giftAnimaListener.
        val view = requireView().findViewById<ViewStub>(R.id.stub_gift).inflate()
        val sgViewA: GiftShowView = view.findViewById<View>(R.id.giftShowA) as GiftShowView
        val sgViewB: GiftShowView = view.findViewById<View>(R.id.giftShowB) as GiftShowView
        val sgViewC: GiftShowView = view.findViewById<View>(R.id.giftShowC) as GiftShowView
        val sgViewD: GiftShowView = view.findViewById<View>(R.id.giftShowD) as GiftShowView
        channelMsgVm.animationFactory.addGiftView(sgViewB)
        channelMsgVm.animationFactory.addGiftView(sgViewC)
        channelMsgVm.animationFactory.addGiftView(sgViewD)
        channelMsgVm.animationFactory.addGiftView(sgViewA)
        // giftAnimaListener is already set during construction, well before this runs; the lazy
        // views it touches are only resolved when it fires.
        sgViewB.listener = giftAnimaListener
        sgViewC.listener = giftAnimaListener
        sgViewD.listener = giftAnimaListener
        sgViewA.listener = giftAnimaListener


        // Plain chat lines, gift lines and reward messages from the channel each go to a different
        // ChatView method.
        channelMsgVm.chatLineCallback = {
            chat.addChatLine(it)
        }

        channelMsgVm.spanMsgCallback = {
            chat.addGiftLine(it)
        }


        channelMsgVm.giftAnimationCallback = {
            chat.addRewardMsg(it)
        }


        // The full-screen danmaku stub is inflated only when the manager starts; a click on an
        // item opens that user's info.
        channelMsgVm.danmakuActionManager.setStartCall {
            val danmuView = requireView().findViewById<ViewStub>(R.id.stub_danmu_quanzhan).inflate() as DanmukView
            channelMsgVm.danmakuActionManager.addDanmukView(danmuView)
            danmuView.setCilickCall {
                openUserInfo(it.userId)
            }
        }

        // Same deferred pattern for the transfer danmaku; clicks are forwarded to the subclass's
        // onAlltransferModelCilick.
        channelMsgVm.transferDanmakuManager.setStartCall {
            val danmuChuansong = requireView().findViewById<ViewStub>(R.id.stub_danmu_chuansong).inflate() as ChuanSongView
            channelMsgVm.transferDanmakuManager.addDanmukView(danmuChuansong)
            danmuChuansong.cilickCall = this::onAlltransferModelCilick
        }
        // Both top-notice stubs are inflated eagerly and registered with the same manager.
        channelMsgVm.topNotifyManager
            .addNotifyView(requireView().findViewById<ViewStub>(R.id.stub_top_danmu_one).inflate() as TopNotifyView)
        channelMsgVm.topNotifyManager
            .addNotifyView(requireView().findViewById<ViewStub>(R.id.stub_top_danmu_two).inflate() as TopNotifyView)



        // TextUtils.isEmpty is true for both null and an empty string, so the web page opens only
        // when the PK info carries a non-empty new_jump; auid stays null when there is no session.
        headerView.showPkLevePage = {
            val roomExtra = channelMsgVm.roomExtraInfoLiveData.value
            val newJump = roomExtra?.pkInfo?.new_jump
            if (!TextUtils.isEmpty(newJump)) {
                val model = WebTransportModel()
                model.url = channelMsgVm.roomExtraInfoLiveData.value?.pkInfo?.new_jump
                model.title = "pk段位说明"
                model.auid = LivingRoomManager.getRoomSession()?.hostUid
                WebActivity.launch(requireContext(), model)
            }

        }
        // Without a room session the follow request is sent with an empty uid.
        headerView.folowAnchorCall = {
            roomVm.followUser(true, LivingRoomManager.getRoomSession()?.hostUid ?: "")
        }

        headerView.liverCoinRankCall = {
            showLiverCoinRank()
        }
        headerView.showHotRankPop = {
            showHotRankPop()
        }
        headerView.openUinfoCall = {
            openUserInfo(it)
        }


        //守护
        headerView.showGuardDialogCall = {
            showGuardDialog()

        }
        headerView.showRoomMember = {
            showRoomMember()
        }
        chat.openUinfoCall = {
            openUserInfo(it)
        }
        // The checked state switches the chat line mode and is stored on the session; the nullable
        // cast lets a missing session skip the write.
        requireView().findViewById<CheckBox>(R.id.cbTabSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            chat.showChatLine(isChecked)
            (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isChangeLineType = isChecked

        }

    }

    /**
     * Each observer updates the header or a view of the layout, with the fragment as lifecycle
     * owner.
     */
    override fun observeLiveData() {
        channelMsgVm.roomMemberLiveData.observe(this) {
            headerView.setEightTop(it.sixrank)
            headerView.updateMemberList(it.data)
        }

        roomVm.guardWeekLiverData.observe(this) {
            headerView.setGuardWeekData(it)

        }
        channelMsgVm.hotRankLiveData.observe(this) {
            headerView.setHotRank(it.current.getMyinx())
        }
        // Null values are skipped, leaving the last shell coin value shown.
        channelMsgVm.shellBeanLiveData.observe(this) {
            if (it != null) {
                headerView.setShellCoin(it)
            }
        }

        channelMsgVm.setWatchNumLiveData.observe(
            this
        ) { t -> headerView.setWatcher(t) }

        // Guard week data reaches the header from two sources: roomVm's LiveData above and this
        // push callback from the channel.
        channelMsgVm.guardWeekCallback = {
            headerView.setGuardWeekData(it)

        }

        channelMsgVm.christmasLiveData.observe(
            this
        ) { bean ->
            requireView().findViewById<RoomActivieView>(R.id.roomActive).roomActivity(bean)
        }

        // true means the host is followed, so the follow control is hidden; false shows it.
        roomVm.onLiverFollowLiveData.observe(
            this
        ) { l ->
            headerView.setFollow(if (l) View.GONE else View.VISIBLE)
        }

        roomVm.coinBeanLiveData.observe(
            this
        ) {
            if (it != null) {
                // The header gets the current coin count and its maximum to draw the progress.
                headerView.showCoinProgress(it.data.coinNum, it.data.maxCoinNum)

            }
        }

        // An empty list returns early and leaves the banner's visibility unchanged; each non-empty
        // emission builds a new adapter and restarts the carousel.
        roomVm.bannerListLiveData.observe(this) {
            if (it.isEmpty()) {
                return@observe
            }
            setBannerVisible(true)
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner).offscreenPageLimit = 3
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner).timeOut = 3
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner).setHasData(true)
            val pagerAdapter = ImagePagerAdapter(
                context,
                requireView().findViewById(R.id.vpBanner),
                it,
                object : ImagePagerAdapter.setOnClickListener {
                    // Opens the banner's href in a web page titled with the banner title, tagged
                    // with the host uid.
                    override fun onBannerClick(item: BannerModel) {
                        val model = WebTransportModel()
                        model.url = item.href
                        model.title = item.title
                        model.auid = LivingRoomManager.getRoomSession()?.hostUid
                        WebActivity.launch(requireContext(), model)
                    }
                })
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner).setAdapter(pagerAdapter)
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner).startCarousel()

        }

        // Reads pkInfo without a null check, so each emitted value must carry PK info.
        channelMsgVm.roomExtraInfoLiveData.observe(this) {
            headerView.setPkLevel(it.pkInfo.level)
        }

    }


    /**
     * Scoped to this fragment's own store and resolved on first use, which is the statistic call
     * in showCover; the factory reads activity with !!, so that first use needs an attached
     * fragment.
     */
    private val loginVm: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { this.viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    /**
     * Undoes both registrations: the monitor added in initViewData and the timer listener added in
     * onRoomJoined.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LivingRoomManager.removeRoomStatusMonitor(this)
        RoomTimer.getListeners().remove(this)

    }


    /**
     * ViewUtil.dp2px converts 274dp to pixels; layoutParams is assigned back so the view picks up
     * the new height.
     */
    fun setChatDefaultHeight() {
        requireView().findViewById<ChatView>(R.id.chat).apply {
            val layoutParams = this.layoutParams
            layoutParams.height = ViewUtil.dp2px(274f)
            this.layoutParams = layoutParams
        }

    }

    override fun getLayoutId(): Int = R.layout.fragment_live
    /**
     * Removing before adding keeps a single timer registration across repeated joins.
     */
    override fun onRoomJoined(roomSession: RoomSession) {
        RoomTimer.getListeners().remove(this)
        RoomTimer.getListeners().add(this)
        super.onRoomJoined(roomSession)
        (roomSession as LiveRoomSession).apply {
            // The banner is hidden in make-friends rooms, active rooms and during PK; the tab
            // switch appears only in active rooms.
            if (isMakeFriendsRoom() || isActive() || isInPking) {
                setBannerVisible(false)

            } else {
                setBannerVisible(true)

            }
            if (roomSession.isActive()) {
                requireView().findViewById<CheckBox>(R.id.cbTabSwitch).visibility=View.VISIBLE
            } else {
                requireView().findViewById<CheckBox>(R.id.cbTabSwitch).visibility=View.GONE

            }

        }
    }

    /**
     * The argument is a pixel height despite its name. Example: screen 2000, chat 1500, argument
     * 600 gives 2100 > 2000, so the chat is set to 1400; a sum within the screen leaves the chat
     * untouched. The chat's current height is 0 until it has been laid out.
     */
    fun limitChatHeight(view: Int) {

        val chat = requireView().findViewById<ChatView>(R.id.chat)
        if (chat.height + view > ScreenUtil.getScreenHeight()) {
            requireView().findViewById<ChatView>(R.id.chat).apply {
                val layoutParams = this.layoutParams
                layoutParams.height = ScreenUtil.getScreenHeight() - view
                this.layoutParams = layoutParams
            }
        }
    }


    /**
     * Showing the cover hides commonContent and reveals flCoverContent. needLevel > 0 opens the
     * unlock dialog with needUnlockMoney; otherwise, including the default -1, onCoverClicked runs
     * and a statistic is sent. Every access goes through view?, so a call without a view does
     * nothing.
     */
    open fun showCover(isShow: Boolean,needLevel: Int = -1, needUnlockMoney: Int = -1) {
        if (isShow) {
            view?.findViewById<ConstraintLayout>(R.id.commonContent)?.visibility = View.GONE
            view?.findViewById<FrameLayout>(R.id.flCoverContent)?.visibility = View.VISIBLE
             if(needLevel>0){
                 showUnlockVipDialog(needUnlockMoney)
             }else{
                 onCoverClicked()
                 loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "9")

             }
        } else {
            view?.findViewById<ConstraintLayout>(R.id.commonContent)?.visibility = View.VISIBLE
            view?.findViewById<FrameLayout>(R.id.flCoverContent)?.visibility = View.GONE

        }
        // The cover's click listener is set in both branches and repeats the same needLevel check.
        view?.findViewById<FrameLayout>(R.id.flCoverContent)?.setOnClickListener {    if(needLevel>0){
            showUnlockVipDialog(needUnlockMoney)
        }else{
            onCoverClicked()
        }}

    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    open fun onCoverClicked() {

    }

     /**
      * The positive button calls unlockPosition with the amount after the base handling; the
      * dialog is shown on childFragmentManager with an empty tag.
      */
     private fun showUnlockVipDialog(needUnlockMoney: Int) {

        CommonTipDialog.TipBuild().isNeedCancelBtn(true).setTittle("")
            .setContent("您可以免费解锁一个VIP主播，是否现在解锁？")
            .setListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    super.onDialogPositiveClick(dialog, any)
                    roomVm.unlockPosition(needUnlockMoney)
                }
            }).build().show(childFragmentManager, "")
    }

    /**
     * Overridable; called by the banner observer and by onRoomJoined.
     */
    open fun setBannerVisible(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<CarouselViewPager>(R.id.vpBanner)
                .visibility = View.GONE
        }
    }

    /**
     * Room close needs no handling here.
     */
    override fun onRoomClosed(roomSession: RoomSession) {
    }

    /**
     * Timer ticks are received but ignored in the base class.
     */
    override fun onTick(tickTimer: Int) {
    }

    /**
     * Only the timer listener is dropped; the room status monitor stays registered until
     * onDestroyView.
     */
    override fun onRoomLeft(roomSession: RoomSession) {
        RoomTimer.getListeners().remove(this)
    }

    /**
     * Acts only when the gift model's uid matches the logged-in user. It then vibrates, shows a
     * tip to visitors and plays the coin sound. Unless the touch point hits gif500CoinView, a coin
     * then flies from the point to animationAnchorView.
     */
    @SuppressLint("MissingPermission")
    private var giftAnimaListener =
        GiftShowView.On500AnimaListener { point, model ->
            if (model != null && UserInfoManager.getUserInfo() != null && model.uid == UserInfoManager.getUserInfo()!!.uid) {
                // The repeat index -1 makes the pattern play once.
                vibrator.vibrate(vibratePattern, -1)
                if (LivingRoomManager.getRoleType() == RoleType.Type_room_visitor) {
                    SendGiftTipHelper.showTipIfLevelOne()
                }
                MediaManager.play(MediaResConfig.rewordCoinRes)
                // The early return comes after vibration and sound have started; only the
                // flying-coin animation is skipped.
                if (gif500CoinView.hitTest(point)) {
                    return@On500AnimaListener
                }

                var anchor = animationAnchorView
                rlMyselfBigAnimationRoot.visibility = View.VISIBLE
                // Screen coordinates of the anchor's top-left corner, e.g. location (40, 900)
                // gives anchorPoint (40f, 900f).
                val anchorPoint = PointF()
                val location = intArrayOf(0, 0)
                anchor.getLocationOnScreen(location)
                anchorPoint.x = location[0].toFloat()
                anchorPoint.y = location[1].toFloat()
                gif500CoinView.startCoinAnimation(point, anchorPoint, object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                    }

                    // Cancelling the animation stops the vibration; a normal end lets it finish.
                    override fun onAnimationCancel(animation: Animator) {
                        vibrator.cancel()
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                rlMyselfBigAnimationRoot.visibility = View.VISIBLE
            }
        }

    /**
     * These lazies resolve through grandPrixView, so the first of them to be read inflates the
     * grand-prix stub; caching keeps that to one inflation.
     */
    private val gif500CoinViewLazy: Lazy<Gif500CoinView> = lazy {
        grandPrixView.findViewById<Gif500CoinView>(R.id.gif500CoinView)
    }
    private val rlMyselfBigAnimationRootLazy: Lazy<RelativeLayout> = lazy {
        grandPrixView.findViewById<RelativeLayout>(R.id.rlMyselfBigAnimationRoot)
    }
    private val grandPrixViewLazy: Lazy<View> = lazy {
        requireView().findViewById<ViewStub>(R.id.stub_fragment_grand_prix_new).inflate()
    }
    /**
     * Obtained from the activity with getSystemService on first vibration.
     */
    private val vibratorLazy: Lazy<Vibrator> = lazy {
        requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private val rlMyselfBigAnimationRoot: RelativeLayout
        get() = rlMyselfBigAnimationRootLazy.value
    private val gif500CoinView: Gif500CoinView
        get() = gif500CoinViewLazy.value

    private val grandPrixView: View
        get() = grandPrixViewLazy.value
    private val vibrator: Vibrator
        get() = vibratorLazy.value
    /**
     * Android reads the pattern as alternating off and on durations in milliseconds: wait 100,
     * vibrate 10, wait 100, vibrate 1000.
     */
    private val vibratePattern = longArrayOf(100, 10, 100, 1000)

}
