/*
 * Fragment base whose loading hook is empty, so loading requests draw nothing.
 */
package com.galmeto.base

import com.fenrinor.base_mvvm.mvvm.BaseVmFragment

abstract class BaseFragment : BaseVmFragment() {
    override fun showLoading(toShow: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
