package com.galmeto.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.quararen.imageloader.ImageLoader
import com.quararen.ut.ViewUtil

/**
 * The list placeholder: an icon over a line of tips, centred. The icon can come from a
 * resource, a bitmap or a URL.
 */
class CommonEmptyView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AbsEmptyView {

    private val ivIcon = ImageView(context)

    private val tvTips = TextView(context)

    /**
     * What kind of empty state this is, as the caller numbers it; 0 until set. It does not
     * change what is shown.
     */
    private var errorType = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = ViewUtil.dp2px(30)
        setPadding(padding, padding, padding, padding)
        addView(ivIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        tvTips.gravity = Gravity.CENTER
        tvTips.textSize = 14f
        tvTips.setTextColor(0xFF808080.toInt())
        val tipsParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tipsParams.topMargin = ViewUtil.dp2px(12)
        addView(tvTips, tipsParams)
        ivIcon.visibility = GONE
        tvTips.visibility = GONE
    }

    override fun setEmptyTips(noDataContent: String) {
        tvTips.text = noDataContent
        tvTips.visibility = if (TextUtils.isEmpty(noDataContent)) GONE else VISIBLE
    }

    fun setEmptyTips(@StringRes resId: Int) {
        setEmptyTips(context.getString(resId))
    }

    override fun setEmptyIcon(imgResource: Int) {
        ivIcon.setImageResource(imgResource)
        ivIcon.visibility = VISIBLE
    }

    override fun setEmptyIcon(bm: Bitmap) {
        ivIcon.setImageBitmap(bm)
        ivIcon.visibility = VISIBLE
    }

    /**
     * Loads the icon from a URL; an empty URL leaves the icon hidden.
     */
    fun setEmptyIcon(url: String?) {
        if (TextUtils.isEmpty(url)) {
            ivIcon.visibility = GONE
            return
        }
        ivIcon.visibility = VISIBLE
        ImageLoader.with(context).setUrl(url).into(ivIcon)
    }

    fun setContentBackground(@ColorRes colorRes: Int) {
        setBackgroundColor(resources.getColor(colorRes))
    }

    fun setErrorType(type: Int) {
        errorType = type
    }
}
