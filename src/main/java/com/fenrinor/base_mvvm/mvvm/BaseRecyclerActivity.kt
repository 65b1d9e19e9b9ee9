/*
 * Sets up a paged list screen. initViewData is called from BaseVmActivity.init. It attaches the
 * layout manager and refresh header, then passes the adapter, empty view, preload number, both
 * feature flags and the page fetcher to SmartRecyclerView. Finally it can start a refresh.
 */
package com.fenrinor.base_mvvm.mvvm

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.scwang.smartrefresh.layout.api.RefreshHeader

abstract class BaseRecyclerActivity<T> :BaseVmActivity(){

    val preLoadNumber=1




    abstract  val  getRefreshHeader :RefreshHeader

    abstract  val  emptyView: IEmptyView?

    abstract  val fetcherFuc :  (page:Int)-> Unit

    abstract  val mSmartRecycler: SmartRecyclerView

    abstract  val adapter :BaseQuickAdapter<T, *>

    abstract  val layoutManager : RecyclerView.LayoutManager

    open fun loadMoreNeed():Boolean{
       return true
    }
    open fun refreashNeed():Boolean{
        return true
    }

    open fun isRefreshAtOnStart() =true


    override fun initViewData() {
        mSmartRecycler.recyclerView.layoutManager=layoutManager
        mSmartRecycler.setReFreshHearfer(getRefreshHeader)
        mSmartRecycler.setUp(adapter,emptyView ,preLoadNumber ,loadMoreNeed() ,refreashNeed() , fetcherFuc)
        // Returning false leaves the list unloaded until something else calls startRefresh.
        if (isRefreshAtOnStart()){
            mSmartRecycler.startRefresh()
        }
    }
}
