/*
 * Shows the gift-sender list for one uid and period type in the recycler from
 * SingleRecyclerFragment. A page request goes through fetcher to loadData, which asks SendTopVm
 * for the whole list. The view model's LiveData then fills mSmartRecycler and, while the fragment
 * is visible, passes the total to listener.
 */
package com.fenrinor.roomuinfocard

import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meldenix.vm.FragmentVmFac
import com.galmeto.base.SingleRecyclerFragment
import com.galmeto.base.been.SendTop

class SendTopFragmemt : SingleRecyclerFragment<SendTop>() {

    /**
     * Stays "day" only until initViewData; if the arguments bundle lacks the key, the value
     * becomes "".
     */
    var type: String = "day"
    var uid: String = ""

    /**
     * The factory receives the fragment arguments and uses activity!!, so first access throws if
     * the fragment is not attached.
     */
    val viewModel: SendTopVm by createViewModelLazy(
        SendTopVm::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    fun getTotal(): String {
        return viewModel.total
    }

    var listener: ((String) -> Unit)? = null

    /**
     * Adds one to the page before calling loadData.
     */
    private val fetcher: (page: Int) -> Unit = {
        loadData(it + 1)
    }

    companion object {

        fun newInstance(
            type: String,
            uid: String
        ) = SendTopFragmemt().apply {
            val args = Bundle()
            args.putString("type", type)
            args.putString("uid", uid)
            arguments = args
        }
    }

    override val adapter: BaseQuickAdapter<SendTop, *> by lazy {
        SendTopAdapter()
    }

    override fun getFetcherFuc(): (page: Int) -> Unit {
        return fetcher
    }

    override val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(requireContext())

    /**
     * The arguments are copied into the fields before super.initViewData, so they are set before
     * the base setup runs.
     */
    override fun initViewData() {
        arguments?.let {
            type = it.getString("type", "")
            uid = it.getString("uid", "")
        }
        super.initViewData()
    }

    override fun observeLiveData() {
        viewModel.sendTopLiveData.observe(this, Observer<List<SendTop>> {
            when {
                it == null -> mSmartRecycler.onFetchDataError()
                else -> {
                    mSmartRecycler.onFetchDataFinish(it, true)
                    // The total is reported only while the fragment is visible.
                    if (isVisible) {
                        listener?.invoke(getTotal())
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * page is ignored, so every call reloads the full list for uid and type.
     */
    private fun loadData(page: Int) {
        viewModel.getSendTop(uid, type)
    }
}
