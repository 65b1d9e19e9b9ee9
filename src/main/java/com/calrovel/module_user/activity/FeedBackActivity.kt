/*
 * Collects free-text feedback and passes it to FeedBackViewModel. A TextWatcher on the content
 * field enables the OK button only while the field holds text. Clicking the button reads the field
 * again and sends its content. No LiveData is observed, so this screen shows no result of the
 * send.
 */
package com.calrovel.module_user.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.calrovel.module_user.viewmodel.FeedBackViewModel
import com.calrovel.user.R
import com.galmeto.base.BaseActivity

@Route(path = "/userCenter/feedback")
class FeedBackActivity : BaseActivity() {
    private val viewModel by viewModels<FeedBackViewModel>(factoryProducer = {
        return@viewModels ActivityVmFac(application, intent.extras, this)
    })

    override fun getToolBarTitle(): String = "意见反馈"
    override fun isToolBarEnable(): Boolean = true


    /**
     * Only afterTextChanged does anything, so the button state is updated after every edit,
     * including deletions.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            updateSubmitButton()
        }
    }

    /**
     * Until the first edit, the button keeps whatever enabled state the layout gives it.
     */
    private fun updateSubmitButton() {
        val editText = findViewById<EditText>(R.id.etFeedBackContent)
        val inputText = editText.text.toString()
        val button = findViewById<Button>(R.id.btnOk)
        button.isEnabled = inputText.isNotEmpty()

    }

    /**
     * Empty content shows a toast instead of being sent. Whitespace-only text is not empty for
     * TextUtils.isEmpty, so it is sent.
     */
    private fun submitFeedback() {
        val editText = findViewById<EditText>(R.id.etFeedBackContent)
        val content = editText.text.toString()
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.tips_content_is_noempty, Toast.LENGTH_SHORT).show()
        } else if (!TextUtils.isEmpty(content)) {
            viewModel.sendFeedback(content)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_feed_back

    override fun initViewData() {
        initToolBar()
        findViewById<EditText>(R.id.etFeedBackContent).addTextChangedListener(textWatcher)
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            submitFeedback()
        }
    }

    override fun observeLiveData() {

    }
}
