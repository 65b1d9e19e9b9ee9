/*
 * Snaps a RecyclerView one page at a time and centres the target child, but stops instead of
 * re-centring when the first item rests at the start or the last item sits flush with the end.
 * attachToRecyclerView keeps its own RecyclerView reference, and the fling handling, the snap
 * scroller and the edge check all read it, so attaching must come first. A fling snaps only when
 * it is faster than 3500 on either axis. The scroller from createSnapScroller asks
 * calculateDistanceToFinalSnap for the last offset once its target view is laid out.
 */
package com.fenrinor.absroom.weight;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
* 修复PagerSnapHelper滚动判断异常
 *
 */
public class FixPagerSnapHelper extends PagerSnapHelper {
    /**
     * Set only in attachToRecyclerView; read by onFling, the snap scroller's onTargetFound and
     * distanceToCenter.
     */
    public RecyclerView recyclerView;
    /**
     * Created on the first getVerticalHelper call and reused after that; horizontalHelper works
     * the same way.
     */
    @Nullable
    public OrientationHelper verticalHelper;
    @Nullable
    public OrientationHelper horizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Assigned before super, because SnapHelper's attach snaps the current view at once, and
        // that path reaches distanceToCenter, which reads this field.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager recLm, @NonNull View targetView) {
        // Index 0 holds x and index 1 holds y; an axis the layout manager cannot scroll stays 0,
        // so a vertical list gives {0, dy}.
        int[] out = new int[2];
        if (recLm.canScrollHorizontally()) {
            out[0] = distanceToCenter(recLm, targetView, getHorizontalHelper(recLm));
        } else {
            out[0] = 0;
        }
        if (recLm.canScrollVertically()) {
            out[1] = distanceToCenter(recLm, targetView, getVerticalHelper(recLm));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // Returns null for layout managers without scroll vectors, and snapFromFling then reports
        // no snap.
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel: at 480 dpi that is 0.0625 ms, so 1000 px takes
                // about 62 ms before deceleration is applied.
                return 30f / displayMetrics.densityDpi;
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (recyclerView == null) {
                    return;
                }
                // Once the target view is laid out, its remaining offset to centre becomes the
                // final decelerating step of the smooth scroll.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // Time comes from the longer axis; a zero offset, including the edge case in
                // distanceToCenter, gives zero time, so no update is made.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layManager = recyclerView.getLayoutManager();
        if (layManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // Slower flings return false, which lets RecyclerView run its ordinary fling.
        if (Math.abs(velocityY) > 3500 || Math.abs(velocityX) > 3500) {
            return snapFromFling(layManager, velocityX, velocityY);
        }
        return false;
    }


    private int distanceToCenter(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView, OrientationHelper helper) {
        // Child centre is its decorated start plus half its decorated size.
        int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
        int containerCenter;
        // With clipToPadding the centre lies in the padded area, e.g. start 40 and total space
        // 1000 give 540; otherwise it is half of getEnd.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        //第一个item位于起点，或最后一个item滑动到尽头时，停止滚动并不再吸附
        if ((helper.getDecoratedStart(targetView) == 0 && recyclerView.getChildAdapterPosition(targetView) == 0)
                || (helper.getDecoratedEnd(targetView) == helper.getEndAfterPadding() && recyclerView.getChildAdapterPosition(targetView) == recyclerView.getAdapter().getItemCount() - 1)) {
            // Both edge tests need exact pixel equality; stopScroll also cancels any smooth scroll
            // already running, and the 0 returned means no snap offset.
            recyclerView.stopScroll();
            return 0;
        }
        // A positive value means the child centre lies past the container centre, e.g. 700 - 540 =
        // 160 px still to scroll forward.
        return childCenter - containerCenter;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        // SnapHelper's createScroller delegates to createSnapScroller, so this is the anonymous
        // scroller defined above.
        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);

        if (smoothScroller == null) {
            return false;
        }

        // PagerSnapHelper picks the neighbouring page from the fling direction; NO_POSITION
        // returns false so RecyclerView flings normally.
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }
}
