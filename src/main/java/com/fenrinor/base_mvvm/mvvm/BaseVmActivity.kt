/*
 * Runs observeLiveData before initViewData, so observers are registered before views begin work
 * that may feed them.
 */
package com.fenrinor.base_mvvm.mvvm

import com.fenrinor.base_mvvm.activity.BaseFrameActivity
import com.meldenix.vm.LoadingObserverView

abstract class BaseVmActivity : BaseFrameActivity()  , LoadingObserverView {
    abstract fun  observeLiveData()
    abstract fun initViewData()
    override fun init() {
        observeLiveData()
        initViewData()
    }

}
