/*
 * Hands back the fragment it was built with, unchanged, every time it is called.
 */
package com.fenrinor.roomuinfocard

import androidx.fragment.app.Fragment

class LazyVmFragmentGetter(private val fragment: Fragment) : () -> Fragment {


    override fun invoke(): Fragment {
        return fragment
    }
}
