/*
 * Shows the bottom-anchored gift panel of a live room: a ViewPager of five gift pages kept in step
 * with a radio-group tab bar, plus a send button and entry points for recharge and membership.
 * mRoomGiftVm is scoped to the host activity, so this dialog and its pages share the selected gift
 * and the gift and user refresh results, which observeLiveData turns into the coin balance, the
 * membership icon and the backpack dot. A send passes a bind check, a selection check, a recipient
 * check, shouldBlockSend, an addiction check and a coin check, in that order, before a view model
 * send method runs. Subclasses adjust recipients, host identity, recharge blocking and header
 * content through the open hooks.
 */
package com.fenrinor.gift

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.addiction.PreventAddictionView
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.TouristHelper
import com.fenrinor.selsatec.dialog.bind.WeChatBindDialog
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.FragmentVmFac
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.PRouterCallBack
import com.selsatec.web.WebActivity
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.been.GiftMemberBean
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.DoubleClickListener
import com.galmeto.base.widget.VipChargeDialog
import kotlinx.android.synthetic.main.dialog_gift.*

open class RoomGiftDialog : BasicDialogFragment() {
    // Built against the activity's viewModelStore with the activity's intent extras, so the same
    // instance outlives this dialog and is reachable from the gift pages.
    val mRoomGiftVm: RoomGiftVm by createViewModelLazy(
        RoomGiftVm::class,
        { requireActivity().viewModelStore },
        {
            val act = requireActivity()
            ActivityVmFac(act.application, act.intent.extras, act)
        }
    )
    // Scoped to this fragment, unlike mRoomGiftVm, and used here only to report a statistic when
    // the backpack tab is chosen; activity!! throws if this is first read while detached.
    private val loginVm: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    // Index order must match both mappings in initViewData: position 4 is the backpack page, for
    // which the bottom bar is hidden.
    private val pages: List<Fragment> by lazy {
        listOf(
            GiftPageFragment.newInstance("1"),
            GiftPageFragment.newInstance("2"),
            GiftPageFragment.newInstance("7"),
            GiftPageFragment.newInstance("3"),
            BackPackGiftFragment()
        )
    }
    // Set only by the giftLiveData observer, which resets it to false on every emission before
    // checking again; it picks which vipNoble parameters ivMember sends.
    private var honorCoinEnabled = false

    init {
        applyGravityStyle(Gravity.BOTTOM)
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_gift
    }

