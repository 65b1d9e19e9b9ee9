/*
 * Shows one category of gifts as a paged grid with a row of page indicator dots, and lets the user
 * pick a gift and a quantity. The category comes from the fragment arguments and picks which list
 * of the activity-shared RoomGiftVm feeds the adapter. Each list update rebuilds the dots and
 * pageCount. Taps write the chosen gift to selectGift, whose observer redraws any page that holds
 * it. The page listener keeps currentPage up to date, and interceptTouch uses it with pageCount to
 * claim swipes toward existing pages. initViewData reads category, which is only set in
 * observeLiveData, so the mask check relies on that call having run first.
 */
package com.fenrinor.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.gift.page.IGiftPageFragment
import com.fenrinor.gift.page.PagerGridLayoutManager
import com.fenrinor.gift.page.PagerGridSnapHelper
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.GiftModel
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.helper.UserInfoManager

class GiftPageFragment : BaseFragment(), IGiftPageFragment {
    override fun getLayoutId(): Int {
        return R.layout.fragment_gift_page
    }

    /**
     * Stays empty until observeLiveData reads the arguments. Only "1", "2", "3" and "7" attach a
     * list, and any other value hides the VIP mask.
     */
    private var category = ""

    // The view model is shared with the host activity and built from the activity's intent extras
    private val roomGiftVmLazy = createViewModelLazy(RoomGiftVm::class, {
        requireActivity().viewModelStore
    }, {
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    })
    val mRoomGiftVm: RoomGiftVm by roomGiftVmLazy

    private val giftAdapterLazy = lazy {
        GiftAdapter().apply {
            listener = { item, _ ->
                (mRoomGiftVm.selectGift.value)?.let {
                    // A previously selected, different gift is cleared and re-posted, so whichever
                    // page shows it redraws it as unselected.
                    if (item != it) {
                        it.isSelection = false
                        it.selectionNum = "0"
                        mRoomGiftVm.selectGift.value = it
                        it.giftCount = 0
                    }
                }
                item.isSelection = true
                if (item.cid == "1") {
                    if (item.selectionNum == "0") {
                        item.selectionNum = item.newMultiLick[0]
                    } else {
                        // Stops after the first match, because selectionNum has just changed and
                        // could match a later entry, which would advance it twice.
                        var has = false
                        item.newMultiLick.forEachIndexed { index, item2 ->
                            if (!has) {
                                if (item2 == item.selectionNum.toString()) {
                                    if (index == item.newMultiLick.size - 1) {
                                        item.selectionNum = item.newMultiLick[0]
                                    } else {
                                        item.selectionNum = item.newMultiLick[index + 1]
                                    }
                                    has = true
                                }
                            }
                        }
                    }
                } else {
                    // Every other category always sends a quantity of one.
                    item.selectionNum = "1"
                }
                mRoomGiftVm.selectGift.value = item
            }
        }
    }
    private val giftAdapter: GiftAdapter
        get() {
            return giftAdapterLazy.value
        }

    override fun initViewData() {
        currentPage = 0
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerGift)
        // Each page holds rows × columns gifts, which is 8 with the defaults.
        val layoutManager = PagerGridLayoutManager(rows, columns, 1)
        layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSelect(page: Int) {
                for (i in 0 until requireView().findViewById<LinearLayout>(R.id.llIndication).childCount) {
                    val imageView = requireView().findViewById<LinearLayout>(R.id.llIndication).getChildAt(i)
                    imageView.isSelected = i == page
                }
                currentPage = page
            }

