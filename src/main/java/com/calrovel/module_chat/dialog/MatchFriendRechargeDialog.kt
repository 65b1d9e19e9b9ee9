/*
 * Shows a recharge prompt with a fixed bundled header image. The recharge button opens a
 * full-height web payment sheet for the current user and then closes this dialog, while the close
 * button only dismisses it.
 */
package com.calrovel.module_chat.dialog

import com.quararen.imageloader.ImageLoader
import com.calrovel.module_chat.R
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.dialog_mf_recharge.*

class MatchFriendRechargeDialog : BasicDialogFragment() {
    private fun openRechargePage() {
        WebBottomDialog.newInstance(
            WebTransportModel().apply {
                uid = UserInfoManager.getUserId()
                // This is the same URL that ChatRechargeDialog builds, except that spay_type is 34
                // rather than 40.
                url = "${WebUrlConfig.appPayToastNew}?cid=1&spay_type=${34}"
            },
            heightRatio = 1.0
        ).show(parentFragmentManager, "")
        // The sheet is shown on the parent manager, so it stays open after this dismiss().
        dismiss()
    }

    override fun getViewLayoutId() = R.layout.dialog_mf_recharge

    override fun initViewData() {
        ivLiveHead.setImageResource(R.drawable.login_live_img5)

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
