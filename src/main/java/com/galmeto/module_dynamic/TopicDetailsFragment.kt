/*
 * Shows a paged, pull-to-refresh list of moments for one topic. The data comes from DynamicVm
 * through a SmartRefreshHelper loader. The loader picks one of two queries by topic id and uses
 * the sort field that the host activity sets. The list reloads on every resume and on every sort
 * change.
 */
package com.galmeto.module_dynamic

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.meldenix.vm.FragmentVmFac
import com.quararen.refresh.SmartRefreshHelper
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.TopicBean
import com.galmeto.module_dynamic.page.AbsDynamicFragment
import com.galmeto.module_dynamic.vm.DynamicVm
import com.galmeto.module_dynamic.widget.ReItemDecoration
import kotlinx.android.synthetic.main.fragment_topic_details.*

class TopicDetailsFragment : AbsDynamicFragment<DynamicVm>() {
    var topicBean: TopicBean? = null
    override lateinit var smartRefreshHelper: SmartRefreshHelper<MomentModel>
    // Set by the host before attach and later by updateSort; it is read on each page load.
    var sort = TopicDetailsVm.tabLike

    companion object {
        /**
         * The bean goes under "topicBean", the key that initViewData reads back.
         */
        fun newInstance(topicBean: TopicBean): TopicDetailsFragment {
            val fragment =
                TopicDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("topicBean", topicBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_details
    }

    // Scoped to this fragment and given its arguments; the activity!! call needs the fragment to
    // be attached when it is first accessed.
    val viewModel: DynamicVm by createViewModelLazy(
        DynamicVm::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    override val bigGiftContainer: ViewGroup by lazy {
        flRecyContent
    }
    override val mRecyclerView: RecyclerView by lazy {
        recycler_view
    }

    override fun initViewData() {
        // The super call runs first, so the layoutManager and adapter from the base class exist
        // before they are attached below.
        super.initViewData()
        arguments.apply {
            this?.let {
                topicBean = it.getParcelable("topicBean")
            }
        }
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(ReItemDecoration())

        smartRefreshHelper = SmartRefreshHelper(
            adapter, recycler_view, refresh_layout,
            emptyView,
            5, true, true
        ) {
            // The loader gets the page number as it. For the topID topic it loads the general list
            // filtered only by sort; for any other topic it loads a page filtered by the topic id.
            if (topicBean?.id.equals(TopicBean.topID)){
                viewModel.loadMomentList(it,"","",sort,"")
            }else{
                viewModel.loadMomentPage(it,"",topicBean?.id ?: "",sort,topicBean?.id.toString())
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // The first display also loads through this call, since initViewData only sets up the
        // helper.
        smartRefreshHelper.onRefresh()
    }

    fun updateSort(sort: String) {
        this.sort = sort
        // The new sort is stored first, so the refresh's loader call reads the new value.
        smartRefreshHelper.onRefresh()
    }
}
