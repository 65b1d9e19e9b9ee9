/*
 * Shows either one-time or daily tasks in a list, loaded through a view model that the hosting
 * activity also uses, and routes taps on a task to completing it or to another screen. newInstance
 * packs the list type, a watch time and a web address into the arguments, and onCreate reads them
 * back into fields. The lazy adapter reads watchTime when it is first accessed, so the arguments
 * must be read before that. Pull-to-refresh and load-more are both turned off.
 */
package com.selsatec.living.taskfragment.fragment

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.base_mvvm.mvvm.BaseRecyclerFragment
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.prouter.PRouter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.selsatec.living.R
import com.selsatec.living.taskfragment.adapter.TaskItemAdapter
import com.selsatec.living.taskfragment.dialog.DialogTaskHost
import com.selsatec.living.taskfragment.dialog.TaskRewardDialogFragment
import com.selsatec.living.vm.ViewerRoomVm
import com.selsatec.web.WebActivity
import com.galmeto.base.been.DailyTask
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.widget.CommonEmptyView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class TaskFragment : BaseRecyclerFragment<DailyTask.DailyTaskBean>() {


    // Shared with the hosting activity
    private val viewerRoomVm by createViewModelLazy(ViewerRoomVm::class, {
        requireActivity().viewModelStore
    }, {
        val act = requireActivity()
        // The factory gets the activity's application, its intent extras and the activity itself.
        ActivityVmFac(act.application, act.intent.extras, act)
    })
    /**
     * 0 selects the one-time tasks and 1 selects the daily tasks; any other value leaves the list
     * unfilled.
     */
    private var type = 0
    private var watchTime = 100L
    private var wapUrl = ""


    companion object {
        fun newInstance(type: Int, watchTime: Long, wapUrl: String): TaskFragment {
            var t = TaskFragment()
            var args = Bundle()
            args.putInt("type", type)
            args.putLong("watchTime", watchTime)
            args.putString("wapurl", wapUrl)
            t.arguments = args
            return t
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            watchTime = it.getLong("watchTime")
            // If the bundle has no "wapurl" string, the !! throws here.
            wapUrl =  it.getString("wapurl")!!

        }
    }
    override fun getEmptyView(): IEmptyView? {
        return CommonEmptyView(requireContext())
    }

    /**
     * The base class calls this function with a page number, which the fetcher ignores because
     * load-more is off.
     */
    override fun getFetcherFuc(): (Int) -> Unit {
        return fetcherFuc
    }

    override fun getGetRefreshHeader(): RefreshHeader {
        return ClassicsHeader(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_task
    }

    override fun loadMoreNeed(): Boolean {
        return false
    }

    override fun observeLiveData() {
    }

    override fun refreashNeed(): Boolean {
        return false
    }

    override fun showLoading(toShow: Boolean) {

    }


    override val adapter: BaseQuickAdapter<DailyTask.DailyTaskBean, *> by lazy {
        // The adapter is built once, on first access, so a change to watchTime after that point
        // does not reach it.
        TaskItemAdapter(watchTime).apply {
            taskClick = {
                viewerRoomVm.finishTask(it,LifeCircleCallBack(this@TaskFragment.lifecycle,{ _: Unit ->
                    it.status = 2
                    // The task bean was changed in place, so the whole list is redrawn to show its
                    // new status.
                    adapter.notifyDataSetChanged()
                    // The reward dialog opens only if the coin text or the experience text is
                    // non-empty.
                    if(it.addcoin.length>0 || it.addexp.length>0){
                        TaskRewardDialogFragment().run {
                            setReward(it.addcoin,it.addexp)
                            this.show(this@TaskFragment.childFragmentManager, "taskRewardDialogFragment")
                        }
                    }
                },{

                }))

            }

            // The flag string decides the destination; a string that matches no case does nothing.
            flagClick = {
                when (it) {
                    "nick" -> {
                        PRouter.navigate(context, "/userCenter/editUserInfo")
                    }
                    "recharge", "1" -> {
                        // "recharge" opens the web page from the arguments, and "1" opens the
                        // wallet route.
                        if(it == "recharge"){
                            var webTransportModel = WebTransportModel().apply {
                                url = wapUrl
                                title = "首充"
                            }
                            WebActivity.launch(requireContext(),webTransportModel)
                        }else{
                            PRouter.navigate(context, "/userCenter/mywallet")

                        }

                    }
                    "guarder" -> {
                        // The dialog is shown with an empty tag, so the tag cannot be used to find
                        // it later.
                        DialogTaskHost().show(childFragmentManager, "")
                    }
                    "cellphone"->{
                        PRouter.navigate(context, "/userCenter/bindPhone")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val fetcherFuc: (page: Int) -> Unit = {
        viewerRoomVm.getTask(LifeCircleCallBack<DailyTask>(this@TaskFragment.lifecycle,{

            // The whole fetched response arrives, and type picks which of its two lists replaces
            // the adapter's data.
            if(type==0){
                adapter.setNewData(it.onceTask)
            }else  if(type==1){
                adapter.setNewData(it.dailyTask)
            }

        }))
    }
    override val layoutManager: RecyclerView.LayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    override val mSmartRecycler: SmartRecyclerView by lazy {
        requireView().findViewById<SmartRecyclerView>(R.id.smartRecycler).apply {
            // Refresh is also turned off on the layout itself, which matches refreashNeed
            // returning false.
            this.smartRefreshLayout.setEnableRefresh(false)
        }
    }
}
