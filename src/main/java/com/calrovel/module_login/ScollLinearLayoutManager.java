/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable pace. smoothScrollToPosition
 * builds a LinearSmoothScroller that reads scrollSpeed through getScrollSpeed each time it asks
 * for its per-pixel time, so the field can be changed between scrolls. setScrollSpeed scales by
 * screen density, which is why the constructor keeps the context.
 */
package com.calrovel.module_login;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScollLinearLayoutManager extends LinearLayoutManager {

    public Context context;
    /**
     * Milliseconds per pixel before division by density, so a bigger value means a slower scroll;
     * with density 3 the default 40 gives about 13.3 ms per pixel.
     */
    public float scrollSpeed=40f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
        this.context=context;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The scroller treats this as the time to travel one pixel, so dividing by density
                // makes each pixel quicker on denser screens.
                return getScrollSpeed(ScollLinearLayoutManager.this) / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating tells the scroller which direction to travel toward a position that
                // is not yet laid out.
                return ScollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        scroller.setTargetPosition(position);// 设置目标位置
        startSmoothScroll(scroller);//开启滑动定位
    }

    /**
     * 设置滑动速度
     * @param speedDiff 值越大滑动越慢
     */
    public void setScrollSpeed(float speedDiff) {
        // Example: density 2 and speedDiff 10 give 0.3*2 + 10 = 10.6, which replaces the default
        // 40.
        this.scrollSpeed = 0.3f*context.getResources().getDisplayMetrics().density + speedDiff;
    }

    /**
     * 获取滑动速度
     */
    public static float getScrollSpeed(ScollLinearLayoutManager manager) {
        return manager.scrollSpeed;
    }

}
