/*
 * Shows the user's backpack items inside a room gift dialog as a paged grid, and lets the user use
 * or send the selected item. The list comes from the backpackList of the activity-scoped
 * RoomGiftVm, which refills the adapter and rebuilds one indicator dot per grid page. The layout
 * manager's page callback then marks the current dot and stores currentPage, which interceptTouch
 * reads together with pageCount to decide whether a horizontal drag belongs to the grid. Tapping a
 * cell in BackPackAdapter selects it and steps its selectNum. The use button then routes
 * selectedProp by its pid, its rucksackGrab data or its prop name to a view-model call, a
 * callback, a dialog or navigation.
 */
package com.fenrinor.gift

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.gift.page.IGiftPageFragment
import com.fenrinor.gift.page.PagerGridLayoutManager
import com.fenrinor.gift.page.PagerGridSnapHelper
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.FirstChargeDialog
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.been.PackbackPropModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.CommonTipDialog

class BackPackGiftFragment : BaseFragment(), IGiftPageFragment {
    /**
     * The parent fragment cast to RoomGiftDialog, or null when there is no parent. A parent of any
     * other type makes the nullable cast throw ClassCastException.
     */
    val roomGiftDialog: RoomGiftDialog?
        get() = parentFragment as RoomGiftDialog?

    private val giftAdapter: BackPackAdapter by lazy {
        BackPackAdapter()
    }
    /**
     * Stored in the activity's ViewModelStore, so every fragment of the same activity gets the
     * same instance and sees the same backpackList and callbacks.
     */
    val roomGiftVm: RoomGiftVm by createViewModelLazy(RoomGiftVm::class,
        { requireActivity().viewModelStore },
        {
            val act = requireActivity()
            ActivityVmFac(act.application, act.intent.extras, act)
        })
    /**
     * Scoped to the activity the same way as roomGiftVm. Here it is only used to send statistic
     * codes before a pid-specific dialog is opened.
     */
    private val loginVm: LoginViewModel by createViewModelLazy(LoginViewModel::class,
        { requireActivity().viewModelStore },
        {
            val act = requireActivity()
            ActivityVmFac(act.application, act.intent.extras, act)
        })
    /**
     * Set from the "category" argument in observeLiveData. It stays empty when the fragment has no
     * arguments.
     */
    private var category = ""

    // 直升令可用的等级上限
    private val maxLevel = 40

    /**
     * Updated only from the layout manager's page callback, and read by interceptTouch to tell
     * whether an earlier page exists.
     */
    private var currentPage = 0
    /**
     * Recomputed each time backpackList emits. interceptTouch compares currentPage against
     * pageCount - 1 to tell whether a later page exists.
     */
    private var pageCount = 0
    /**
     * Raw X of the previous touch event. interceptTouch uses it to get the drag direction between
     * consecutive events.
     */
    private var lastTouchX = 0f

