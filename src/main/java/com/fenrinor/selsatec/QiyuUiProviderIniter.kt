/*
 * Installs the adapter through which QiyuUiProvider builds its common tip dialogs, passing title,
 * content, cancel-button flag and positive text to CommonTipDialogImp.newInstance.
 */
package com.fenrinor.selsatec

import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.QiyuUiAdapter
import com.galmeto.base.QiyuUiProvider

object QiyuUiProviderIniter {
    fun init() {
        QiyuUiProvider.mQiyuUiAdapter = object :QiyuUiAdapter{
            override fun getCommonTipDialog(title: String, content: String, isNeedCancelBtn: Boolean, positiveText: String): BaseDialogFragment {
               return  CommonTipDialogImp.newInstance(title,content,isNeedCancelBtn,positiveText)
            }

        }
    }
}
