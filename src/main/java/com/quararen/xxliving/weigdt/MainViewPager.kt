package com.quararen.xxliving.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Touch interception is off by default.
 */
class MainViewPager : ViewPager {
    /**
     * 是否拦截触摸事件
     * true 表示 当前viewPager 自己响应滑动事件 拦截事件
     * false 表示 不能滑动当前viewPager呀，直接让父 ViewGroup滑动
     */
    var interceptTouchEnabled = false

    constructor(context: Context) : this(context, null as? AttributeSet?)

    /**
     * false leaves child touches alone; true lets the pager's own drag detection decide.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptTouchEnabled) super.onInterceptTouchEvent(ev) else false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs as AttributeSet?) {}
}
