/*
 * Shows live rooms in a two-column grid, tags up to the first two entries as gold slots, and sends
 * each tap through a first-charge check before entering a room or locking a slot. onResume asks
 * MainViewmodel for unlocked positions and first-charge state. The unlock-position result sets the
 * two locked flags, requests the lock count and restarts the refresh. The refresh fetcher then
 * loads the live list, which is tagged here and handed to the recycler. A lock result clears the
 * cached tap position and reloads unlocked positions, while a task tip banner is shown from task
 * data and hidden by timer, click or a short list.
 */
package com.calrovel.module_main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.selsatec.EnterRoomHelper
import com.fenrinor.selsatec.FirstChargeHelper
import com.meldenix.vm.FragmentVmFac
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.quararen.ut.MainThreadHelper
import com.calrovel.module_main.adapter.MainLivingAdapter
import com.galmeto.base.RecyclerFragment
import com.galmeto.base.been.LiveModel
import com.galmeto.base.cons.ConstantCacha
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.base.widget.LoadingDialog
import com.galmeto.module_dynamic.widget.ReItemDecoration
import kotlinx.android.synthetic.main.fragment_main_living.*

class MainLivingFragment  : RecyclerFragment<LiveModel>() {

    companion object {
        fun newInstance(): MainLivingFragment {
            return MainLivingFragment().apply {
                arguments = Bundle()
            }
        }
    }

