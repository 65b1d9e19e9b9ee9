package com.galmeto.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.galmeto.base.uitls.Utility
import com.quararen.ut.ViewUtil

/**
 * The small level badge: the level number on the badge background of its tier
 * (Utility.getSmallLevelBg).
 */
class SmallUserLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvLevel = TextView(context)

    init {
        tvLevel.setTextColor(Color.WHITE)
        tvLevel.textSize = 10f
        tvLevel.gravity = Gravity.CENTER
        tvLevel.includeFontPadding = false
        val padding = ViewUtil.dp2px(6)
        tvLevel.setPadding(padding, 0, padding, 0)
        addView(tvLevel, LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dp2px(16), Gravity.CENTER))
        setBackgroundResource(Utility.getSmallLevelBg(0))
    }

    /**
     * A level that is not a whole number shows as given, on the first tier's background.
     */
    fun setLevel(level: String?) {
        tvLevel.text = level ?: ""
        setBackgroundResource(Utility.getSmallLevelBg(level?.trim()?.toIntOrNull() ?: 0))
    }
}
