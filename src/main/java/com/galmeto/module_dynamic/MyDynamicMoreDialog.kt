/*
 * Bottom-aligned action menu for one moment, built through newInstance so the MomentModel travels
 * in the arguments bundle and survives recreation. init reads the model back, then shows Delete
 * when the moment's uid equals the signed-in user's id and Report otherwise. Delete asks for
 * confirmation in a CommonTipDialog; on confirm it runs deleteCallback and closes this menu.
 * Report opens DialogDynamicReport for the same moment, and Cancel just closes. The dialog
 * performs no deletion itself; it only invokes deleteCallback, which stays null unless the caller
 * sets it.
 */
package com.galmeto.module_dynamic

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.been.MomentModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.CommonTipDialog

class MyDynamicMoreDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(momentModel: MomentModel): MyDynamicMoreDialog {
            val fragment = MyDynamicMoreDialog()
            val bundle = Bundle()
            bundle.putParcelable("momentModel", momentModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs at construction, before any view exists, so the cancelable and bottom-gravity settings
     * apply to every instance.
     */
    init {
        applyCancelable(true)
        applyGravityStyle(Gravity.BOTTOM)
    }

    /**
     * Assigned in init from the arguments; reading it before then throws.
     */
    lateinit var momentModel: MomentModel
    var deleteCallback: (() -> Unit)? = null


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_dynamic_more
    }

    override fun init() {

        arguments?.let {
            momentModel = it.getParcelable("momentModel")!!
        }


        // uid is compared as a string, so the numeric user id is converted with toString first.
        if (momentModel.uid == UserInfoManager.getUserId().toString()) {
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReport).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReport).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            CommonTipDialog.TipBuild()
                .isNeedCancelBtn(true)
                .setContent("是否删除这条动态")
                .setPositiveText("删除")
                .setTittle("")
                .setListener(object : BaseDialogFragment.BaseDialogListener() {
                    // With deleteCallback left null, confirming only dismisses the menu.
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        super.onDialogPositiveClick(dialog, any)
                        deleteCallback?.invoke()
                        dismiss()
                    }
                }).build().applyCancelable(true).show(childFragmentManager, "")
        }

        requireView().findViewById<TextView>(R.id.tvReport).setOnClickListener {
            // Both child dialogs are shown on childFragmentManager, so they belong to this dialog.
            DialogDynamicReport.newInstance(momentModel).show(childFragmentManager, "")
        }

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

    }

}