    /**
     * The grid size is held on the companion, so it is shared by every instance and exposed
     * through the getters. The layout manager and the page-count arithmetic both rely on it,
     * giving 2 × 4 = 8 cells per page.
     */
    companion object {
        //默认行
        private var rowCount: Int = 2

        //默认列
        private var columnCount: Int = 4

        fun getColumnCount(): Int {
            return columnCount
        }

        fun getRowCount(): Int {
            return rowCount
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_packback
    }

    override fun initViewData() {
        currentPage = 0
        // The grid is built as rowCount rows by columnCount columns. The snap helper attached
        // below makes scrolling stop on whole pages.
        val mLayoutManager = PagerGridLayoutManager(
            rowCount, columnCount, 1
        )
        mLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            // Gives only the dot at index i the selected state and records i as the current page.
            // The indicator children must have been built by observeLiveData for the dots to match
            // the pages.
            override fun onPageSelect(i: Int) {
                repeat(requireView().findViewById<LinearLayout>(R.id.llIndication).childCount) {
                    val view =
                        requireView().findViewById<LinearLayout>(R.id.llIndication).getChildAt(it)
                    view.isSelected = it == i
                }
                setCurrentPage(i)
            }

            override fun onPageSizeChanged(i: Int) {}
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerGift).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerGift).adapter = giftAdapter
        val pageSnapHelper = PagerGridSnapHelper()
        pageSnapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerGift))
        requireView().findViewById<TextView>(R.id.btn_use_prop)
            .setOnClickListener {
                //使用礼物
                val propModel = giftAdapter.selectedProp ?: return@setOnClickListener
                // These three pids skip the normal use flow. Each one sends its own statistic code
                // through loginVm and opens a FirstChargeDialog with its own code. The room gift
                // dialog is dismissed first, and the new dialog is shown on the gift dialog's
                // parent FragmentManager, so it does not close along with the gift dialog.
                if (propModel.pid == "104" || propModel.pid == "105" || propModel.pid == "106") {
                    //首冲礼包
                    val dialog: FirstChargeDialog = when (propModel.pid) {
                        "104" -> {
                            loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "19")
                            FirstChargeDialog("20")
                        }
                        "105" -> {
                            loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "21")
                            FirstChargeDialog("22")
                        }
                        "106" -> {
                            loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "23")
                            FirstChargeDialog("24")
                        }
                        else -> {
                            FirstChargeDialog()
                        }
                    }
                    if (!dialog.isAdded) {
                        roomGiftDialog?.dismiss()
                        roomGiftDialog?.parentFragmentManager?.let {
                            dialog.show(it, "")
                        }
                    }
                } else {
                    // Every other item needs the current room session to be a LiveRoomSession. A
                    // session of another type fails the cast, and a null liveModel throws through
                    // !!.
                    val orderNum =
                        (LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.order_num
                    val uid = (LivingRoomManager.getRoomSession() as LiveRoomSession).hostUid

                    // The common use path: asks the view model to use the prop on the host uid.
                    // The LifeCircleCallBack ties the success handler, which closes the gift
                    // dialog, to this fragment's lifecycle.
                    val useProp = {
                        roomGiftVm.useprop(
                            uid,
                            propModel.prid,
                            propModel,
                            LifeCircleCallBack(lifecycle, {
                                //使用成功
                                roomGiftDialog?.dismiss()
                            }))
                    }

                    // Items that carry a rucksackGrab with a grab_id are bought and sent through
                    // rucksackBuyGrab instead of being used as props.
                    if (propModel.rucksackGrab != null && propModel.rucksackGrab.grab_id != null) {
                        //这里去做购物逻辑
                        val rucksackBuyGrab = {
                            roomGiftVm.rucksackBuyGrab(uid,
                                uid,
                                propModel,
                                orderNum,
                                LifeCircleCallBack(lifecycle, {
                                    // The callback receives a wrapper holding the updated model
                                    // and the buy result. num is the remaining count reported for
                                    // the grab.
                                    val giftWrap = it
                                    val model =
                                        giftWrap.packbackPropModel
                                    val result =
                                        giftWrap.rucksackBuyGrabResult
                                    val num =
                                        model.rucksackGrab.num.toInt()
                                    // When is_luck is "1", the item stays in the backpack. At zero
                                    // remaining it is removed from the adapter's list; otherwise
                                    // the selection is capped at what is left. For example, with
                                    // selectNum 99 and 40 left, the selection becomes 40. The
                                    // whole grid is then redrawn.
                                    if (model.rucksackGrab.is_luck.equals("1")) {
                                        //是抽奖礼物就一直显示在背包
                                        if (num <= 0) {
                                            //数量不足直接移除
                                            giftAdapter.data.remove(model)
                                        } else {
                                            if (model.selectNum > num) {
                                                propModel.selectNum = num
                                            }
                                        }
                                        giftAdapter.notifyDataSetChanged()
                                    } else {
                                        //礼物赠送成功
                                        model.selectNum = 0
                                        // For other grab items the send ends the interaction: the
                                        // selection is cleared and the gift dialog closes.
                                        roomGiftDialog?.dismiss()
                                    }
                                }))
                        }
                        // A confirmation dialog is shown only when more than one is selected and
                        // the grab's cid is "2". The message shows the grab name and the count in
                        // red. Every other case buys immediately.
                        if (propModel.selectNum > 1)
                            if (propModel.rucksackGrab.cid.equals("2")) {
                                CommonTipDialog.TipBuild()
                                    .setTittle("提示")
                                    .setContent("是否确定送出\n${propModel.rucksackGrab.grab_name}<font color='#FF4444'> ${propModel.selectNum}个 </font>")
                                    .isNeedCancelBtn(true)
                                    .setListener(object : BaseDialogFragment.BaseDialogListener() {
                                        override fun onDialogPositiveClick(
                                            dialog: DialogFragment,
                                            any: Any
                                        ) {
                                            rucksackBuyGrab.invoke()
                                        }
                                    }).build()
                                    .show(childFragmentManager, "")
                            } else {
                                rucksackBuyGrab.invoke()
                            }
                        else
                            rucksackBuyGrab.invoke()
                    } else {
                        // Plain props are told apart by their display name. A null name falls back
                        // to the common use path, as does any name not listed here.
                        when (propModel.prop) {
                            null -> {
                                useProp.invoke()
                            }
                            "强化炉抵用券" -> {
                                // This branch only fires the view model's dismiss callback and
                                // closes the dialog; no use request is sent.
                                roomGiftVm.onDismiss?.invoke()
                                roomGiftDialog?.dismiss()
                            }
                            "双倍经验药水" -> {
                                // While isDoubleGroupFund is on, users at level 20 or below get a
                                // toast and the click stops. A null user info throws through !! in
                                // that case.
                                if (EnvironmentConfig.isDoubleGroupFund) {
                                    if (UserInfoManager.getUserInfo()!!.level <= 20) {
                                        "成长基金双倍时间内无法使用双倍经验药瓶".asToast()
                                        return@setOnClickListener
                                    }
                                }
                                useProp.invoke()
                            }
                            "直升令" -> {
                                //直升令只对40级以下用户有效
                                if (UserInfoManager.getUserInfo() != null
                                    && UserInfoManager.getUserInfo()!!.level >= maxLevel
                                ) {
                                    "该道具只对40级以下用户有效".asToast()
                                    return@setOnClickListener
                                }
                                roomGiftVm.useprop(
                                    uid,
                                    propModel.prid,
                                    propModel,
                                    LifeCircleCallBack(lifecycle, {
                                        //使用成功
                                        roomGiftDialog?.dismiss()
                                    }))
                            }
                            "传送符" -> {
                                // Hands control to whoever registered giftPotCallback on the
                                // shared view model. No use request is made here.
                                roomGiftVm.giftPotCallback?.invoke()
                                //使用完直接关掉
                                roomGiftDialog?.dismiss()
                            }
                            "会员8折券" -> {
                                // After a successful use, the dialog closes and the user is sent
                                // to the route /userCenter/vipNoble. The route gets the room id,
                                // type 1 and the live model's order_num, which again requires a
                                // LiveRoomSession with a non-null liveModel.
                                roomGiftVm.useprop(
                                    uid,
                                    propModel.prid,
                                    propModel,
                                    LifeCircleCallBack(lifecycle, {
                                        //使用完直接关掉
                                        roomGiftDialog?.dismiss()
                                        //跳转到贵族开通页面
                                        PRouter.navigatePostcard(
                                            activity,
                                            ARouter.getInstance().build("/userCenter/vipNoble")
                                                .withString("aUid", LivingRoomManager.getRoomSession()?.roomId)
                                                .withInt("type", 1)
                                                .withInt(
                                                    "order_num",
                                                    (LivingRoomManager.getRoomSession() as LiveRoomSession)
                                                        .liveModel!!.order_num
                                                )
                                        )
                                        "使用成功".asToast()
                                    }))
                            }
                            "黄金转盘抵用券" -> {
                                roomGiftVm.sendCallback?.invoke()
                                roomGiftDialog?.dismiss()
                            }
                            "小喇叭", "传音符" -> {
                                // Passes the item's count and name to the registered callback. The
                                // prop!! is safe here only because the null case was matched
                                // earlier in this when.
                                roomGiftVm.giftResultCallback?.invoke(
                                    propModel.num,
                                    propModel.prop!!
                                )
                                //使用完直接关掉
                                roomGiftDialog?.dismiss()
                            }
                            else -> {
                                useProp.invoke()
                            }
                        }
                    }

                }
            }
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun getPageCount(): Int {
        return pageCount
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    override fun observeLiveData() {
        arguments?.let {
            // Throws if arguments exist without a "category" string.
            category = it.getString("category")!!
        }
        // Each emission replaces the adapter data and rebuilds the indicator from scratch. The
        // page count is a ceiling division by the 8 cells per page: 10 items give 10 / 8 = 1 with
        // remainder 2, so 2 pages, while 16 items give exactly 2. An empty list gives 0 pages and
        // no dots.
        roomGiftVm.backpackList.observe(this, {
            giftAdapter.setNewData(it)
            requireView().findViewById<LinearLayout>(R.id.llIndication).removeAllViews()
            var pageCount = it.size / (columnCount * rowCount)
            if (it.size % (columnCount * rowCount) > 0) {
                pageCount += 1
            }
            setPageCount(pageCount)
            repeat(pageCount) { index ->
                val inflate = LayoutInflater.from(context).inflate(
                    R.layout.layout_out_gift_indicator,
                    requireView().findViewById(R.id.llIndication),
                    false
                )
                // Only the first dot starts selected; onPageSelect moves the selection later.
                if (index == 0) {
                    inflate.isSelected = true
                }
                requireView().findViewById<LinearLayout>(R.id.llIndication).addView(inflate)
            }
            // With an empty list, the use button is hidden and the empty image is shown; otherwise
            // the reverse.
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.btn_use_prop).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.btn_use_prop).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivEmpty).visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Returns true when a move goes right (dx > 0) and an earlier page exists, or goes left (dx <
     * 0) and a later page exists; otherwise it returns false. dx is measured between consecutive
     * events, so each move event is judged on its own step. With pageCount 2 on page 0, a leftward
     * drag returns true and a rightward one returns false.
     */
    override fun interceptTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.rawX
        }
        if (event.action == MotionEvent.ACTION_MOVE) {
            val x = lastTouchX
            lastTouchX = event.rawX
            val dx = event.rawX - x
            if (dx > 0 && currentPage > 0) {
                return true
            } else if (dx < 0 && currentPage < pageCount - 1) {
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Grid adapter that holds the selection. selectedProp is the last tapped item, and each item's
     * selectNum is both its chosen quantity and its "highlighted" flag.
     */
    class BackPackAdapter : BaseQuickAdapter<PackbackPropModel, BaseViewHolder>(
        R.layout.item_packback_prop, ArrayList()
    ) {
        var selectedProp: PackbackPropModel? = null

        /**
         * Only items whose rucksackGrab has a non-empty cid cycle through counts; every other item
         * is simply set to 1. The step sequence is 0 → 1 → 9 → 99 → 999, and 999 becomes 1 when
         * fewer than num are owned. The result is then checked against num: above num it is
         * capped, and exactly num wraps to 1. Example with num 50: 9 → 99 is capped to 50, the
         * next tap keeps 50, which equals num, so it wraps to 1.
         */
        private fun updateSelectNum(propModel: PackbackPropModel) {
            if (propModel.rucksackGrab != null && !TextUtils.isEmpty(propModel.rucksackGrab.cid)) {
                val num = propModel.rucksackGrab.num.toInt()
                propModel.selectNum.let {
                    val selectNum =
                        when (it) {
                            0 -> 1
                            1 -> 9
                            9 -> 99
                            99 -> 999
                            else -> it
                        }.let { value ->
                            if (value == 999 && value < num)
                                1 else value
                        }
                    when {
                        selectNum > num -> {
                            propModel.selectNum = num
                        }
                        selectNum == num -> {
                            propModel.selectNum = 1
                        }
                        else -> {
                            propModel.selectNum = selectNum
                        }
                    }
                }
            } else {
                propModel.selectNum = 1
            }
        }


        override fun convert(holder: BaseViewHolder, item: PackbackPropModel) {
            // The listener is set again on every bind. Tapping the same item steps its count
            // again. Tapping another item first zeroes the old selection's count, then the new
            // item starts from its own count. A full redraw follows so both cells repaint.
            holder.itemView.setOnClickListener {
                if (item == selectedProp) {
                    updateSelectNum(item)
                } else {
                    selectedProp?.selectNum = 0
                    updateSelectNum(item)
                }
                selectedProp = item
                notifyDataSetChanged()
            }

            val rucksackGrab = item.rucksackGrab
            // Grab items show the grab's name, count and image. Other items use the prop's own
            // name, count and image. Both show the description text.
            if (rucksackGrab != null && rucksackGrab.grab_id != null) {
                holder.setText(
                    R.id.tv_prop_name,
                    rucksackGrab.grab_name.toString() + "*" + rucksackGrab.num
                )
                holder.setText(R.id.tvDec, item.desctxt)
                ImageLoader.with(mContext)
                    .setUrl(rucksackGrab.img)
                    .into(holder.getView<View>(R.id.iv_prop_img) as ImageView)
            } else {
                holder.setText(R.id.tv_prop_name, item.prop + "*" + item.num)
                holder.setText(R.id.tvDec, item.desctxt)
                ImageLoader.with(mContext)
                    .setUrl(item.img)
                    .into(holder.getView<View>(R.id.iv_prop_img) as ImageView)
            }
            // Only grab items with a cid show the "x" count badge, matching the items that
            // updateSelectNum steps through counts.
            val isGroupPrize =
                item.rucksackGrab != null && !TextUtils.isEmpty(item.rucksackGrab.cid)

            // The highlight depends on selectNum > 0 rather than on selectedProp. So any item
            // whose count was left non-zero stays drawn as selected.
            if (item.selectNum > 0) {
                if (isGroupPrize) {
                    holder.setVisible(R.id.tv_prop_count, true)
                    holder.setText(R.id.tv_prop_count, "x" + item.selectNum)
                } else {
                    holder.setVisible(R.id.tv_prop_count, false)
                }
                holder.setBackgroundRes(R.id.root_prop_view, R.drawable.shape_gift_item_s)
                holder.itemView.findViewById<TextView>(R.id.tvDec).isSelected = true
            } else {
                holder.setVisible(R.id.tv_prop_count, false)
                holder.setBackgroundRes(R.id.root_prop_view, R.drawable.shape_gift_item_n)
                holder.itemView.findViewById<TextView>(R.id.tvDec).isSelected = false
            }
        }
    }

}
