/*
 * Fragment counterpart of BaseVmActivity: once the host activity is created, it registers LiveData
 * observers first and then initialises views.
 */
package com.fenrinor.base_mvvm.mvvm

import android.os.Bundle
import com.fenrinor.base_mvvm.fragment.BaseFrameFragment
import com.meldenix.vm.LoadingObserverView

abstract class BaseVmFragment :BaseFrameFragment(),LoadingObserverView
  {

    abstract fun  observeLiveData()
    abstract fun initViewData()

      override fun onActivityCreated(savedInstanceState: Bundle?) {
          super.onActivityCreated(savedInstanceState)
          observeLiveData()
          initViewData()
      }
      override fun onDestroyView() {
          super.onDestroyView()
      }

}
