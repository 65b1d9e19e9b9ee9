/*
 * Runs the live-room cover layer on top of RoomFragment. It supplies a lazily built header and
 * footer, and the footer's share, message, task and gift callbacks come back to this fragment. An
 * extra overlay is inflated from view_extra_cover and holds the first-charge, bixin, report and
 * light controls. Two view models are scoped to the activity (room and gift), so other fragments
 * of that activity see the same instances; the login model is scoped to this fragment. Observers
 * on their LiveData drive the footer dots, a carousel of other rooms and several dialogs.
 * Observers also cache unlock counts into times and listSize, which onRoomSessionChanged later
 * reads.
 */
package com.selsatec.living

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.addiction.PreventAddictionView
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.bottommsg.SendMessageFragment
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.gift.RoomGiftVm
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.FirstChargeHelper
import com.fenrinor.selsatec.dialog.ItemListDialog
import com.fenrinor.roomuinfocard.PersonalInfoFragmengDailog
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.FragmentVmFac
import com.quararen.prouter.PRouter
import com.selsatec.living.dialog.BixinTipDialog
import com.selsatec.living.dialog.GuardDialogFragment
import com.selsatec.living.dialog.RoomShareDialog
import com.selsatec.living.dialog.UserOnlineDialogFragment
import com.selsatec.living.dialog.YiyuanDialog
import com.selsatec.living.rankingfragment.LiverRankingDialogFragment
import com.selsatec.living.taskfragment.dialog.TaskDialogFragment
import com.selsatec.living.vm.ViewerRoomVm
import com.selsatec.living.weigdt.DoubleClickStyle2
import com.selsatec.living.weigdt.ViewLivePagerAdapter
import com.galmeto.base.been.AlltransferModel
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.cons.ConstantCacha
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.ImSender
import com.galmeto.base.helper.im.imnew.im.FirstLikeMsg
import com.galmeto.base.helper.im.imnew.im.GiftAnimationImMSG
import com.galmeto.base.helper.viewerRoom
import com.galmeto.base.service.UserReposity
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.commonroom.IHeaderView
import com.galmeto.commonroom.RoomFragment
import com.galmeto.commonroom.widget.CarouselViewPager
import com.galmeto.commonroom.widget.SendGiftTipHelper
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager

class ViewerCoverFragment : RoomFragment() {

    // shared with the activity, built by the activity's factory
    override val roomVm: ViewerRoomVm by createViewModelLazy(ViewerRoomVm::class, {
        requireActivity().viewModelStore
    }, {
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    })
    /**
     * Scoped to this fragment's own store and built from its arguments, so this instance is not
     * shared with the activity; activity!! throws if the fragment is detached when first read.
     */
    private val loginVm: LoginViewModel by createViewModelLazy(LoginViewModel::class, {
        viewModelStore
    }, {
        FragmentVmFac(activity!!.application, arguments, this)
    })
    /**
     * Created on first access; requireContext throws if that access happens before attach.
     */
    private val header: IHeaderView by lazy { IHeaderView(requireContext()) }
    /**
     * Uses the activity's store and factory like roomVm, so gift state and the callbacks assigned
     * below live on an instance other fragments of this activity can also reach.
     */
    private val mRoomGiftVm: RoomGiftVm by createViewModelLazy(RoomGiftVm::class, {
        requireActivity().viewModelStore
    }, {
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    })

    /**
     * Looked up again on every read; requireView throws before the view exists or after it is
     * destroyed.
     */
    override val animationAnchorView: View
        get() = requireView().findViewById<ImageView>(R.id.ivGift)

    /**
     * The footer's buttons route back to this fragment; the message button opens the composer with
     * all default arguments, so it targets the host.
     */
    private val footer: ViewerFooter by lazy {
        ViewerFooter(requireContext()).apply {
            shareCall = this@ViewerCoverFragment::showShare
            showMsgSendCall = { showSendMessage() }
            taskCall = this@ViewerCoverFragment::showTask
            giftCall = this@ViewerCoverFragment::showGift
        }
    }

