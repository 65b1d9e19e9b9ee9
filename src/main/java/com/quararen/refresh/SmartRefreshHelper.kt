package com.quararen.refresh

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Pages a list into a BRVAH adapter under a SmartRefreshLayout. Pages are numbered from 0:
 * a pull (or [onRefresh]) asks [fetchImp] for page 0, a load-more for the next page, and the
 * caller answers with [onFetchDataFinish] or [onFetchError].
 *
 * @param emptyView shown when a fetch leaves the list empty, hidden otherwise
 * @param numberPerLoad the next page is asked for once the list is scrolled to within this many
 * items of its end (0: only at the very end)
 * @param isCenterEmptyEnable centres the empty view in a FrameLayout parent
 */
class SmartRefreshHelper<T>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val recyclerView: RecyclerView,
    private val refreshLayout: SmartRefreshLayout,
    private val emptyView: View?,
    private val numberPerLoad: Int,
    isCenterEmptyEnable: Boolean = true,
    private val isLoadMoreEnable: Boolean = true,
    isRefreshEnable: Boolean = true,
    private val fetchImp: (Int) -> Unit
) {

    /** The last page that was delivered; -1 before the first. */
    private var currentPage = -1

    /** The page asked for and not yet answered; -1 when idle. */
    private var loadingPage = -1

    private var hasMore = true

    init {
        refreshLayout.setEnableRefresh(isRefreshEnable)
        refreshLayout.setEnableLoadMore(isLoadMoreEnable)
        refreshLayout.setOnRefreshListener { fetch(0) }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        if (isCenterEmptyEnable) {
            (emptyView?.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.gravity = Gravity.CENTER
                emptyView.layoutParams = it
            }
        }
        emptyView?.visibility = View.GONE
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || rv.childCount == 0) return
                val last = rv.getChildAdapterPosition(rv.getChildAt(rv.childCount - 1))
                if (last != RecyclerView.NO_POSITION && last >= rv.adapter!!.itemCount - 1 - numberPerLoad) {
                    loadMore()
                }
            }
        })
    }

    /**
     * Reloads from page 0.
     */
    fun onRefresh() {
        fetch(0)
    }

    /**
     * Delivers the page last asked for. Page 0 replaces the list, later pages are appended.
     */
    fun onFetchDataFinish(data: List<T>?, hasMore: Boolean) {
        onFetchDataFinish(data, true, hasMore)
    }

    /**
     * As above; with showEmpty false the empty view stays hidden even when the list is empty.
     */
    fun onFetchDataFinish(data: List<T>?, showEmpty: Boolean, hasMore: Boolean) {
        val page = if (loadingPage >= 0) loadingPage else 0
        loadingPage = -1
        val items = ArrayList<T>(data ?: emptyList())
        if (page == 0) {
            adapter.setNewData(items)
            refreshLayout.finishRefresh()
        } else {
            adapter.addData(items)
        }
        currentPage = page
        this.hasMore = hasMore
        if (hasMore) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        emptyView?.visibility = if (showEmpty && adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The page asked for failed; the list keeps what it had and the same page can be asked again.
     */
    fun onFetchError() {
        val page = loadingPage
        loadingPage = -1
        if (page <= 0) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
        emptyView?.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadMore() {
        if (!isLoadMoreEnable || !hasMore || loadingPage >= 0 || currentPage < 0) {
            if (loadingPage < 0) refreshLayout.finishLoadMore()
            return
        }
        fetch(currentPage + 1)
    }

    private fun fetch(page: Int) {
        if (page == 0) hasMore = true
        loadingPage = page
        fetchImp(page)
    }
}
