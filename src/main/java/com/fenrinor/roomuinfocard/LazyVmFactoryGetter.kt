/*
 * Builds a new FragmentVmFac on each call from the fragment's application, arguments and the
 * fragment itself; the !! throws if no activity is attached yet.
 */
package com.fenrinor.roomuinfocard

import androidx.fragment.app.Fragment
import com.meldenix.vm.FragmentVmFac

class LazyVmFactoryGetter(private val fragment: Fragment) : () ->FragmentVmFac {

    override fun invoke(): FragmentVmFac {
        return FragmentVmFac(
                fragment.activity!!.application,
                fragment.arguments,
                fragment
        )
    }

}
