package com.fenrinor.happy_dialog

import com.meldenix.vm.LoadingObserverView

/**
 * A dialog with view models: its LiveData is observed before its views are set up.
 */
abstract class BaseVmDialogFragment : BaseDialogFragment(), LoadingObserverView {

    abstract fun observeLiveData()

    abstract fun initViewData()

    override fun init() {
        observeLiveData()
        initViewData()
    }
}