    override fun initViewData() {
        mRoomGiftVm.refreshGift()
        mRoomGiftVm.refreshUserInfo()
        // The view model outlives the dialog, so a gift chosen during an earlier opening is
        // cleared; until a page sets a new one, send only shows a toast.
        mRoomGiftVm.selectGift.value = null
        // The addiction view is registered as a lifecycle observer before its uid is set and its
        // check starts.
        lifecycle.addObserver(mPreventAddictionView)
        mPreventAddictionView.uid = UserInfoManager.getUserId()
        mPreventAddictionView.checkStartAnimal()
        onContentAttached(flGiftHeader)
        vpGift.adapter = CommonPagerAdapter(pages, childFragmentManager)


        // A limit equal to the page count keeps all five pages alive, so switching tabs does not
        // recreate them.
        vpGift.offscreenPageLimit = pages.size
        vpGift.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val id: Int = when (position) {
                    0 -> R.id.rbLuck
                    1 -> R.id.rbSehua
                    2 -> R.id.rbMember
                    3 -> R.id.rbSpacia
                    4 -> R.id.rbBackPck
                    else -> R.id.rbLuck
                }
                // Checking only on a difference stops the radio group listener, which sets
                // currentItem, from running again for a tab already shown.
                if (id != rgGiftTab.checkedRadioButtonId) {
                    rgGiftTab.check(id)
                }
                if(position==4){
                    llGiftBottom.visibility=View.GONE
                }else{
                    llGiftBottom.visibility=View.VISIBLE
                }
            }
        })
        // Inverse of the onPageSelected mapping; an id not listed leaves the page unchanged, and
        // the backpack tab reports its statistic on every selection.
        rgGiftTab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbLuck -> vpGift.currentItem = 0
                R.id.rbSehua -> {
                    vpGift.currentItem = 1
                }
                R.id.rbMember -> {
                    vpGift.currentItem = 2
                }
                R.id.rbSpacia -> {
                    vpGift.currentItem = 3
                }
                R.id.rbBackPck -> {
                    loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "16")
                    vpGift.currentItem = 4
                }
            }
        }

        //发送礼物
        btnSendGift.setOnClickListener {
            // hintBind is read right after checkAndShowBindDialog returns, so only a callback that
            // has already run by then stops this send.
            var hintBind = false
            TouristHelper.checkAndShowBindDialog(true) {
                if (it) {
                    WeChatBindDialog().show(childFragmentManager, "")
                    hintBind = true
                }
            }
            if (hintBind)
                return@setOnClickListener
            if (mRoomGiftVm.selectGift.value == null) {
                "嗯，考虑一下，选什么".asToast()
                return@setOnClickListener
            }
            // With the default isSelectionOptional of true this check is skipped; an override
            // returning false requires at least one member unless the gift id is "1000".
            if (!isSelectionOptional() && getGiftMembers().isEmpty() && mRoomGiftVm.selectGift.value!!.id != "1000") {
                "请选择送礼对象".asToast()
                return@setOnClickListener
            } else {
                // shouldBlockSend shows its own prompt before returning true, so nothing more is
                // needed here.
                if (shouldBlockSend()) return@setOnClickListener
                // Only isAdult == true continues; false or null closes the panel instead.
                PreventAddictionView.checkAddiction(UserInfoManager.getUserId()) { isAdult ->
                    if (isAdult == true) {
                        val selectGiftModel = mRoomGiftVm.selectGift.value!!
                        //计算本次送礼需要消耗的游戏币数量
                        //小于总的游戏币数量可直接送出礼物
                        val userCoin = UserInfoManager.getUserInfo()!!.coin.toDouble()
                        // With no chosen members the cost counts one recipient.
                        val contributeCount =
                            if (getGiftMembers().isNotEmpty()) getGiftMembers().size else 1
                        // Cost is grab_price × selectionNum × recipients: a price of 10, a
                        // selection of 3 and 2 members give 60, which against a balance of 50
                        // opens the insufficient-coins dialog; a cost equal to the balance is
                        // sent.
                        if (selectGiftModel.grab_price.toDouble() *
                            selectGiftModel.selectionNum.toInt() *
                            contributeCount > userCoin
                        ) {
                            //游戏币不足
                            CommonTipDialog
                                .TipBuild()
                                .setTittle(requireContext().getString(R.string.dialog_title_coins_insufficient))
                                .setContent(requireContext().getString(R.string.dialog_coins_insufficient_recharge))
                                .setPositiveText("前往充值")
                                .isNeedCancelBtn(true).setListener(object :
                                    BaseDialogFragment.BaseDialogListener() {
                                    override fun onDialogPositiveClick(
                                        dialog: DialogFragment,
                                        any: Any
                                    ) {
                                        // The recharge hook is consulted here as well, so an
                                        // override blocks both this path and btnRecharge.
                                        if (isRechargeBlocked()) return
                                        dismiss()
                                        val webTransportModel = WebTransportModel()
                                        // Unlike btnRecharge, this path appends type=3 to ROOM_PAY
                                        // and tags the recharge as GiftCoinLack.
                                        webTransportModel.url =
                                            WebUrlConfig.ROOM_PAY.toString() + "?type=3"
                                        webTransportModel.title =
                                            requireContext().getString(R.string.title_recharge)
                                        webTransportModel.auid =
                                            LivingRoomManager.getRoomSession()?.roomId
                                        webTransportModel.isRecharge = true
                                        webTransportModel.rechargeType = RechargeType.GiftCoinLack
                                        RechargeService.recharge(webTransportModel.rechargeType.type)
                                        // Shown on parentFragmentManager because this dialog has
                                        // just been dismissed.
                                        WebBottomDialog.newInstance(webTransportModel, 1.0)
                                            .show(parentFragmentManager, "")
                                    }
                                }).build().show(childFragmentManager, "")
                        } else {
                            //执行礼物发送逻辑
                            val totalCount = selectGiftModel.let {
                                //每份数量
                                val giftCount = it.giftCount
                                // totalCount adds the two values: giftCount 5 with selectionNum 10
                                // gives 15.
                                giftCount + it.selectionNum.toInt()
                            }

                            // isIs_reasure selects the mysterious send, which takes no flag for
                            // whether the recipient is the room host.
                            if (selectGiftModel.isIs_reasure) {
                                //神秘礼物
                                mRoomGiftVm.sendMysteriousGift(
                                    selectGiftModel,
                                    getHostUid(),
                                    getGiftMembers(),
                                    (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num,
                                    (LivingRoomManager.getRoomSession() as LiveRoomSession).roomId,
                                    getHostName(),
                                    totalCount
                                )
                            } else {

                                //普通礼物
                                mRoomGiftVm.sendGift(
                                    selectGiftModel,
                                    getHostUid(),
                                    getGiftMembers(),
                                    (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num,
                                    (LivingRoomManager.getRoomSession() as LiveRoomSession).roomId,
                                    getHostName(),
                                    getHostUid() == LivingRoomManager.getRoomSession()?.hostUid,
                                    totalCount
                                )
                            }
                            // These gifts close the panel after sending; any other gift keeps it
                            // open and switches to the double-hit control.
                            if (selectGiftModel.cid == "2" || selectGiftModel.id == "154" || selectGiftModel.id == "155" || selectGiftModel.id == "156" || selectGiftModel.isIs_reasure) {
                                dismiss()
                            } else {
                                mDefaultListener?.onDialogPositiveClick(this@RoomGiftDialog, true)
                                // The send button stays hidden while doubleHit1 is active and
                                // returns in onDoubleClickTimerFinish.
                                btnSendGift.visibility = View.INVISIBLE

                                // The listener is replaced on every send and captures this send's
                                // selectGiftModel for the id check below.
                                doubleHit1.setListener(object : DoubleClickListener {
                                    override fun onDoubleClick(view: RelativeLayout?) {
                                        if (selectGiftModel.id == "154" || selectGiftModel.id == "155" || selectGiftModel.id == "156") {
                                            "别心急，看看送出了什么...".asToast()
                                        } else {
                                            // performClick reruns the whole send flow, including
                                            // every check, with the gift currently held in the
                                            // view model rather than the captured one.
                                            btnSendGift.performClick()
                                        }

                                    }

                                    override fun onDoubleClickTimerFinish(view: RelativeLayout?) {
                                        btnSendGift.visibility = View.VISIBLE

                                    }

                                })

                            }
                        }
                    } else {
                        dismiss()
                    }
                }
            }

        }


        //充值
        btnRecharge.setOnClickListener {
            // Returns before dismiss, so a blocked recharge leaves the panel open.
            if (isRechargeBlocked()) return@setOnClickListener
            dismiss()
            val webTransportModel = WebTransportModel()
            webTransportModel.url = WebUrlConfig.ROOM_PAY
            webTransportModel.title = getString(R.string.title_str_recharge)
            webTransportModel.auid = LivingRoomManager.getRoomSession()?.roomId
            webTransportModel.isRecharge = true
            webTransportModel.rechargeType = RechargeType.Gift
            RechargeService.recharge(webTransportModel.rechargeType.type)
            // parentFragmentManager is used because this dialog was dismissed just above.
            WebBottomDialog.newInstance(webTransportModel, 1.0).show(parentFragmentManager, "")
        }


        // ivMonth is shown only in make-friends rooms; it opens its page over this dialog without
        // dismissing it.
        ivMonth.setOnClickListener {
            val webTransportModel = WebTransportModel()
            webTransportModel.url =
                WebUrlConfig.jybuy
            webTransportModel.auid = LivingRoomManager.getRoomSession()?.roomId
            WebBottomDialog.newInstance(webTransportModel, 1.0)
                .show(childFragmentManager, "")

        }
        // Both branches open the same route; the honor-coin state sends type 2 with pageVipLevel
        // 1, otherwise type 1. The dialog is dismissed after either.
        ivMember.setOnClickListener {
            //跳转VIP
            if (honorCoinEnabled) {
                ARouter.getInstance()
                    .build("/userCenter/vipNoble")
                    .withString("aUid", LivingRoomManager.getRoomSession()?.roomId)
                    .withInt("order_num", (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num)
                    .withInt("type", 2)
                    .withInt("pageVipLevel", 1)
                    .also { PRouter.navigatePostcard(activity, it) }
                LogUtil.debug("点击了领取金币")
            } else {
                ARouter.getInstance()
                    .build("/userCenter/vipNoble")
                    .withString("aUid", LivingRoomManager.getRoomSession()?.roomId)
                    .withInt("type", 1)
                    .withInt("order_num", (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num)
                    .also { PRouter.navigatePostcard(activity, it) }
                LogUtil.debug("点击了成为会员")
            }
            dismiss()
        }

        //初始化默认选中
        rgGiftTab.check(R.id.rbLuck)
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // The emitted value is not read; each gift refresh only re-evaluates the room kind and the
        // membership icon.
        mRoomGiftVm.giftLiveData.observe(this, Observer {
            if ((LivingRoomManager.getRoomSession() as LiveRoomSession).isMakeFriendsRoom()) {
                ivMember.visibility = View.GONE
                ivMonth.visibility = View.VISIBLE
            } else {
                ivMember.visibility = View.VISIBLE
                ivMonth.visibility = View.GONE

                val vipGuiZu = UserInfoManager.isVipGuiZu()
                honorCoinEnabled = false
                // getUserInfo()!! is reached only for VIP users outside make-friends rooms.
                if (vipGuiZu && UserInfoManager.getUserInfo()!!.isGetHonorCoin) {
                    ivMember.setImageResource(R.drawable.live_btn_money)
                    honorCoinEnabled = true
                }

            }
        })
        mRoomGiftVm.uinfoLiveData.observe(
            this,
            Observer { tvCoin.text = UserInfoManager.getUserInfo()?.coin?.toString() })
        mRoomGiftVm.showGiftPot.observe(this, Observer {
            setBackPackPotVisible(it)
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The double-hit control is released before the base dismiss runs.
        doubleHit1.release()
        super.onDismiss(dialog)
    }

    //背包提示点显示状态
    fun setBackPackPotVisible(visible: Boolean) {
        if (visible)
            tvBackPackPot.visibility = View.VISIBLE
        else tvBackPackPot.visibility = View.GONE
    }

    // Hook that receives flGiftHeader during initViewData; empty by default.
    open fun onContentAttached(giftHeaderView: ViewGroup) {

    }

    // Returning true stops both recharge entry points before anything is dismissed or opened.
    open fun isRechargeBlocked(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, once the window exists; a zero dimAmount leaves the room behind
        // undimmed. dialog!! throws for a fragment without a dialog.
        dialog!!.window!!.let { window ->
            window.attributes = window.attributes.apply {
                dimAmount = 0f
            }
        }
    }

    open fun hideDoubleHit() {
        doubleHit1.visibility = View.GONE
    }

    //选中礼物当前不可赠送时给出提示并返回 true
    open fun shouldBlockSend(): Boolean {
        // Precondition: a gift is selected; the send handler checks this before calling.
        val giftModel = mRoomGiftVm.selectGift.value!!
        // Gifts of category "1" are refused in make-friends rooms before any lock is examined.
        if ((LivingRoomManager.getRoomSession() as LiveRoomSession).isMakeFriendsRoom() && mRoomGiftVm.selectGift.value!!.category == "1") {
            "当前房间不支持赠送幸运礼物".asToast()
            return true
        }
        // Unlocked gifts (isLook false) pass without a prompt.
        if (!mRoomGiftVm.selectGift.value!!.isLook) return false
        val parseLockType: Any = giftModel.getParseLockType()
        // looktype "chongzhi" opens a tip dialog leading to the session's entenModel page; any
        // other looktype is handed to VipChargeDialog. Both branches block the send.
        if (giftModel.looktype == "chongzhi") {
            val tip = CommonTipDialog.TipBuild()
                .setTittle("首冲解锁")
                .setContent("在平台充值之后即可赠送该礼物，向主播传递心意")
                .setListener(object : BaseDialogFragment.BaseDialogListener() {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        super.onDialogPositiveClick(dialog, any)
                        val entenModel = WebTransportModel()
                        entenModel.url =
                            (LivingRoomManager.getRoomSession() as LiveRoomSession).entenModel?.wapurl
                        entenModel.title = "首充"
                        // This page gets the host uid as auid, while the recharge buttons pass the
                        // room id.
                        entenModel.auid = LivingRoomManager.getRoomSession()?.hostUid
                        entenModel.isRecharge = true
                        entenModel.rechargeType = RechargeType.MainPageIcon
                        RechargeService.recharge(entenModel.rechargeType.type)
                        // Opened as a full WebActivity rather than a bottom web dialog.
                        WebActivity.launch(requireContext(), entenModel)
                    }
                })
                .build()
            tip.show(childFragmentManager, "")
            return true
        } else {
            VipChargeDialog(
                context,
                giftModel.looktype,
                false,
                object : VipChargeDialog.Callback {
                    override fun onOK() {
                        //跳转会员贵族
                        ARouter.getInstance()
                            .build("/userCenter/vipNoble")
                            .withString("aUid", LivingRoomManager.getRoomSession()?.hostUid)
                            .withInt("type", 2)
                            .withInt(
                                "order_num",
                                (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel?.order_num ?: 0
                            )
                            .also {
                                PRouter.navigatePostcardWithCallback(activity, it, object : PRouterCallBack {
                                    override fun onSuccess() {
                                        LogUtil.debug("跳到会员贵族 onSuccess")
                                    }

                                    override fun onError(type: PRouterCallBack.TYPE, msg: String) {
                                        LogUtil.error("跳到会员贵族 onFailed  ${type.name}--" + msg)
                                    }
                                })
                            }
                    }

                    override fun onCancel() {

                    }
                }).show()
        }
        // The VIP branch also blocks the send; the user must unlock first and send again.
        return true
    }

    // Defaults make recipients optional and return a new empty member list on each call.
    open fun isSelectionOptional() = true
    // The send handler calls this several times during one send, so the cost and the send assume
    // every call returns the same members.
    open fun getGiftMembers() = arrayListOf<GiftMemberBean>()
    open fun getHostName(): String {
        // A missing session, live model or host gives an empty name.
        return (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.liveModel?.host?.username ?: ""
    }

    open fun getHostUid(): String {
        // A missing session gives an empty uid, which the normal send also compares with the
        // session's hostUid.
        return LivingRoomManager.getRoomSession()?.hostUid ?: ""
    }
}
