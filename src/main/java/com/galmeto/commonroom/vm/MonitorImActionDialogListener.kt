/*
 * Dialog listener whose dismiss handling only delegates to BaseDialogListener, adding no behaviour
 * of its own.
 */
package com.galmeto.commonroom.vm

import androidx.fragment.app.DialogFragment
import com.fenrinor.happy_dialog.BaseDialogFragment

class MonitorImActionDialogListener : BaseDialogFragment.BaseDialogListener(){
    override fun onDismiss(dialog: DialogFragment, any: Any) {
        super.onDismiss(dialog, any)
    }
}
