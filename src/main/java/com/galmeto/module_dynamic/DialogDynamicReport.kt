/*
 * Bottom dialog for reporting a moment. It reads the MomentModel from its arguments. Each of the
 * four report options sends that moment to DynamicVm, using the option's own label text as the
 * reason, and then closes. Cancel only closes, and the dialog must be built through newInstance so
 * that the argument exists.
 */
package com.galmeto.module_dynamic

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.FragmentVmFac
import com.galmeto.base.been.MomentModel
import com.galmeto.module_dynamic.vm.DynamicVm
import kotlinx.android.synthetic.main.dialog_dynamic_report.*

class DialogDynamicReport : BaseDialogFragment() {
    // Runs at construction, so cancelability and bottom gravity are set before the dialog is ever
    // shown.
    init {
        applyCancelable(true)
        applyGravityStyle(Gravity.BOTTOM)
    }

    // View model stored in this fragment's store and built by FragmentVmFac
    private val vm: DynamicVm by createViewModelLazy(
        DynamicVm::class,
        { this.viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )


    override fun getViewLayoutId(): Int = R.layout.dialog_dynamic_report

    override fun init() {
        arguments?.apply {
            // The !! throws if the "momentModel" argument is absent. It must run before any report
            // click, since the handlers read momentModel.
            momentModel = getParcelable("momentModel")!!
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        // Shared by all four options: the visible label becomes the reason, so editing a label's
        // text in the layout changes what is reported.
        val reportText: (TextView) -> Unit = {
            val reason = it.text.toString()
            vm.report(momentModel, reason)
            dismiss()
        }

        tvReport1.setOnClickListener {
            reportText(tvReport1)
        }
        tvReport2.setOnClickListener {
            reportText(tvReport2)
        }
        tvReport3.setOnClickListener {
            reportText(tvReport3)
        }
        tvReport4.setOnClickListener {
            reportText(tvReport4)
        }




    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Reading this before init assigns it throws an exception.
    private lateinit var momentModel: MomentModel

    companion object {

        /**
         * Stores the moment under the same "momentModel" key that init reads back, so the two keys
         * must match.
         */
        fun newInstance(
            momentModel: MomentModel
        ): DialogDynamicReport {
            val fragment = DialogDynamicReport()
            val args = Bundle()
            args.putParcelable(
                "momentModel",
                momentModel
            )
            fragment.arguments = args
            return fragment
        }
    }
}
