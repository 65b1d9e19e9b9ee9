package com.quararen.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * A RecyclerView inside a SmartRefreshLayout, paged through [setUp] the same way as
 * [SmartRefreshHelper]: the fetcher gets the page index (from 0) and the caller answers with
 * [onFetchDataFinish] or [onFetchDataError].
 */
class SmartRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val smartRefreshLayout: SmartRefreshLayout = SmartRefreshLayout(context)

    val recyclerView: RecyclerView = RecyclerView(context)

    private var helper: SmartRefreshHelper<Any?>? = null

    init {
        smartRefreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(smartRefreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setReFreshHearfer(header: RefreshHeader) {
        smartRefreshLayout.setRefreshHeader(header)
    }

    /**
     * Binds the adapter and the fetcher. The empty view, if it is a View, is placed centred over
     * the list. The layout manager must be set on [recyclerView] by the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun setUp(
        adapter: BaseQuickAdapter<*, *>,
        emptyView: IEmptyView?,
        preLoadNumber: Int,
        loadMoreEnable: Boolean,
        refreshEnable: Boolean,
        fetcher: (Int) -> Unit
    ) {
        val empty = emptyView as? View
        if (empty != null && empty.parent == null) {
            addView(empty, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        recyclerView.adapter = adapter
        helper = SmartRefreshHelper(
            adapter as BaseQuickAdapter<Any?, *>, recyclerView, smartRefreshLayout, empty,
            preLoadNumber, true, loadMoreEnable, refreshEnable, fetcher
        )
    }

    /**
     * Asks for page 0.
     */
    fun startRefresh() {
        helper?.onRefresh()
    }

    fun onFetchDataFinish(data: List<*>?, hasMore: Boolean) {
        helper?.onFetchDataFinish(data, hasMore)
    }

    fun onFetchDataFinish(data: List<*>?, showEmpty: Boolean, hasMore: Boolean) {
        helper?.onFetchDataFinish(data, showEmpty, hasMore)
    }

    fun onFetchDataError() {
        helper?.onFetchError()
    }
}
