/*
 * Shows one ranked list of GuardianModel entries for the uid, type and room type passed in as
 * arguments. Each page the list asks for goes to the view model. The view model's LiveData result
 * is fed back into the list and also updates the totals and a setting on the host activity.
 */
package com.calrovel.module_user.fansrank

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldenix.vm.FragmentVmFac
import com.quararen.refresh.IEmptyView
import com.calrovel.user.R
import com.galmeto.base.SingleRecyclerFragment
import com.galmeto.base.been.GuardianModel
import com.galmeto.base.widget.CommonEmptyView

class FansRankDetailFragment : SingleRecyclerFragment<GuardianModel>() {
    private var uid = ""
    private var type = ""
    private var roomType = "1"

    // View model bound to this fragment's store, built with the fragment's arguments
    val viewModel: FansRankViewModel by createViewModelLazy(
        FansRankViewModel::class,
        { this.viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    companion object {
        // room_type is saved under its own key, and initViewData falls back to "1" when that key
        // is missing.
        fun newInstance(uid: String, type: String, room_type: String): FansRankDetailFragment {
            val fragment = FansRankDetailFragment()
            val bundle = Bundle()
            bundle.putString("room_type", room_type)
            bundle.putString("uid", uid)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(requireContext())

    override val adapter: BaseQuickAdapter<GuardianModel, *> by lazy {
        FansRankAdapter()
    }

    override fun getEmptyView(): IEmptyView? {
        return CommonEmptyView(activity).apply {
            setEmptyIcon(R.drawable.pic_fan_ranking_empty)
            setEmptyTips(R.string.user_fans_rank_empty)
            setContentBackground(R.color.color_191B20)
        }
    }

    override fun getFetcherFuc(): (page: Int) -> Unit {
        // Pages count from 0 here and from 1 on the server.
        return {
            // For example, the list's page 2 requests server page 3, using the uid, type and
            // roomType values read in initViewData.
            viewModel.fetchFansRank(uid, type, roomType, it + 1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViewData() {
        // The uid and type keys must be present in the arguments, because a missing key makes the
        // cast to String throw.
        uid = arguments?.getString("uid") as String
        type = arguments?.getString("type") as String
        roomType = arguments?.getString("room_type", "1") ?: "1"

        super.initViewData()

        adapter.setOnItemChildClickListener { _, _, _ -> }
    }

    override fun observeLiveData() {
        viewModel.fansRankLiveData.observe(this, Observer {
            if (it != null) {
                (activity as MyFansRankActivity?)?.updateTotal(type, it.total)
                // The last argument is false only when npi is -1, so that value ends further
                // paging for this list.
                mSmartRecycler.onFetchDataFinish(it.data, true, it.npi != -1)
                (activity as MyFansRankActivity?)?.setHideRank2(it.is_set_btn)
            } else {
                // A null result marks the list as failed and clears the total shown on the
                // activity.
                mSmartRecycler.onFetchDataError()
                (activity as MyFansRankActivity?)?.resetTotal()
            }
        })
    }

    fun refresh() {
        mSmartRecycler.startRefresh()
    }
}
