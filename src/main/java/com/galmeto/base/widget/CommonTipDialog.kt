/*
 * Collects a tip dialog's title, content, confirm text, cancel-button flag and optional listener
 * through chained setters. build then asks QiyuUiProvider.mQiyuUiAdapter for the dialog fragment
 * with those values. Text fields that were never set stay empty strings, and the cancel button
 * defaults to shown.
 */
package com.galmeto.base.widget

import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.QiyuUiProvider

class CommonTipDialog{
    public class TipBuild{

        @JvmField
        var dialogListener: BaseDialogFragment.BaseDialogListener ?= null
        @JvmField
        var tittle = ""
        @JvmField
        var content = ""
        @JvmField
        var positiveText = ""

        @JvmField
        var isNeedCancelBtn = true

        public fun setTittle(tittle: String): TipBuild{
            this.tittle = tittle
            return this
        }

        public fun setContent(content: String): TipBuild{
            this.content = content
            return this
        }

        public fun setListener(listener: BaseDialogFragment.BaseDialogListener): TipBuild{
            this.dialogListener = listener
            return this
        }

        public fun setPositiveText(confirm: String): TipBuild{
            this.positiveText = confirm
            return this
        }

        public fun isNeedCancelBtn(isNeedCancelBtn: Boolean): TipBuild{
            this.isNeedCancelBtn = isNeedCancelBtn
            return this
        }

        public fun build(): BaseDialogFragment{
            // The fields are read when build runs, so a setter called afterwards does not change
            // the fragment already returned.
            val fragment =  QiyuUiProvider.mQiyuUiAdapter.getCommonTipDialog(tittle,content,isNeedCancelBtn,positiveText)
            // Without a listener the fragment is returned with no call to setDefaultListener.
            if (dialogListener != null){
                fragment.setDefaultListener(dialogListener!!)
            }
            return fragment
        }
    }
}
