package com.galmeto.base

import com.quararen.refresh.SmartRecyclerView
import kotlinx.android.synthetic.main.frame_layout_smartrecycler.*

abstract class SingleRecyclerFragment<T> : RecyclerFragment<T>() {

    override fun getLayoutId(): Int {
        return R.layout.frame_layout_smartrecycler
    }

    // Needs the inflated fragment view on first access; the lazy value is then reused unchanged.
    override val mSmartRecycler: SmartRecyclerView by lazy {
        smartRecycler
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
