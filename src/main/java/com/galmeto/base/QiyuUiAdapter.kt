/*
 * Contract for building a common tip dialog, stored in QiyuUiProvider.
 */
package com.galmeto.base

import com.fenrinor.happy_dialog.BaseDialogFragment

interface QiyuUiAdapter {

    fun getCommonTipDialog(
        title: String,
        content: String,
        isNeedCancelBtn: Boolean,
        positiveText: String
    ): BaseDialogFragment

}
