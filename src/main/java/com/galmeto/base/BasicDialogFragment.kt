/*
 * Dialog fragment base that stubs out live-data observation and the loading hook, so subclasses
 * need not override them.
 */
package com.galmeto.base

import com.fenrinor.happy_dialog.BaseVmDialogFragment

abstract class BasicDialogFragment : BaseVmDialogFragment() {
    override fun observeLiveData() {

    }

    override fun showLoading(toShow: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
