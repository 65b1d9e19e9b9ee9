package com.galmeto.module_dynamic.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.galmeto.module_dynamic.TopicDetailsVm

/**
 * Drop-down of the topic sort orders (最新, 热门, 精华). show marks the current order; picking one
 * hides the layout and reports its key (TopicDetailsVm.tabNew, tabLike or tabFine). A tap beside
 * the options just hides it. It hides when its owner pauses.
 */
class TopicSortPopLayout : FrameLayout, LifecycleObserver {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var selectCallBack: ((String) -> Unit)? = null

    private val options = linkedMapOf(
        TopicDetailsVm.tabNew to "最新",
        TopicDetailsVm.tabLike to "热门",
        TopicDetailsVm.tabFine to "精华"
    )

    private val optionViews = HashMap<String, TextView>()

    init {
        visibility = View.GONE
        setBackgroundColor(Color.parseColor("#66000000"))
        setOnClickListener { hide() }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        options.forEach { (key, label) ->
            val option = TextView(context).apply {
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setPadding(padding * 2, padding, padding * 2, padding)
                setOnClickListener {
                    hide()
                    selectCallBack?.invoke(key)
                }
            }
            optionViews[key] = option
            column.addView(option)
        }
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setSelectCallBack(callBack: (String) -> Unit) {
        selectCallBack = callBack
    }

    fun show(current: String) {
        optionViews.forEach { (key, view) ->
            view.isSelected = key == current
            view.setTextColor(if (key == current) Color.parseColor("#FF4444") else Color.parseColor("#404040"))
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onOwnerPause() {
        hide()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy() {
        selectCallBack = null
    }
}
