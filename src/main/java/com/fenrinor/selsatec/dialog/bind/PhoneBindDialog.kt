/*
 * Runs a dialog that binds a phone number through an SMS code. Two text watchers copy the phone
 * and code fields into phoneNum and codeNum and switch the send and login buttons on or off.
 * Tapping send checks the number and asks SafeBindViewModel for a code. When the view model emits
 * on showTimeCountLiveData, the dialog shows the code field and starts a 60-second countdown. The
 * countdown ticks swap the send button for the login button and block resending until it finishes.
 * Login passes both stored values to bindPhone.
 */
package com.fenrinor.selsatec.dialog.bind

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.R
import com.fenrinor.selsatec.constant.MainRes
import com.meldenix.vm.FragmentVmFac
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.uitls.TimeCountUtil
import com.galmeto.base.uitls.VerificationUtils

class PhoneBindDialog : BasicDialogFragment() ,View.OnClickListener{

    @Suppress("DEPRECATION")
    private val bindVm: SafeBindViewModel by createViewModelLazy(SafeBindViewModel::class, { viewModelStore }, {
        FragmentVmFac(
            activity!!.application,
            arguments, this
        )
    })

    /**
     * The countdown lasts 60,000 ms and each tick shows whole seconds left, so 42,500 ms shows
     * "42s".
     */
    private var timeCounter = TimeCountUtil((1000 * 60).toLong())
    /**
     * Only updateCodeButton writes phoneNum and only updateLoginButton writes codeNum. Reading
     * either before its watcher has fired throws.
     */
    private lateinit var phoneNum :String
    private lateinit var codeNum :String

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_phone_bind
    }

    override fun initViewData() {

        applyCancelable(false)
        // This ties the counter to the dialog's lifecycle.
        lifecycle.addObserver(timeCounter)

        Glide.with(this).load(PreLoadResHelper.getRemoteRes(MainRes(),"phone_bind_close")).diskCacheStrategy(DiskCacheStrategy.ALL).into(requireView().findViewById<ImageView>(R.id.iv_cancel));
        // The button stays disabled until updateCodeButton sees exactly 11 characters.
        requireView().findViewById<Button>(R.id.btn_code).isEnabled = false
        requireView().findViewById<EditText>(R.id.etUserId).addTextChangedListener(mTextWatcher)
        requireView().findViewById<EditText>(R.id.etCode).addTextChangedListener(codeTextWatcher)
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat_bind).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_code).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_time_count).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        requireView().findViewById<ImageView> (R.id.ivAccountDel).setOnClickListener(this)
        // Each tick blocks resending and shows the login button. Finish re-enables the label as a
        // resend action.
        timeCounter.timeCountUtilListener = object : TimeCountUtil.TimeCountUtilListener {
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.tv_time_count).text = "重新发送"
                requireView().findViewById<TextView>(R.id.tv_time_count).isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<TextView>(R.id.tv_time_count).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv_time_count).text = (millisUntilFinished / 1000).toString() + "s"
                requireView().findViewById<Button>(R.id.btn_code).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_login).visibility = View.VISIBLE
            }

        }
    }

    override fun observeLiveData() {
        // Each emission shows the code input and restarts the countdown. The emitted value itself
        // is ignored.
        bindVm.showTimeCountLiveData.observe(this, Observer {
            requireView().findViewById<RelativeLayout>(R.id.rl_code_edit).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_code).visibility = View.GONE

            timeCounter.start()
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_cancel -> {
                dismiss()
            }
            R.id.ll_wechat_bind -> {

                WeChatBindDialog().show(parentFragmentManager, null)
                dismiss()
            }
            // The first send and the resend label share this path. The 11-character length only
            // enables the button, while machPhoneNum does the format check here.
            R.id.tv_time_count,R.id.btn_code -> {
                if (!VerificationUtils.machPhoneNum(phoneNum)) {
                    "手机号码格式不正确".asToast()

                } else {
                    // The callback toasts the message it receives and re-enables btn_code so the
                    // user can try again.
                    bindVm.sendSmsCode(cellphone = phoneNum, type = "4",{ it.asToast()
                        requireView().findViewById<Button>(R.id.btn_code).isEnabled = true
                    })

                }
            }
            R.id.btn_login -> {
                // This sends the latest watcher-captured values, which updateLoginButton requires
                // to be non-empty before enabling the button.
                bindVm.bindPhone(cellphone = phoneNum,code = codeNum)
            }
            R.id.ivAccountDel -> {
                // Clearing the text fires mTextWatcher, so the code button is disabled and this
                // delete icon is hidden again.
                requireView().findViewById<EditText>(R.id.etUserId).text.clear()
            }
        }
    }

    private fun updateLoginButton() {
        codeNum  = requireView().findViewById<EditText>(R.id.etCode).text.toString()
        // Both values must be non-empty. A code typed before any phone input finds phoneNum unset.
        requireView().findViewById<Button>(R.id.btn_login).isEnabled = codeNum.isNotEmpty()&&phoneNum.isNotEmpty()
        requireView().findViewById<Button>(R.id.btn_login).setTextColor(
            if (requireView().findViewById<Button>(R.id.btn_login).isEnabled) resources.getColor(R.color.white)
            else resources.getColor(R.color.color_bfbfbf)
        )
    }

    private fun updateCodeButton() {
        phoneNum  = requireView().findViewById<EditText>(R.id.etUserId).text.toString()
        // Only the length is checked, so any 11 characters enable sending. The real format check
        // happens in onClick.
        requireView().findViewById<Button>(R.id.btn_code).isEnabled = phoneNum .length == 11
        requireView().findViewById<Button>(R.id.btn_code).setTextColor(
            if (requireView().findViewById<Button>(R.id.btn_code).isEnabled) resources.getColor(R.color.white)
            else resources.getColor(R.color.color_bfbfbf)
        )
        // The delete icon appears only while there is text to clear.
        if (phoneNum .length>0) {
            requireView().findViewById<ImageView>(R.id.ivAccountDel).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivAccountDel).visibility = View.GONE
        }
    }
    private val mTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Reacting after the edit means updateCodeButton reads the field's final text.
        override fun afterTextChanged(s: Editable?) {
            updateCodeButton()
        }

    }

    private val codeTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every change to the code field re-checks whether login can be enabled.
        override fun afterTextChanged(s: Editable?) {
            updateLoginButton()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