            override fun onPageSizeChanged(page: Int) {
            }
        })
        // 是否显示购买会员的蒙层
        val userInfo = UserInfoManager.getUserInfo()!!
        // The mask appears only on category "7" pages, when the VIP level is missing or "0" and
        // isMember() is false.
        if (category=="7"){
            val levelTag = userInfo.vip?.level?:"0"
            val levelMember = userInfo.isMember()
            if (levelTag=="0"&&!levelMember){
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_mask).visibility = View.VISIBLE
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rl_vip_mask).visibility = View.GONE
            }
        }else{
            requireView().findViewById<RelativeLayout>(R.id.rl_vip_mask).visibility = View.GONE
        }
        // Opens the VIP route with the room id, type 1 and the room's order number, then dismisses
        // the enclosing dialog fragment if there is one.
        requireView().findViewById<Button>(R.id.btn_buy_vip).setOnClickListener {
            val postcard = ARouter.getInstance().build("/userCenter/vipNoble").withString("aUid", LivingRoomManager.getRoomSession()?.getRoomId()).withInt("type", 1).withInt(
                "order_num",(LivingRoomManager.getRoomSession() as LiveRoomSession).liveModel!!.getOrder_num())
            PRouter.navigatePostcard(activity,postcard)
            (parentFragment as BaseDialogFragment?)?.dismiss()
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = giftAdapter
        // Makes scrolls and flings settle on whole pages.
        val snapHelper = PagerGridSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerGift))
    }

    override fun observeLiveData() {
        arguments?.let {
            category = it.getString("category") ?: ""
        }
        val observer = Observer<ArrayList<GiftModel.GrabsBean>> { list ->
            giftAdapter.setNewData(list)
            requireView().findViewById<LinearLayout>(R.id.llIndication).removeAllViews()
            // Ceiling division: 17 gifts at 8 per page gives 2 with a remainder of 1, so 3 pages.
            // An empty list gives 0 pages and no dots.
            var num = list.size / (columns * rows)
            if (list.size % (columns * rows) > 0) {
                num += 1
            }
            pageCount = num
            for (page in 0 until num) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_out_gift_indicator, requireView().findViewById(R.id.llIndication), false)
                // Each rebuild marks the first dot as selected, whatever page is current.
                if (page == 0) {
                    view.isSelected = true
                }
                requireView().findViewById<LinearLayout>(R.id.llIndication).addView(view)
            }
        }
        when (category) {
            "1" -> {
                mRoomGiftVm.lucksLiveData.observe(this@GiftPageFragment, observer)
            }
            "2" -> {
                mRoomGiftVm.sehuaLiveData.observe(this@GiftPageFragment, observer)
            }
            "3" -> {
                mRoomGiftVm.speciaLiveData.observe(this@GiftPageFragment, observer)
            }
            "7" -> {
                mRoomGiftVm.memberLiveData.observe(this@GiftPageFragment, observer)
            }
        }
        // The selection is shared by every page, so only the page whose data contains the gift
        // redraws.
        mRoomGiftVm.selectGift.observe(this@GiftPageFragment, Observer { result: GiftModel.GrabsBean? ->
            result?.let {
                if (giftAdapter.data.contains(it)) {
                    giftAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    companion object {
        /**
         * These are shared by every instance, so changing them affects the page math of all gift
         * pages created afterwards.
         */
        var rows = 2      //行数
        var columns = 4      //列数

        fun newInstance(category: String): GiftPageFragment {
            val fragment = GiftPageFragment()
            val bundle = Bundle()
            bundle.putString("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    var pageCount = 0
    var currentPage = 0
    private var touchDownX = 0f
    /**
     * Claims a move only when it points toward a page that exists. On page 0 of 3, a rightward
     * drag (dx > 0) returns false and a leftward one returns true. On the last page it is the
     * other way round.
     */
    override fun interceptTouch(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.rawX
        }
        if (ev.action == MotionEvent.ACTION_MOVE) {
            // The reference point advances on every move, so dx is the step since the previous
            // event, not since ACTION_DOWN.
            val moveDx = touchDownX
            touchDownX = ev.rawX
            val dx = ev.rawX - moveDx
            if (dx > 0 && currentPage > 0) {
                return true
            }
            if (dx < 0 && currentPage < pageCount - 1) {
                return true
            }
        }
        return false
    }

}
