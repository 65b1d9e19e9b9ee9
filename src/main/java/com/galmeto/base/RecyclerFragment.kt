/*
 * Base list fragment that gives BaseRecyclerFragment a CommonEmptyView and a ClassicsHeader, each
 * built from the fragment's context, plus a showLoading that does nothing.
 */
package com.galmeto.base

import com.fenrinor.base_mvvm.mvvm.BaseRecyclerFragment
import com.quararen.refresh.IEmptyView
import com.galmeto.base.widget.CommonEmptyView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader

abstract class RecyclerFragment<T> : BaseRecyclerFragment<T>() {


    /**
     * A new view is created on every call.
     */
    override fun getEmptyView(): IEmptyView? {
        return CommonEmptyView(context)
    }

    override fun getGetRefreshHeader(): RefreshHeader {
        return ClassicsHeader(context)
    }

    override fun showLoading(toShow: Boolean) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
