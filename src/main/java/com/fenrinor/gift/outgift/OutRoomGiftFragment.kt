/*
 * Shows a horizontally paged grid of gifts with page indicator dots and the coin balance, and lets
 * the user buy the selected gift for a target user. initViewData reads the arguments, sets up the
 * pager and starts loading the gift list. observeLiveData reacts to the view model's gift list,
 * coin balance, send result and purchase success. The host gets tips text through tipsListener,
 * and gets the purchased wrap through wrapListener only after the bind check reports no binding is
 * needed.
 */
package com.fenrinor.gift.outgift

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.gift.R
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.TouristHelper
import com.fenrinor.selsatec.dialog.bind.WeChatBindDialog
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.widget.CommonTipDialog
import com.meldenix.vm.FragmentVmFac
import com.sobot.chat.widget.horizontalgridpage.PagerGridLayoutManager
import com.sobot.chat.widget.horizontalgridpage.PagerGridSnapHelper

import kotlinx.android.synthetic.main.frament_outroom_gift.*

class OutRoomGiftFragment : BaseFragment() {

    // Called with the tips string each time new gift data arrives.
    var tipsListener: ((String) -> Unit)? = null
    var wrapListener: ((OutGiftWrap) -> Unit)? = null
    // These defaults stay only when there are no arguments; initViewData replaces them, turning
    // missing keys into empty strings.
    private var fromType = "room"
    private var targetUid = ""
    private var authId = ""
    companion object {
        /**
         * The bundle keys written here must match the ones read back in initViewData.
         */
        fun newInstance(targetUid: String,from_type:String,authid: String): OutRoomGiftFragment {
            val fragment = OutRoomGiftFragment()
            val arg = Bundle()
            arg.putString("targetUid", targetUid)
            arg.putString("from_type",from_type)
            arg.putString("authid",authid)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.frament_outroom_gift
    }

    override fun observeLiveData() {
        giftViewVM.giftData.observe(this, Observer {
            adapter.setNewData(it!!.grabs)
            // Old dots are cleared first so a reload does not add more dots after the existing
            // ones.
            llIndicator.removeAllViews()
            // The dot count is the gift count divided by the page size, rounded up: 9 gifts with 4
            // per page gives 9 / 4 = 2, remainder 1, so 3 dots. An empty list gives no dots.
            var indicatorCount = it.grabs.size / (columnCount * rowCount)
            if (it.grabs.size % (columnCount * rowCount) > 0) {
                indicatorCount++
            }
            for (i in 0 until indicatorCount) {
                val inflate = LayoutInflater.from(context)
                    .inflate(
                        R.layout.layout_out_gift_indicator,
                        llIndicator,
                        false
                    )
                // The pager opens on page 0, so the first dot starts out selected.
                if (i == 0) {
                    inflate.isSelected = true
                }
                llIndicator.addView(inflate)
            }

            tipsListener?.invoke(it.tips)
        })
        giftViewVM.coinData.observe(this, Observer {
            tvCoin.text = it?.coin_ramin ?: "0"
        })
        giftViewVM.sendOutRoomGiftLiveData.observe(this, Observer { wrap ->

            TouristHelper.checkAndShowBindDialog(true){
                // True means the user must bind first, so the bind dialog is shown and the wrap is
                // not passed on.
                if(it){
                    WeChatBindDialog().show(this.childFragmentManager,"")
                }else{
                    wrapListener?.invoke(wrap!!)
                }
            }

        })
        giftViewVM.sendSuccLiveData.observe(this, Observer {
            tvCoin.text = it?.remainCoins ?: "0"
            // The cached user's coin is set to the remaining coins, so the send button's price
            // check uses the new balance.
            var ingo = UserInfoManager.getUserInfo()!!
            ingo.coin = it!!.remainCoins
            UserInfoManager.updateUserInfo(UserInfoManager.getUserInfo()!!)
        })
    }

    override fun onResume() {
        super.onResume()
        // The balance is reloaded on every resume, for example after returning from a recharge.
        giftViewVM.loadCoinRemain()
    }

    // Only the dot at index ends up selected, and an index past the last dot leaves none selected.
    private fun selectIndicator(index: Int) {
        for (i in 0 until llIndicator.childCount) {
            llIndicator.getChildAt(i).isSelected = false
            if (i == index) {
                llIndicator.getChildAt(i).isSelected = true
            }
        }
    }


    val adapter: OutRoomGiftItemAdapter by lazy {
        OutRoomGiftItemAdapter()
    }
    // One row of four makes a page of 4, which the layout manager and the dot count both use.
    private val columnCount = 4
    private val rowCount = 1
    // The view model is scoped to this fragment, and creating it needs the fragment attached to an
    // activity.
    val giftViewVM: GiftViewViewModel by createViewModelLazy(
        GiftViewViewModel::class,
        { this.viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    override fun initViewData() {
        arguments?.let {
            fromType = it.getString("from_type").orEmpty()
            targetUid = it.getString("targetUid").orEmpty()
            authId = it.getString("authid").orEmpty()
        }
        val pagerGridLayoutManager = PagerGridLayoutManager(
            rowCount, columnCount,
            PagerGridLayoutManager.HORIZONTAL
        )
        // The page callback onPageSelect(index) moves the selected indicator dot.
        pagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSelect(index: Int) {
                this@OutRoomGiftFragment.selectIndicator(index)
            }

            override fun onPageSizeChanged(index: Int) {}
        })
        recy.layoutManager = pagerGridLayoutManager;
        recy.adapter = adapter
        // Snapping makes each swipe stop on a whole page, so onPageSelect reports whole pages.
        var pagerGridSnapHelper = PagerGridSnapHelper()
        pagerGridSnapHelper.attachToRecyclerView(recy)

        // load gift list
        giftViewVM.loadOutGiftList()

        tvSend.setOnClickListener {
            // The click is ignored when no gift is selected.
            val item = adapter.getSelectedGrab() ?: return@setOnClickListener
            // The price and the cached balance are compared as doubles, and missing user info
            // counts as a balance of "0". Both strings must parse as numbers.
            if (item.grab_price.toDouble() > (UserInfoManager.getUserInfo()?.coin ?: "0").toDouble()) {
                CommonTipDialog.TipBuild()
                    .isNeedCancelBtn(true)
                    .setContent("金币余额不足，是否前往充值")
                    .setPositiveText("去充值")
                    .setTittle("")
                    .setListener(object : BaseDialogFragment.BaseDialogListener() {
                        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                            val model = WebTransportModel()
                            // Opens the room pay page with type=3 as its query.
                            model.url = WebUrlConfig.ROOM_PAY.toString() + "?type=3"
                            model.title = requireContext().getString(R.string.title_recharge)
                            // id of the current room, if any
                            val mAbsFloatWindow = LivingRoomManager.getRoomSession()
                            // This is null when there is no current room session.
                            model.auid = mAbsFloatWindow?.roomId

                            model.isRecharge = true
                            model.rechargeType = RechargeType.GiftCoinLack
                            // The recharge type is passed to RechargeService before the pay page
                            // opens.
                            RechargeService.recharge(model.rechargeType.type)

                            val dialog =
                                WebBottomDialog.newInstance(model, 1.0)
                            dialog.show(this@OutRoomGiftFragment.childFragmentManager, "")
                        }
                    })
                    .build()
                    .applyCancelable(true)
                    .show(this.childFragmentManager, "")
            }
            // The results come back through sendOutRoomGiftLiveData and sendSuccLiveData, which
            // are observed above.
            giftViewVM.buyGrab(fromType,targetUid,item.id,item,authId)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
