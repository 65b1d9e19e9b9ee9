/*
 * Shows a list of LiveModel items in a three-column grid that can be pulled to refresh but has no
 * load-more. The base RecyclerFragment calls the fetcher, which asks MainViewmodel to load the
 * focus list. The result comes back through focusList: a null value shows the error state, and any
 * other value fills the list or falls back to the custom empty view.
 */
package com.calrovel.module_main

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.selsatec.constant.MainRes
import com.meldenix.vm.FragmentVmFac
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.quararen.ut.ViewUtil
import com.calrovel.module_main.adapter.MainFollowAdapter
import com.galmeto.base.RecyclerFragment
import com.galmeto.base.been.LiveModel
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.widget.CommonEmptyView
import kotlinx.android.synthetic.main.fragment_main_follow.*

/**
 * 主页-关注
 */
class MainFollowFragment : RecyclerFragment<LiveModel>() {

    companion object {
        /**
         * Attaching an empty Bundle means `arguments` is non-null when it reaches FragmentVmFac.
         */
        fun newInstance() = MainFollowFragment().apply {
            arguments = Bundle()
        }
    }

    // The view model is scoped to this fragment's viewModelStore. Its factory dereferences
    // `activity!!`, so the first access must happen while the fragment is attached.
    private val mainVm by createViewModelLazy(MainViewmodel::class, { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) })

    override val adapter: MainFollowAdapter by lazy { MainFollowAdapter() }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        // The span count of 3 has to match formatDivider in FollowItemDecoration, or the column
        // offsets will no longer line up with real columns.
        GridLayoutManager(activity, 3)
    }

    override val mSmartRecycler: SmartRecyclerView by lazy {
        smartRecyclerView
    }

    // The page index passed in is ignored, so every fetch reloads the whole list.
    override fun getFetcherFuc(): (Int) -> Unit = {
        mainVm.loadFocusList()
    }

    // Each call builds a new empty view, using a remote icon looked up by name from MainRes.
    override fun getEmptyView(): IEmptyView? {
            val view = CommonEmptyView(activity)
            view.setEmptyIcon(PreLoadResHelper.getRemoteRes(MainRes(), "home_attention_empty_state"))
            view.setEmptyTips(R.string.main_attention_empty)
            view.setContentBackground(R.color.color_191B20)
            view.setErrorType(4)
            return view
        }

    override fun getLayoutId(): Int = R.layout.fragment_main_follow

    override fun initViewData() {
        super.initViewData()
        mSmartRecycler.recyclerView.addItemDecoration(FollowItemDecoration())
        // Load-more is turned off on the refresh layout here and on the adapter after each result,
        // because the whole list arrives in one fetch.
        mSmartRecycler.smartRefreshLayout.setEnableLoadMore(false)
    }

    override fun observeLiveData() {
        mainVm.focusList.observe(this, Observer {
            if (null == it) {
                mSmartRecycler.onFetchDataError()
            } else {
                mSmartRecycler.onFetchDataFinish(it, false)
            }
            // This runs for both error and success results.
            adapter.setEnableLoadMore(false)
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Gives every item half of 8dp on the left and right, so neighbours sit 8dp apart, plus 15dp
    // of space above.
    class FollowItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val lp = view.layoutParams as RecyclerView.LayoutParams
            val position = lp.viewLayoutPosition
            val formatDivider = 3
            // Maps the position to its column, for example 7 % 3 = 1, which is the middle column.
            val itemOffsetPosition = position % formatDivider

            val itemOffset = ViewUtil.dp2px(8)
            val topOffset = ViewUtil.dp2px(15)

            when (itemOffsetPosition) {
                0 -> outRect.set(
                    itemOffset / 2,
                    topOffset,
                    itemOffset / 2,
                    0
                )

                1 -> outRect.set(
                    itemOffset / 2,
                    topOffset,
                    itemOffset / 2,
                    0
                )

                else -> outRect.set(
                    itemOffset / 2,
                    topOffset,
                    itemOffset / 2,
                    0
                )
            }

        }
    }
}