    /**
     * After the base handling, asks FirstChargeHelper to check and show its charge dialog, with an
     * empty completion callback.
     */
    override fun onCoverClicked() {
        super.onCoverClicked()
        FirstChargeHelper.checkAndShowChargeDialog(true, true) { }
    }

    override fun observeLiveData() {
        super.observeLiveData()

        // Assigning these properties replaces whatever handlers were set earlier on the shared
        // gift model; the gift result opens the composer with type 3 and the gift pot with type 4.
        mRoomGiftVm.giftResultCallback = { _, _ ->
            showSendMessage(type = 3)
        }
        mRoomGiftVm.giftPotCallback = {
            showSendMessage(type = 4)
        }
        mRoomGiftVm.doubleExpCallback = {
            header.startDoubleLevelTimer(600L)
        }
        // Empty handlers: level-up, send and dismiss events do nothing here.
        mRoomGiftVm.levelUpCallback = {
        }

        mRoomGiftVm.sendCallback = {
        }
        mRoomGiftVm.onDismiss = {
        }

        mRoomGiftVm.showGiftPot.observe(this, Observer {
            footer.setShowGiftPot(it)

        })

        // The task dot appears only for a positive count, so 0 hides it and 3 shows it.
        roomVm.dailyFinishTaskLivedata.observe(this, Observer {
            footer.setShowTaskPot(it>0)
        })

        // Each emission builds and shows a new dialog; on send, the model is wrapped in a
        // GiftAnimationImMSG and sent to the session's IM group, or to an empty group id when
        // there is no session.
        roomVm.bixinLivedata.observe(this, Observer {
            BixinTipDialog(activity, it).apply {
                hideCancel()
                setSureText("赠送")
                setMsg("您已获得“比心”特效礼物！快赠送给主播吧")
                setSendListener(object : BixinTipDialog.SendListener {
                    override fun onSend(giftAnimationModel: GiftAnimationModel) {

                        val msg = GiftAnimationImMSG()
                        msg.createMsg(giftAnimationModel)
                        ImSender.sendGroupCustomMessage(
                            LivingRoomManager.getRoomSession()?.imGroupId ?: "", msg, true
                        )

                    }
                })
            }.show()
        })

        // Acts only when the session's entenModel has room_type 0 and the session is not in PK;
        // otherwise the carousel is left as it was. A non-empty list makes it visible, keeps two
        // pages offscreen, sets timeout 3, starts it and then attaches the adapter. An empty list
        // hides it.
        roomVm.roomStateLiverData.observe(this, Observer { list ->
            (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.entenModel?.takeIf {
                    it.room_type == 0}
                ?.let {
                    (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.takeIf {
                        !it.isInPking}
                        ?.let {
                            if (list.size > 0) {
                                val vp = requireView().findViewById<CarouselViewPager>(R.id.carouselVPager)
                                vp.visibility = View.VISIBLE
                                vp.offscreenPageLimit = 2
                                vp.setTimeOut(3)
                                vp.hasData = true
                                vp.startCarousel()
                                vp.adapter =
                                    ViewLivePagerAdapter(
                                        context,
                                        childFragmentManager,
                                        list,
                                        vp,
                                        loginVm
                                    )
                            } else {
                                requireView().findViewById<CarouselViewPager>(R.id.carouselVPager).visibility = View.GONE
                            }
                        }
                }
        })

        roomVm.getCanLockNum.observe(this, Observer {
            times = it.times
        })

        // After an unlock, the lockable count is requested again and any pending action runs.
        roomVm.unlockResult.observe(this, Observer {
            roomVm.getCanLockNum()
            pendingAction?.invoke()
        })

        roomVm.getHasLockNum.observe(this, Observer {
            listSize = it.list.size
        })
    }

    /**
     * For a gold room, the has-lock count is requested and listSize is read right after that call.
     * listSize holds whatever the observer last stored, so with its initial -1 the locked cover is
     * shown. Only a value of 2 runs pendingAction instead. A non-gold room shows the unlocked
     * cover. goldPosition!! throws if liveModel or goldPosition is null.
     */
    override fun onRoomSessionChanged(roomSession: RoomSession?) {
        super.onRoomSessionChanged(roomSession)
        Log.d("QWER","房间切换OKFragment-------")
        if (roomSession is LiveRoomSession) {
            var livingModel = roomSession.liveModel
            if(livingModel?.isIs_gold == true) {
                roomVm.getHasLockNum()
                (if(listSize==2) pendingAction?.invoke() else
                    showCover(true, times, livingModel?.goldPosition!!)
                )
            }else{
                showCover(false, times, livingModel?.goldPosition!!)
            }
        }
    }

    /**
     * times and listSize start at -1 until the first observer emission replaces them.
     */
    private var times = -1
    private var listSize = -1
    /**
     * Public so other code can set what runs once content is unlocked, or when the has-lock list
     * has two entries.
     */
    var pendingAction:(()->Unit)? = null
    /**
     * At tick 1 the follow tip appears, and at tick 7 the send-gift tip appears if the user is not
     * following. Both are skipped while the first-charge dialog is showing. isFollowed!! throws
     * when the flag is null.
     */
    override fun onTick(i: Int) {
        super.onTick(i)
        if(i==1 && !FirstChargeHelper.isDialogShowing){
            header.showFollowTip()
        }
        if(i==7 && !FirstChargeHelper.isDialogShowing) {
            if (header.session.entenModel?.isFollowed!!.not()) {
                SendGiftTipHelper.showTipIfLevelTwo()
            }
        }
    }

    /**
     * One dialog instance is created per extra-cover setup and reused; the isAdded check below
     * keeps it from being shown twice.
     */
    lateinit var yiyuanDialog:YiyuanDialog
    /**
     * Builds the overlay: it loads two remote images, registers the addiction view, adds the
     * overlay to viewGroup, sets the view's uid and wires the click handlers.
     */
    override fun initExtraCover(viewGroup: ViewGroup) {
        super.initExtraCover(viewGroup)
        val view = layoutInflater.inflate(R.layout.view_extra_cover, viewGroup, false)
        val preventAddictionView = view.findViewById<PreventAddictionView>(R.id.addictionView)

        val firstCharge = view.findViewById<ImageView>(R.id.first_charge)
        // Both images come from PreLoadResHelper keys and are cached with every disk strategy
        // Glide offers.
        Glide.with(requireActivity())

            .load(PreLoadResHelper.getRemoteRes(viewerRoom(),"home_recharge"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(firstCharge)

        val bixin = view.findViewById<SimpleWebpView>(R.id.bixin)

        Glide.with(requireActivity())
            .load(PreLoadResHelper.getRemoteRes(viewerRoom(),"bixin_room"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(bixin)
        // Ties the addiction view to this fragment's view lifecycle before the view is attached.
        viewLifecycleOwner.lifecycle.addObserver(preventAddictionView)
        // The uid is assigned only after the view is attached to the container.
        viewGroup.addView(view)
        preventAddictionView.uid = UserInfoManager.getUserId()
        var ivReport = view.findViewById<View>(R.id.ivReport)
        yiyuanDialog = YiyuanDialog()
        bixin.setOnClickListener {
            if(!yiyuanDialog.isAdded){
                yiyuanDialog.showIn(childFragmentManager)
            }
        }
        firstCharge.setOnClickListener {
            onCoverClicked()
        }
        // Shows the cached report reasons. The chosen item is cast to String and reported with the
        // current user id and the room id, or 0 without a session. Success and failure each show a
        // toast. toInt throws on a non-numeric id.
        ivReport.setOnClickListener {
            val list = ConstantCacha.repostList

            val dialog = ItemListDialog.newInstance(list)
            dialog.show(childFragmentManager, "")
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                    val repost= ReposityManager.getInstance().getReposity(UserReposity::class.java).reportUser(UserInfoManager.getUserId().toInt(),LivingRoomManager.getRoomSession()?.roomId?.toInt() ?: 0,any as String)
                        .subscribe({ context?.getString(R.string.dialog_report_success)?.asToast() }, { it.message?.asToast() })
                }
            })
        }

        // Sends a FirstLikeMsg to the room group and hides the light; onRoomJoined makes it
        // visible again for the next room.
        requireView().findViewById<View>(R.id.viewLight).setOnClickListener {
            val msg = FirstLikeMsg()
            msg.addCommonParams()
            ImSender.sendGroupTextMessage(
                LivingRoomManager.getRoomSession()?.imGroupId ?: "",
                msg,
                true
            )
            requireView().findViewById<View>(R.id.viewLight).visibility = View.GONE
        }
    }


    /**
     * Overrides the base loading display with nothing.
     */
    override fun showLoading(toShow: Boolean) {

    }

    /**
     * header.mGuardWeek!! throws if the header has no guard data. The dialog's gift action opens
     * showGift and its user action opens openUserInfo.
     */
    override fun showGuardDialog() {
        // 守护弹窗
        GuardDialogFragment.newInstance(header.mGuardWeek!!, {
            showGift()
        },this::openUserInfo).show(childFragmentManager, "")
    }

    override fun showRoomMember() {
        // 房间成员
        val dialog = UserOnlineDialogFragment.newInstance()
        dialog.show(childFragmentManager,"")
    }

    override fun showHotRankPop() {
        LiverRankingDialogFragment().show(childFragmentManager, "")
    }

    /**
     * Passes the host uid, or "0" without a session, and room_type "2" for make-friends rooms,
     * otherwise "1".
     */
    override fun showLiverCoinRank() {
        PRouter.navigatePostcard(context,
            ARouter.getInstance().build("/userCenter/fansRankActivity")
                .withString("uid",LivingRoomManager.getRoomSession()?.getHostUid()?:"0")
                .withString("room_type" ,if((LivingRoomManager.getRoomSession() as LiveRoomSession?)?.isMakeFriendsRoom() == true) "2" else "1"))
    }

    /**
     * Without a session nothing opens. onAction hides chat messages from the returned user id, and
     * onInvite opens the composer for that peer. Binding needs a LiveRoomSession with a non-null
     * order_num, otherwise the cast or !! throws.
     */
    override fun openUserInfo(uid: String) {
        if(LivingRoomManager.getRoomSession() == null){
            return
        }
        val dialog = PersonalInfoFragmengDailog()
        dialog.apply{
            roomVm = this@ViewerCoverFragment.roomVm
            onAction = {
                chatView.hideChatMsgUserId = it
            }
            onInvite = { peerId, peerNickName, isShowUnjoin, isShowReport, _ ->

                showSendMessage(peerId, peerNickName, isShowUnjoin, isShowReport)
            }
        }
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,LivingRoomManager.getRoomSession()?.imGroupId)
        dialog.bindLiverSession(LivingRoomManager.getRoomSession()!!.roomId
            ,uid,
            (LivingRoomManager.getRoomSession() as LiveRoomSession).entenModel,
            conversation,
            (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel?.order_num!!)
        dialog.show(childFragmentManager,"PersonalInfoFragmengDailog")
    }

    override val footerView: ViewerFooter
        get() = footer

    override val headerView: IHeaderView
        get() = header

    /**
     * Exposes the activity-scoped room model to outside callers.
     */
    fun getRoomVm2(): ViewerRoomVm {
        return roomVm
    }

    /**
     * On join the light is shown, the addiction view checks its animation, and bixin is hidden
     * when entenModel reports isBuyYiyuan false; room state is then refreshed.
     */
    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
        (requireView().findViewById(R.id.viewLight) as View).visibility = View.VISIBLE
        (requireView().findViewById(R.id.addictionView) as PreventAddictionView).checkStartAnimal()
        (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.entenModel?.takeIf {
            it.isBuyYiyuan().not()}
            ?.let {
                val bixin = (requireView().findViewById(R.id.bixin) as SimpleWebpView)
                bixin.visibility = View.GONE
            }
        roomVm.refreshState()
    }

    /**
     * Uses view? because the view may already be gone when the room is left.
     */
    override fun onRoomLeft(roomSession: RoomSession) {
        super.onRoomLeft(roomSession)
        view?.findViewById<PreventAddictionView>(R.id.addictionView)?.resetTranslationX()
    }

    /**
     * Re-initialises the first-charge helper, applies the same bixin rule as onRoomJoined, and
     * refreshes the lockable count and room state on every resume.
     */
    override fun onResume() {
        super.onResume()
        FirstChargeHelper.init()
        if(LivingRoomManager.getRoomSession() != null) {
            (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.entenModel?.takeIf {it.isBuyYiyuan().not()}?.let {
                val bixin = (requireView().findViewById(R.id.bixin) as SimpleWebpView)
                bixin.visibility = View.GONE
            }
        }
        roomVm.getCanLockNum()
        roomVm.refreshState()
    }

    /**
     * Clears the tip callback that onViewCreated binds, so the two must stay paired.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SendGiftTipHelper.clearShowTopCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SendGiftTipHelper.bindShowTopCallback { footer.showRandomTip() }
    }

    /**
     * A visible addiction view is hidden and marked as backed before the gift dialog opens. When
     * the dialog is dismissed, setOnBack(false) and checkResetVisbility undo that.
     */
    fun showGift() {
        if((requireView().findViewById(R.id.addictionView) as FrameLayout).visibility == View.VISIBLE){
            (requireView().findViewById(R.id.addictionView) as FrameLayout).visibility = View.GONE
            (requireView().findViewById(R.id.addictionView) as PreventAddictionView).setOnBack(true)
        }
        MiniGiftDialog().setDefaultListener(object :
            BaseDialogFragment.BaseDialogListener() {
            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                super.onDialogPositiveClick(dialog, any)
                // If a previous send exists, the doubleHit2 view is shown with that gift's image,
                // selection number and count. Its click resends with exactly the same receiver,
                // members, order and room.
                var sendGift = mRoomGiftVm.lastSend
                if(sendGift!=null) {
                    // offer a quick resend of the last gift
                    (requireView().findViewById(R.id.doubleHit2) as RelativeLayout).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.doubleHit2) as DoubleClickStyle2).bind(
                        sendGift.grabsBean.img,
                        sendGift.grabsBean.selectionNum.toInt(),
                        sendGift.giftCount
                    ) {
                        mRoomGiftVm.sendGift(
                            sendGift.grabsBean,
                            sendGift.receiveId,
                            sendGift.members,
                            sendGift.order_num,
                            sendGift.room_id,
                            sendGift.receiveNickNam,
                            sendGift.isSendToLiver,
                            sendGift.giftCount
                        )

                    }
                }
            }

            override fun onDismiss(dialog: DialogFragment, any: Any) {
                super.onDismiss(dialog, any)
                (requireView().findViewById(R.id.addictionView) as PreventAddictionView).setOnBack(false)
                (requireView().findViewById(R.id.addictionView) as PreventAddictionView).checkResetVisbility()
            }
        })
            .show(childFragmentManager, "")
    }


    fun showShare() {
        RoomShareDialog().show(childFragmentManager,"")
    }

    /**
     * Defaults are evaluated at each call where an argument is omitted. For example, type = 3
     * alone still needs a non-null session that is a LiveRoomSession with liveModel, host and
     * entenModel present, otherwise it throws. With the defaults the host is the target.
     */
    private fun showSendMessage(
        targetUid: String? = LivingRoomManager.getRoomSession()!!.hostUid,
        targetName: String? = (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.host!!.username,
        isShowUnjoin: Boolean = (LivingRoomManager.getRoomSession() as LiveRoomSession).entenModel!!.isnowords,
        isShowReport: Boolean = false,
        type: Int = 0
    ) {
        SendMessageFragment().showWithOptions(childFragmentManager,targetUid,targetName,LivingRoomManager.getRoomSession()!!.hostUid,isShowReport,false,isShowUnjoin,false,type)
    }

    /**
     * Opening the task dialog also reports statistic code "15" for the current user through
     * loginVm.
     */
    fun showTask() {
        TaskDialogFragment().show(childFragmentManager,"")
        loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"15")
    }

    /**
     * Forwards the clicked model's living value to livingCall, and does nothing if no callback is
     * set.
     */
    override fun onAlltransferModelCilick(model: AlltransferModel) {
        livingCall?.invoke(model.contents.living)
    }

    /**
     * The setter is private, so setLivingCallback is the only way to change it; passing null
     * clears it.
     */
    var livingCall:((String)->Unit)? =null
        private set

    fun setLivingCallback( callback:((String)->Unit)?) {
        livingCall = callback
    }
}
