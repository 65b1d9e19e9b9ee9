/*
 * Shows a recharge prompt: the recharge button opens a full-height web payment sheet for the
 * current user and then closes this dialog, while the close button only dismisses it.
 */
package com.calrovel.module_chat.dialog

import com.calrovel.module_chat.R
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.dialog_chat_recharge.*

class ChatRechargeDialog : BasicDialogFragment() {
    private fun openRechargePage() {
        WebBottomDialog.newInstance(
            WebTransportModel().apply {
                uid = UserInfoManager.getUserId()
                // The query fixes cid to 1 and spay_type to 40; MatchFriendRechargeDialog builds
                // the same URL with 34 instead.
                url = "${WebUrlConfig.appPayToastNew}?cid=1&spay_type=${40}"
            },
            heightRatio = 1.0
        ).show(parentFragmentManager, "")
        // The sheet goes on the parent fragment manager rather than this dialog's child manager,
        // so dismissing here does not take it down.
        dismiss()
    }

    override fun getViewLayoutId() = R.layout.dialog_chat_recharge

    override fun initViewData() {

        tvRecharge.setOnClickListener {
            openRechargePage()
        }

        tvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
