/*
 * Lists the medals of one category and lets the user wear or take off an earned one. loadMedals
 * fills the list shared with the adapter and records the worn item in selectedItem. A click on a
 * row's status button sends its item to the view model, and the onWearLiveData result then moves
 * the worn flag between items and refreshes the list.
 */
package com.calrovel.module_user.achievement

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldenix.vm.FragmentVmFac
import com.calrovel.user.R
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.AchievementModel
import kotlinx.android.synthetic.main.fragment_achievement.*

class AchievementFragment : BaseFragment() {

    // The factory is built on first access from the activity's application, so the view model must
    // not be used before the fragment is attached.
    private val viewModel: MyAchievementViewModel by createViewModelLazy(MyAchievementViewModel::class, { this.viewModelStore }, {
        FragmentVmFac(activity!!.application, arguments, this)
    })

    // The item currently flagged as worn, kept so a later wear result can clear its flag; null
    // when none is worn.
    var selectedItem: AchievementModel.MedalsItemsBean.ItemsBean? = null
    // The adapter receives this same list, so a click position indexes it directly.
    private val dataList = ArrayList<AchievementModel.MedalsItemsBean.ItemsBean>()
    private val adapter = AchievementAdapter()
    override fun getLayoutId(): Int {
        return R.layout.fragment_achievement
    }

    override fun initViewData() {
        val layoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter


        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.tvStatusTip -> {
                    val data = dataList.get(position)
                    viewModel.wearAchievement(data)
                }

            }

        }

    }

    override fun observeLiveData() {
        viewModel.onWearLiveData.observe(this, Observer {
            it?.let {
                // An emitted item still flagged as worn is a take-off: the previous selection
                // loses its flag and nothing stays selected.
                if (it.isOnWeared == true) {
                    selectedItem?.apply {
                        isOnWeared = false
                        adapter.notifyDataSetChanged()
                    }
                    selectedItem = null
                } else {
                    // Otherwise it is a wear; the old selection is cleared first so at most one
                    // item carries the flag.
                    selectedItem?.apply {
                        isOnWeared = false
                        selectedItem = null
                        adapter.notifyDataSetChanged()
                    }
                    // The flag is set only if the item is found in the adapter's data by equality.
                    if (adapter.data.indexOf(it) >= 0) {
                        it.isOnWeared = true
                        selectedItem = it
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }


    fun loadMedals(mData: AchievementModel, mType: String) {
        (mData.medalsItems.items).forEach {
            if (it.new_category.equals(mType)) {
                if (it.field == mData.onuse) {
                    it.isOnWeared = true
                    selectedItem = it
                } else if (mData.onuse == "vip" && it.field == mData.onuse + mData.onuse_vip_level) {
                    it.isOnWeared = true
                    selectedItem = it
                }
                dataList.add(it)
            }
        }
        adapter.setNewData(dataList)
        adapter.notifyDataSetChanged()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
