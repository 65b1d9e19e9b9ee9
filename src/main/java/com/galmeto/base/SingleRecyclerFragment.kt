package com.galmeto.base

import com.quararen.refresh.SmartRecyclerView
import kotlinx.android.synthetic.main.frame_layout_smartrecycler.*

abstract class SingleRecyclerFragment<T> : RecyclerFragment<T>() {

    override fun getLayoutId(): Int {
        return R.layout.frame_layout_smartrecycler
    }

    // Needs the inflated fragment view; each access reads the current one.
    override val mSmartRecycler: SmartRecyclerView
        get() = smartRecycler


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
