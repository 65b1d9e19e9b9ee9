package com.galmeto.base.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows HTML-marked text (colours, bold and the like).
 */
class RichText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setRichText(html: String?) {
        text = if (html.isNullOrEmpty()) "" else Html.fromHtml(html)
    }
}
