package com.calrovel.module_user.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager {
    public boolean slideEnabled = false;
    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attributeSet){
        super(context,attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When sliding is on, the pager's own drag detection decides. False leaves every touch with the pages and skips
        // the pager's own drag detection.
        if (slideEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    //设置是否开启滑动
    public void setSlide(boolean b) {
        slideEnabled = b;

    }
}
