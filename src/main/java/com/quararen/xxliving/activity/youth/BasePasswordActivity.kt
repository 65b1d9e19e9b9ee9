/*
 * Base for screens that take a four-character password. Each change to the input field's text is
 * mirrored into four display boxes, one character per box. The next button is enabled only when
 * exactly four characters are present. Subclasses call initViewData through super before wiring
 * the button, and read the typed text with getPassword.
 */
package com.quararen.xxliving.activity.youth

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quararen.xxliving.R
import com.galmeto.base.BaseActivity

open abstract class BasePasswordActivity : BaseActivity() {

    lateinit var tvPwds: Array<TextView>

    override fun initViewData() {
        initToolBar()
        tvPwds = arrayOf(findViewById(R.id.tv_ps_one),findViewById(R.id.tv_ps_two),findViewById(R.id.tv_ps_three),findViewById(R.id.tv_ps_four))
        val etInputPwd = findViewById<EditText>(R.id.etInputPwd)
        etInputPwd.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val s1 = s.toString()
                // Clearing every box first handles deletions: after typing "123" and deleting to
                // "12", the third box goes blank.
                tvPwds.forEach { it.setText("") }
                // A fifth character would index past the four-element tvPwds array, so the input
                // must stay at four characters or fewer.
                for(item in s1.indices){
                    tvPwds[item].text = s1.get(item).toString()
                }
                findViewById<Button>(R.id.btn_next).setEnabled(s1.length == 4)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }

    fun getPassword(): String =
        findViewById<EditText>(R.id.etInputPwd).text.toString()


}
