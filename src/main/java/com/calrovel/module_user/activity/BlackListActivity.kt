/*
 * Shows a paged list of blacklist entries with a per-item cancel action. The fetcher sends the
 * page index and seq cursor to the view model. The list observer stores the cursor values returned
 * with each response for the next fetch, then hands the list to the SmartRecyclerView or reports
 * an error. An item-child click asks the view model to cancel that entry, and the cancel observer
 * removes the emitted entry from the adapter.
 */
package com.calrovel.module_user.activity

import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.calrovel.module_user.BlackListAdapter
import com.calrovel.module_user.viewmodel.BlackListViewModel
import com.calrovel.user.R
import com.galmeto.base.RecyclerActivity
import com.galmeto.base.been.BlackListModel
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.widget.CommonEmptyView

class BlackListActivity : RecyclerActivity<BlackListModel.ListBean>() {

    // Paging cursor, starts at the current time in seconds
    private var seq = System.currentTimeMillis() / 1000

    /**
     * Overwritten by each response's inx and sent with seq on the next load.
     */
    private var pageIndex = 0

    private val viewModel by ViewModelLazy(
        BlackListViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    /**
     * A getter, so each read builds a fresh CommonEmptyView.
     */
    override val emptyView: IEmptyView?
        get() {
            val emptyView = CommonEmptyView(this)
            emptyView.setEmptyIcon(PreLoadResHelper.getRemoteRes(UserRes(), "user_blacklist_Empty"))
            emptyView.setEmptyTips(R.string.user_blacklist_empty)
            emptyView.setContentBackground(R.color.color_191B20)
            return emptyView
        }


    /**
     * A page value of 0 is treated as a refresh and restarts from the current time. Any other
     * value reuses the cursor stored from the last response.
     */
    override val fetcherFuc: (Int) -> Unit = {
        if (it == 0) { pageIndex = 0; seq = System.currentTimeMillis() / 1000 }
        viewModel.loadBlacklist(pageIndex, seq)
    }

    override fun getLayoutId(): Int = R.layout.activity_blacklist

    override fun initViewData() {
        super.initViewData()
        initToolBar()
        // Only requests the cancel; the row is removed later, when cancelBlackLiveData emits.
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.cancelBlacklist(adapter.data[position] as BlackListModel.ListBean)
        }
    }

    override fun observeLiveData() {
        // The cursor is updated before the branch. A null response or a null list hides the tip
        // and reports a fetch error, while an empty non-null list still goes to onFetchDataFinish.
        viewModel.blackListLiveData.observe(this, {
            it?.run {
                pageIndex = inx
                this@BlackListActivity.seq = this.seq.toLong()
            }
            if (it?.list == null) {
                findViewById<TextView>(R.id.tvBlackTip).visibility = View.GONE
                this.mSmartRecycler.onFetchDataError()
            } else {
                findViewById<TextView>(R.id.tvBlackTip).visibility = View.VISIBLE
                this.mSmartRecycler.onFetchDataFinish(it.list, false)
            }

        })
        viewModel.cancelBlackLiveData.observe(this, {
            // Removal matches the emitted object by equality; the adapter is redrawn even if
            // nothing was removed.
            adapter.data.remove(it)
            adapter.notifyDataSetChanged()
        })
    }

    override val adapter: BlackListAdapter by lazy { BlackListAdapter() }
    override val mSmartRecycler: SmartRecyclerView by lazy { findViewById<SmartRecyclerView>(R.id.smartRecyclerView) }
    override val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(this) }
    override fun getToolBarTitle(): String {
        return "黑名单"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }
}
