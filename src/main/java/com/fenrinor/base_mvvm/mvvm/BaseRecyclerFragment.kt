/*
 * Sets up a paged list in a SmartRecyclerView when initViewData runs. The subclass supplies the
 * adapter, layout manager, refresh header, empty view and page fetcher. The open flags decide
 * whether load-more and pull-to-refresh are on, and whether the first refresh starts at once.
 */
package com.fenrinor.base_mvvm.mvvm

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * The fragment counterpart of BaseRecyclerActivity: a paged list in a SmartRecyclerView.
 */
abstract class BaseRecyclerFragment<T> : BaseVmFragment() {

    val preLoadNumber = 1

    abstract fun getGetRefreshHeader(): RefreshHeader

    abstract fun getEmptyView(): IEmptyView?

    abstract fun getFetcherFuc(): (page: Int) -> Unit

    /**
     * It is read in initViewData, so it must be resolvable by the time that runs.
     */
    abstract val mSmartRecycler: SmartRecyclerView

    abstract val adapter: BaseQuickAdapter<T, *>

    abstract val layoutManager: RecyclerView.LayoutManager

    open fun loadMoreNeed(): Boolean {
        return true
    }

    open fun refreashNeed(): Boolean {
        return true
    }

    open fun isRefreshAtOnStart() = true

    override fun initViewData() {
        // The layout manager is set before setUp, so the recycler already has it when the adapter
        // and fetcher are wired in.
        mSmartRecycler.recyclerView.layoutManager = layoutManager
        mSmartRecycler.setReFreshHearfer(getGetRefreshHeader())
        mSmartRecycler.setUp(adapter, getEmptyView(), preLoadNumber, loadMoreNeed(), refreashNeed(), getFetcherFuc())
        // If a subclass returns false here, no page is fetched now, and the first load has to be
        // started some other way.
        if (isRefreshAtOnStart()) {
            mSmartRecycler.startRefresh()
        }
    }
}
