/*
 * Share picker dialog. Tapping either share target reports its channel string to mDefaultListener
 * and closes the dialog, while tapping the root closes it without reporting anything.
 */
package com.fenrinor.selsatec.dialog

import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.R
import kotlinx.android.synthetic.main.dialog_common_share.*

class CommonShareDialog : BaseDialogFragment(){

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_common_share
    }

    override fun init() {
        rlRoot.setOnClickListener {
            dismiss()
        }

        // The listener is optional; if none is set, the dialog still dismisses.
        shareMemory.setOnClickListener {
            mDefaultListener?.onDialogPositiveClick(this,"Wechat_Circle")
            dismiss()
        }
        shareWeiChat.setOnClickListener {
            mDefaultListener?.onDialogPositiveClick(this,"Wechat")
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
