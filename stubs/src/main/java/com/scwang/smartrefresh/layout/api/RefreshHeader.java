// Stand-in for SmartRefreshLayout 1.1.x: api.RefreshHeader (not the real library).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled down and while it refreshes. */
public interface RefreshHeader {
    View getView();

    /** The header is being pulled or released: offset pixels shown, percent of its height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Refreshing has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing is over; returns how many ms the header stays before it goes back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
