/*
 * Shows the agreement text and records acceptance. Two character ranges of the protocol string
 * become red, non-underlined links that open WebActivity with the user-agreement or privacy page.
 * Confirm saves the read-protocol flag in the login preferences, dismisses, then reports a
 * positive click to the default listener; cancel reports a negative click and dismisses without
 * saving.
 */
package com.calrovel.module_login.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View

import com.quararen.ut.SpUtil
import com.calrovel.module_login.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.cons.SPConstant

import kotlinx.android.synthetic.main.dialog_pro_tip.*

class ProtocolDialog : BasicDialogFragment() {

    init {
        // Not cancelable, so back presses and outside taps don't close it.
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_pro_tip
    }

    override fun initViewData() {

        // The span offsets 34–40 and 41–47 depend on the text of the protocol string; if that
        // string is shorter than 47 characters, setSpan throws IndexOutOfBoundsException.
        val texts = SpannableString(getString(R.string.protocol))
        texts.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {

                val model = WebTransportModel()
                model.title = "用户协议"
                // Only the country code is compared, so any locale whose country is not CN gets
                // the Hk URL. For example, a zh locale with country TW gets the same URL as an
                // English one.
                val local = resources.configuration.locale
                if (local.country == "CN") {
                    model.url = WebUrlConfig.lanprotocolscCh
                } else {
                    model.url = WebUrlConfig.lanprotocolscHk
                }

                activity?.also { WebActivity.Companion.launch(it, model) }

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = false
            }
        }, 34, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        texts.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {

                val model = WebTransportModel()
                model.title = "隐私政策"
                val local = resources.configuration.locale
                if (local.country == "CN") {
                    model.url = WebUrlConfig.privacyscCh
                } else {
                    model.url = WebUrlConfig.privacyscHk
                }

                context?.also { WebActivity.Companion.launch(it, model) }

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = false
            }
        }, 41, 47, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent.apply {
            text = texts
        }

        // LinkMovementMethod routes touches to the ClickableSpans; without it the links would not
        // respond. The transparent highlight hides the pressed-span background.
        tvContent.movementMethod =
            LinkMovementMethod.getInstance()

        tvContent.highlightColor =
            Color.TRANSPARENT

        btnCancel.setOnClickListener {
            mDefaultListener?.onDialogNegativeClick(this, Any())
            dismiss()
        }

        // The flag is written before dismiss and the listener call, so the listener already sees
        // the protocol as read.
        btnConfirm.setOnClickListener {
            SpUtil.get(SPConstant.Login.spName)
                .putBoolean(SPConstant.Login.KEY_IS_READ_PROTOCOL, true)
            dismiss()
            mDefaultListener?.onDialogPositiveClick(this, Any())

        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    companion object {
        fun newInstance() = ProtocolDialog()
    }
}
