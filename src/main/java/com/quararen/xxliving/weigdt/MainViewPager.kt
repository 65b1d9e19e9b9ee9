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
     * Never defers to super: false leaves child touches alone; true intercepts every gesture from
     * ACTION_DOWN, taps included.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouchEnabled
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs as AttributeSet?) {}
}
