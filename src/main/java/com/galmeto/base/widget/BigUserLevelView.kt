/*
 * Shows a user level as a badge. The layout is inflated into this FrameLayout at construction, and
 * the level text uses a font loaded from assets. The text size is recomputed from the measured
 * width on each measure pass. setLevel picks one of nine badge images by level range and hides the
 * number from level 101 up, where the image stands alone.
 */
package com.galmeto.base.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.quararen.ut.ViewUtil
import com.galmeto.base.R

class BigUserLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet ?= null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initViewView()
    }

    private fun initViewView() {
        View.inflate(getContext(), R.layout.view_user_leve_big, this)
        findViewById<TextView>(R.id.tvLevel).typeface = Typeface.createFromAsset(context.assets, "DINCond-Bold.otf")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Resizing is skipped while the view has no parent.
        if (parent == null) return
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 126 dp gives 20 * 1.5 = 30 as the text size, which
        // TextView.setTextSize reads as sp.
        val dp = ViewUtil.px2dp(size)
        // scale the level text with the view width (20 at a width of 84)
        val textSize = 20 * (dp / 84f)
        findViewById<TextView>(R.id.tvLevel).textSize = textSize
    }


    fun setLevel(level: String) {
        findViewById<TextView>(R.id.tvLevel).text = level
        // Visibility is restored on every call, because an earlier high level may have hidden the
        // number.
        findViewById<TextView>(R.id.tvLevel).visibility = View.VISIBLE
        // A non-numeric level makes parseInt throw NumberFormatException after the text has
        // already been set.
        val level_ = Integer.parseInt(level)
        // Ranges are checked from the highest down, so level 95 falls through to the 90 branch and
        // level 200 takes the 105 image.
        if (level_ >= 105) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_9)
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else if (level_ >= 104) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_8)
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else if (level_ >= 103) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_7)
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else if (level_ >= 102) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_6)
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else if (level_ >= 101) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_5)
            findViewById<TextView>(R.id.tvLevel).visibility = View.GONE
        } else if (level_ >= 90) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_4)
        } else if (level_ >= 60) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_3)
        } else if (level_ >= 30) {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_2)
        } else {
            findViewById<ImageView>(R.id.ivCover).setImageResource(R.drawable.flag_icon_level_stage_big_1)
        }
    }
}
