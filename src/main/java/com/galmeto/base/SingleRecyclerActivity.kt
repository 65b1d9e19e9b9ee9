/*
 * Uses frame_layout_smartrecycler as the layout and looks up its smartRecycler view once, on first
 * access.
 */
package com.galmeto.base

import com.quararen.refresh.SmartRecyclerView

abstract class SingleRecyclerActivity<T> : RecyclerActivity<T>() {

    override fun getLayoutId(): Int {
        return R.layout.frame_layout_smartrecycler
    }

    override val mSmartRecycler: SmartRecyclerView by lazy {
        findViewById<SmartRecyclerView>(R.id.smartRecycler)
    }
}