    // Resolved on first access through the synthetic view lookup, so it must not be read before
    // the layout is inflated.
    override val mSmartRecycler: SmartRecyclerView by lazy{
        smartRecyclerView
    }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        GridLayoutManager(activity, 2)
    }

    override val adapter: MainLivingAdapter by lazy {
        MainLivingAdapter().apply {
            // Records a statistic ("6" for gold items, "5" otherwise) and caches the 1-based
            // position in ConstantCacha.LockPosition before the charge check; the first-charge
            // observer later reads that cache to lock slot 1 or 2.
            setOnItemClickListener { adapter, _, position ->
                val itemData = adapter.data[position] as LiveModel
                if (itemData.isIs_gold){
                    loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"6")
                }else{
                    loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"5")
                }
                ConstantCacha.LockPosition = position+1
                FirstChargeHelper.checkAndShowChargeDialog(true,
                    itemData.isIs_gold, "13") {
                    // On success every item is marked online and needFirstCharge copies its gold
                    // flag, so the list passed to enterRoom carries that state.
                    if (it) {
                        data.forEach {
                            it.online_live = "1"
                            it.needFirstCharge = it.isIs_gold
                        }
                        //点击直播间隐藏顶部提示
                        rl_task_tip.visibility= View.GONE
                        MainThreadHelper.removeCallbacks(hideTipRunnable)
                        // lockPosition here holds the lock count from getCanLockNumLive and starts
                        // at -1, so until that data arrives, or when the count is 0, a gold tap
                        // enters the room instead of locking; tapping position 3 enters at index 3
                        // of a copied list.
                        if (itemData.isIs_gold && lockPosition > 0) {
                            mainVm.lockPosition(position+1)
                        }else{
                            EnterRoomHelper.enterRoom(ArrayList<LiveModel>().apply {
                                addAll(data)
                            },data.indexOf(itemData),"gz")
                        }

                    }
                }
            }
        }
    }

    // The page argument is ignored: each fetch reloads the whole list.
    override fun getFetcherFuc(): (Int) -> Unit = {
        mainVm.loadLiveList()
    }

    override fun getEmptyView(): IEmptyView? {
        return CommonEmptyView(activity).apply {
            setEmptyIcon(R.drawable.home_living_empty_state)
            setEmptyTips(R.string.main_attention_empty)
            setContentBackground(R.color.white)
        }
    }

    private val hideTipRunnable: Runnable =  Runnable{
        rl_task_tip.visibility= View.GONE
    }

    private val loginVm: LoginViewModel by createViewModelLazy(LoginViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) })

    private val mainVm: MainViewmodel by createViewModelLazy(MainViewmodel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) })

    // Holds the lock count ("times"), not a list position.
    private var lockPosition  = -1
    // While false, index 0 (first) or index 1 (second) is tagged gold on the next list delivery.
    private var firstGoldLocked = false
    private var secondGoldLocked = false
    private var isRecharged = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_living
    }

    override fun initViewData() {
        super.initViewData()
        // Tied to the view lifecycle, so pre_add follows view creation and destruction rather than
        // the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(pre_add)
        // Cancelled by the live-list observer on both success and failure.
        LoadingDialog.getInstance().showLoadingDialog(activity)
        pre_add.visibility=View.GONE
        pre_add.setLlMatchBackground(R.drawable.shape_f3455b_ff7c36_16radius)
        mSmartRecycler.smartRefreshLayout.setEnableLoadMore(false)
        mSmartRecycler.recyclerView.addItemDecoration(ReItemDecoration())
        mSmartRecycler.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })

       tv_task_enter.setOnClickListener {
           rl_task_tip.visibility= View.GONE
           MainThreadHelper.removeCallbacks(hideTipRunnable)
           // The index is drawn from 2 until size, so the two gold slots are never picked; with 3
           // items only index 2 can be chosen, and fewer than 3 would give an empty range.
           if (adapter.getData().size>=3){
               loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"14")
               EnterRoomHelper.enterRoom( ArrayList<LiveModel>().apply {
                   addAll(adapter.getData())
               }, (2 until adapter.getData().size).random(),"gz")
           }
       }

        mainVm.loadMainTask()
        // The tip hides itself after 5 seconds. The callback is removed on click, in onDestroyView
        // and in onDestroy so it never runs after the view is gone.
        MainThreadHelper.postDelayed(hideTipRunnable,5000)
    }

    override fun observeLiveData() {
        // Observers use the fragment itself as owner, not viewLifecycleOwner.
        mainVm.getLiveList().observe(this, Observer {
            LoadingDialog.getInstance().cancelLoadingDialog()
            pre_add.uid = UserInfoManager.getUserId().toString()
            // A null list is treated as a failed fetch.
            if (it == null) {
               rl_task_tip.visibility= View.GONE
               mSmartRecycler.onFetchDataError()
            }else{
               if (it.size<3){
                   rl_task_tip.visibility= View.GONE
               }
                // Tags are rewritten on every delivery so lock changes show up. Example: 4 items
                // with only the first slot locked gives index 0 not gold, index 1 gold at position
                // 2, and the rest -1.
                it.forEachIndexed { index, liveModel ->
                    if (!firstGoldLocked && index==0){
                        liveModel.isIs_gold=true
                        liveModel.goldPosition=1
                    }else if (!secondGoldLocked&&index==1){
                        liveModel.isIs_gold=true
                        liveModel.goldPosition=2
                    }else{
                        liveModel.isIs_gold=false
                        liveModel.goldPosition=-1
                    }
                }
                mSmartRecycler.onFetchDataFinish(it,false)
            }
            adapter.setEnableLoadMore(false)
        })

        mainVm.getMainTaskLive().observe(this, Observer {
            // A display value other than 1 hides the tip.
            if (it.display==1){
                rl_task_tip.visibility= View.VISIBLE
                tv_task_item.text = it.task
            }else{
                rl_task_tip.visibility= View.GONE
            }
        })

        mainVm.getCanLockNumLive().observe(this, Observer {
            lockPosition=it.times
        })

        mainVm.getUnlockPositionLive().observe(this, Observer {
            // A single "1" marks the first slot locked, and any other single value marks the
            // second. Two entries lock both, and any other size clears both. The lock count is
            // reloaded and the list refreshed so the tags follow.
            if (it.list.size ==1){
                if (it.list[0]=="1"){
                    firstGoldLocked = true
                }else{
                    secondGoldLocked=true
                }
            }else if (it.list.size==2){
                firstGoldLocked=true
                secondGoldLocked=true
            }else{
                firstGoldLocked = false
                secondGoldLocked = false
            }
            mainVm.loadCanLockNum()
            mSmartRecycler.startRefresh()
        })

        // The cache is cleared first so the next first-charge result cannot lock the same slot
        // again.
        mainVm.getLockResultLive().observe(this, Observer { ConstantCacha.LockPosition = -1
            mainVm.loadUnlockPosition() })

        mainVm.getFirstChargeLive().observe(this, Observer {
            isRecharged = it.isRecharge
            FirstChargeHelper.isRecharged = it.isRecharge
            // Auto-locks only after a recharge, while neither slot is locked and the cached tap
            // was slot 1 or 2; otherwise the cached position is dropped, so a pending lock lasts
            // only until the next first-charge result.
            if (FirstChargeHelper.isRecharged && !firstGoldLocked && !secondGoldLocked
                && (ConstantCacha.LockPosition ==1 || ConstantCacha.LockPosition ==2)){
                mainVm.lockPosition(ConstantCacha.LockPosition)
            }else{
                ConstantCacha.LockPosition = -1
            }
        })
     }
    override fun onDestroyView() {
        MainThreadHelper.removeCallbacks(hideTipRunnable)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
       MainThreadHelper.removeCallbacks(hideTipRunnable)
    }


    // Runs each time the fragment returns to the foreground, so a recharge made elsewhere reaches
    // the first-charge observer and can complete a pending lock.
    override fun onResume() {
        super.onResume()
      mainVm.loadUnlockPosition()
      mainVm.loadFirstCharge()
    }
}
