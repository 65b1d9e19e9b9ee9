/*
 * A centered, cancelable dialog offers report and blacklist actions for one user, identified by
 * the uid passed in its arguments. Choosing a reason from a nested list dialog sends that reason
 * and the uid to the view model's report call. The blacklist button sends the uid to the view
 * model's blacklist call. The dialog closes whenever the view model emits on its dismiss LiveData.
 * Create instances through newInstance so the arguments exist before initViewData reads them.
 */
package com.calrovel.module_user.dialog

import android.os.Bundle
import android.view.Gravity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.dialog.ItemListDialog
import com.meldenix.vm.FragmentVmFac
import com.calrovel.module_user.viewmodel.BlackReportViewModel
import com.calrovel.user.R
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.cons.ConstantCacha

import kotlinx.android.synthetic.main.dialog_black_report.*

class BlackReporDialog : BasicDialogFragment() {

    var uid = 0
    var name = ""
    // Created lazily on first use, so the fragment must be attached to an activity by then or
    // activity!! throws.
    val viewModel by viewModels<BlackReportViewModel> { FragmentVmFac(activity!!.application, arguments, this@BlackReporDialog) }


    override fun getViewLayoutId(): Int  = R.layout.dialog_black_report

    init {
        applyGravityStyle(Gravity.CENTER)
        applyCancelable(true)
    }

    override fun initViewData() {
        arguments?.let {
            // A missing "uid" key leaves 0, and a missing "name" becomes the text "null" through
            // toString.
            uid = it.getInt("uid")
            name = it.getString("name").toString()
        }


        rePort.setOnClickListener {
            val repostList = ConstantCacha.repostList
            val addEventDialog = ItemListDialog.newInstance(repostList)
            addEventDialog.show(childFragmentManager, "")
            addEventDialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener() {
                override fun onDialogPositiveClick(d: DialogFragment, any: Any) {
                    // Only String selections trigger a report, and other item types are ignored.
                    if (any is String) {
                        viewModel.reportUser(any, uid)
                    }
                }

            })
        }

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvBlack.setOnClickListener {
            viewModel.addToBlacklist(uid)
        }

    }

    override fun observeLiveData() {
        super.observeLiveData()

        viewModel.dissMissLiveData.observe(this, Observer<Unit?> {
            dismiss()
        })

    }


    companion object {
        fun newInstance(uid: Int, name: String, isMember: Boolean): BlackReporDialog {
            val fragment = BlackReporDialog()
            val bundle = Bundle()
            bundle.putInt("uid", uid)
            bundle.putString("name", name)
            bundle.putBoolean("isMyMember", isMember);
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
