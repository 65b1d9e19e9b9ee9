/*
 * Shows a bottom-anchored dialog that lists hot-rank entries and runs a one-second countdown on
 * the first few of them. init clears the counter and rankMap, sets the window animation, attaches
 * the adapter and asks the room view model for the rank. The callback fills the adapter, stores
 * entries with a positive expire_time in rankMap and starts the timer. The timer coroutine runs in
 * the fragment's lifecycleScope, lowers each stored entry's expire_time and rewrites the tv_time
 * text of any view holder found at that position.
 */
package com.selsatec.living.rankingfragment

import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.FragmentVmFac
import com.selsatec.living.R
import com.selsatec.living.rankingfragment.adapter.RankPopularAdapter
import com.galmeto.base.been.HotrankModel
import com.galmeto.base.uitls.Utility
import com.galmeto.commonroom.vm.ChannelMsgVm
import kotlinx.android.synthetic.main.dialog_ranking.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiverRankingDialogFragment : BaseDialogFragment() {
    /**
     * Rises by one each time a tracked entry's decrement lands exactly on zero; the timer loop
     * stops only once it exceeds rankMap.size.
     */
    var counter = 0;//倒计时归零的条目数
    private val rankMap = HashMap<Int, HotrankModel.ListBean>();//按列表位置保存仍在倒计时的条目
    private val roomVmLazy = createViewModelLazy(
        ChannelMsgVm::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) })
    private val adapterLazy =
        lazy {
            RankPopularAdapter().apply {
                itemClick = {
                }
            }
        }

    override fun getViewLayoutId() = R.layout.dialog_ranking

    init {
        applyCancelable(true)
        applyGravityStyle(Gravity.BOTTOM)
    }

    /**
     * Resets counter and rankMap before loading, so a reopened dialog starts from the fresh rank
     * data only.
     */
    override fun init() {
        counter = 0;
        rankMap.clear()
        applyWindowAnimation()
        initRecyclerView()
        initData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun applyWindowAnimation() {
        dialog!!.window!!.apply {
            val lp = attributes
            lp.windowAnimations = R.style.BottomDialogAnimation
            attributes = lp
        }
    }

    private fun initRecyclerView() {
        popularity_recyclerView.layoutManager =
            LinearLayoutManager(
                requireContext()
            )
        popularity_recyclerView.adapter =
            adapter
    }

    private fun initData() {
        roomVm.getHotRank {
            if (it.list.isNotEmpty()) {
                val list = it.list
                adapter.setNewData(it.list)
                // The index check comes after the insert, so positions 0 to 4 are considered: at
                // index 4 the entry is stored, then 4 > 3 breaks, giving at most five timers.
                for ((index, listBean) in list.withIndex()) {
                    if (listBean.expire_time > 0) {//可以初始化的才添加到任务
                        rankMap[index] = listBean
                    }
                    if (index > 3) {
                        break
                    }
                }
                startTimer()
            }
        }


    }

    private fun startTimer() {
        if (rankMap.isEmpty()) {
            return
        }
        // Runs on the main dispatcher because each tick writes to views.
        lifecycleScope.launch(Dispatchers.Main) {
            if (counter > rankMap.size) {
                return@launch
            }
            delay(1000)
            // 每秒把倒计时减一并刷新可见条目的剩余时间
            while (true) {
                rankMap.forEach {
                    val key = it.key
                    val value = it.value
                    // Example: expire_time 1 gives time 0 and counts once; on the next tick 0
                    // gives -1, which is clamped to 0 and not counted again.
                    val time = value.expire_time - 1
                    if (time == 0) {
                        ++counter
                    }
                    value.expire_time = if (time <= 0) 0 else time
                    // Only positions with a view holder attached to the list get their text
                    // rewritten; the others only have their model value lowered.
                    val viewHolderForLayoutPosition =
                        popularity_recyclerView
                            .findViewHolderForAdapterPosition(key)

                    if (viewHolderForLayoutPosition is BaseViewHolder) {
                        val tvTime = viewHolderForLayoutPosition.getView<TextView>(R.id.tv_time)
                        tvTime.text =
                            Utility.secToTime(value.expire_time)
                    }
                }
                if (counter > rankMap.size) {
                    return@launch
                }
                delay(1000)
            }
        }
    }

    /**
     * The view model is created on first use with a factory built from the application and this
     * fragment's arguments.
     */
    private val roomVm: ChannelMsgVm by roomVmLazy
    private val adapter: RankPopularAdapter by adapterLazy
}
