package com.fenrinor.selsatec

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import com.fenrinor.happy_dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_common_tip.*

/**
 * The tip dialog CommonTipDialog.TipBuild builds through QiyuUiProvider: a title, a content text (simple html such as
 * <font> is honoured, "\n" breaks the line), a confirm button and, if asked for, a cancel button. The buttons report to
 * mDefaultListener and close the dialog.
 */
class CommonTipDialogImp : BaseDialogFragment() {

    init {
        applyGravityStyle(Gravity.CENTER)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_common_tip
    }

    override fun init() {
        val args = arguments ?: Bundle()
        val title = args.getString("title") ?: ""
        // An empty title hides the title line.
        tvTipTitle.text = title
        tvTipTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        tvTipContent.text = Html.fromHtml((args.getString("content") ?: "").replace("\n", "<br>"))
        val positiveText = args.getString("positiveText") ?: ""
        if (positiveText.isNotEmpty()) {
            tvTipConfirm.text = positiveText
        }
        tvTipCancel.visibility = if (args.getBoolean("isNeedCancelBtn", true)) View.VISIBLE else View.GONE
        tvTipConfirm.setOnClickListener {
            mDefaultListener?.onDialogPositiveClick(this, Unit)
            dismiss()
        }
        tvTipCancel.setOnClickListener {
            mDefaultListener?.onDialogNegativeClick(this, Unit)
            dismiss()
        }
    }

    companion object {
        fun newInstance(
            title: String,
            content: String,
            isNeedCancelBtn: Boolean,
            positiveText: String
        ): CommonTipDialogImp {
            return CommonTipDialogImp().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putBoolean("isNeedCancelBtn", isNeedCancelBtn)
                    putString("positiveText", positiveText)
                }
            }
        }
    }
}
