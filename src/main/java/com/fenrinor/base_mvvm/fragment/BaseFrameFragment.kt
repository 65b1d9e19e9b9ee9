/*
 * Base fragment that inflates the subclass layout against the container without attaching it,
 * which leaves adding it to the fragment manager; subclasses supply the layout id and a loading
 * toggle.
 */
package com.fenrinor.base_mvvm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFrameFragment : Fragment(){
    abstract fun showLoading(toShow: Boolean)

    abstract fun getLayoutId() : Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(),container,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
