// Stand-in for the Sobot SDK's grid pager (com.sobot.chat.widget.horizontalgridpage.PagerGridSnapHelper):
// not the real library. A SnapHelper that makes a PagerGridLayoutManager settle on whole pages:
// a drag ends on the nearest page, a fling moves one page in its direction.
package com.sobot.chat.widget.horizontalgridpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * The fling threshold is a fixed constant here and the default SnapHelper scroller is used, while
 * the SDK helper lets the threshold be set with setFlingThreshold and scrolls with its own page
 * scroller.
 */
public class PagerGridSnapHelper extends SnapHelper {
    /** Fling speed (pixels per second) above which a fling turns the page. */
    private static final int FLING_THRESHOLD = 1000;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return out;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.getPosition(targetView) / manager.getOnePageSize();
        int distance = manager.distanceToPage(page);
        if (manager.getOrientation() == PagerGridLayoutManager.HORIZONTAL) {
            out[0] = distance;
        } else {
            out[1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int page = manager.findNearestPage();
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child != null && manager.getPosition(child) / manager.getOnePageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getItemCount() == 0 || manager.getPageLength() <= 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.getOrientation() == PagerGridLayoutManager.HORIZONTAL ? velocityX : velocityY;
        int length = manager.getPageLength();
        int offset = manager.getScrollOffset();
        int page;
        if (velocity > FLING_THRESHOLD) {
            page = offset / length + 1;
        } else if (velocity < -FLING_THRESHOLD) {
            page = offset / length;
            if (offset % length == 0) {
                page--;
            }
        } else {
            page = manager.findNearestPage();
        }
        page = Math.max(0, Math.min(page, manager.getPageCount() - 1));
        return page * manager.getOnePageSize();
    }
}
