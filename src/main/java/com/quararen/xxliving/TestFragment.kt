/*
 * A BaseFragment subclass that gets its TestVm lazily through a FragmentVmFac factory.
 */
package com.quararen.xxliving

import androidx.fragment.app.viewModels
import com.meldenix.vm.FragmentVmFac
import com.galmeto.base.BaseFragment

class TestFragment:BaseFragment(){
    /**
     * The factory runs on first access to mTestVm, which must come after the fragment is attached,
     * since activity!! throws without an activity.
     */
    val mTestVm:TestVm by viewModels<TestVm>(factoryProducer = {
        FragmentVmFac(activity!!.application,arguments,this)
    })


    override fun getLayoutId(): Int {
       TODO("not implemented")
    }

    override fun initViewData() {
        TODO("not implemented")
    }

    override fun observeLiveData() {
        TODO("not implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
