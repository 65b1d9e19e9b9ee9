/*
 * Centered dialog that cannot be cancelled. It shows a remotely fetched youth-mode image and a
 * notice that contains the app name. One button routes to the youth page and the other dismisses
 * the dialog.
 */
package com.quararen.xxliving.dialog

import android.view.Gravity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.MainRes
import com.quararen.prouter.PRouter
import com.quararen.xxliving.R
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.helper.PreLoadResHelper
import kotlinx.android.synthetic.main.dialog_underage.*

class YouthModeDialog : BasicDialogFragment() {
    companion object {
        fun newInstance() = YouthModeDialog()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_underage
    }


    override fun initViewData() {
        var url = PreLoadResHelper.getRemoteRes(MainRes(), "home_pop_youth_white")
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivYouthPop)

        // Fills the placeholder in the under_age format string with the app name.
        tv_content.text = String.format(getString(R.string.under_age), getString(R.string.app_name))
        //直接去青少年
        llGoto.setOnClickListener {
            PRouter.navigate(activity, "/main/youth")
        }
        tvClose.setOnClickListener {
            dialog!!.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    init {
        // Set in init, during construction, so these settings are in place before the dialog is
        // shown.
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)

    }
}
