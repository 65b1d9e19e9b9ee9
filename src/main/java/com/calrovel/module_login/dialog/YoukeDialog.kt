/*
 * A two-button prompt: cancel dismisses, while enter runs the callback set through
 * setEnterCallback without dismissing, so that callback decides whether the dialog closes. With no
 * callback set, enter does nothing.
 */
package com.calrovel.module_login.dialog

import com.calrovel.module_login.R
import com.galmeto.base.BasicDialogFragment

import kotlinx.android.synthetic.main.dialog_youke.*

class YoukeDialog : BasicDialogFragment() {

    private var enterCallback: (() -> Unit)? = null

    fun setEnterCallback(callback: (() -> Unit)?) {
        this.enterCallback = callback
    }

    fun getEnterCallback(): (() -> Unit)? = enterCallback

    override fun getViewLayoutId(): Int = R.layout.dialog_youke

    override fun initViewData() {

        tvCancel.setOnClickListener { dismiss() }
        tvEnter.setOnClickListener { getEnterCallback()?.invoke() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
