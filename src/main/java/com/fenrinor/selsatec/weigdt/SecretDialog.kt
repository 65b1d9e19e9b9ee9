/*
 * Centered, cancelable password dialog whose field puts a space after each typed character and, on
 * a deletion, removes the last character together with its space, keeping the cursor at the end.
 * Confirm strips the spaces and passes the password to the default listener only when the length
 * is valid.
 */
package com.fenrinor.selsatec.weigdt

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.R
import com.galmeto.base.ext.asToast
import kotlinx.android.synthetic.main.dialog_room_secret.*

/**
 * 密码弹窗
 *
 */
class SecretDialog : BaseDialogFragment() {


    init {
        applyGravityStyle(Gravity.CENTER)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_room_secret
    }

    override fun init() {
        btnConfirm.setOnClickListener {
            var  pwd = secret_pwd.text.toString().replace(" ","")

            // Accepts only 6 to 8 characters after the spaces are removed; for example, "a b c d e
            // f " gives 6 and is accepted, while 5 or 9 show a toast and keep the dialog open.
            if(pwd.length>=9 || pwd.length<=5){
                context?.getString(R.string.secret_pwd_4)?.asToast()

            }else{
                this.mDefaultListener?.onDialogPositiveClick(this,pwd)
                dismiss()
            }

        }
        btnCancel.setOnClickListener {
            dismiss()
        }

        secret_pwd.isCursorVisible = false
        secret_pwd.addTextChangedListener(object : TextWatcher {
            var previous = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previous = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                var length = previous.length
                // Count 0 means text was removed; because the previous text ends with the added
                // space, cutting two characters drops both the character and its space, for
                // example "a b " becomes "a ".
                if (count == 0) { //changed=删除
                    if (length > 1) {
                        secret_pwd.setText(previous.substring(0, length - 2))
                    } else if (length == 1) {
                        secret_pwd.setText("")
                    }

                }
                // The setText below re-enters this watcher with count equal to the whole new text
                // length, at least 2, so this branch does not fire again.
                if (count == 1) { //changed = 添加一个字符
                    //添加空格，继续输入密码
                    secret_pwd.setText(s.toString() + " ")
                }

            }

            // Runs after every change, including each setText above, and puts the cursor at the
            // end so the next character is always appended.
            override fun afterTextChanged(s: Editable?) {
                // 然后添加光标位置
                secret_pwd.setSelection(secret_pwd.text.toString().length)
            }
        })
    }

}
