// Stand-in for the Sobot SDK's grid pager (com.sobot.chat.widget.horizontalgridpage.PagerGridLayoutManager):
// not the real library. A RecyclerView.LayoutManager that lays items out page by page, rows x columns
// on each page, pages side by side (HORIZONTAL) or stacked (VERTICAL), and reports page count and
// selected page to its PageListener.
package com.sobot.chat.widget.horizontalgridpage;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers no page-turning calls such as prePage, nextPage or scrollToPage, which the SDK's manager
 * has, so pages change here only by scrolling or by scrolling to a position.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        /** The number of pages changed. */
        void onPageSizeChanged(int pageSize);

        /** The page with this index is now the one shown. */
        void onPageSelect(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private final int orientation;

    private int offsetX;
    private int offsetY;
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener pageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
        if (listener != null) {
            if (pageCount >= 0) {
                listener.onPageSizeChanged(pageCount);
            }
            if (pageIndex >= 0) {
                listener.onPageSelect(pageIndex);
            }
        }
    }

    int getOrientation() {
        return orientation;
    }

    int getOnePageSize() {
        return onePageSize;
    }

    int getPageCount() {
        return Math.max(0, pageCount);
    }

    int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Width (HORIZONTAL) or height (VERTICAL) of one page. */
    int getPageLength() {
        return orientation == HORIZONTAL ? getUsableWidth() : getUsableHeight();
    }

    int getScrollOffset() {
        return orientation == HORIZONTAL ? offsetX : offsetY;
    }

    /** The page closest to the current scroll position. */
    int findNearestPage() {
        int length = getPageLength();
        if (length <= 0 || pageCount <= 0) {
            return 0;
        }
        int page = (getScrollOffset() + length / 2) / length;
        return Math.max(0, Math.min(page, pageCount - 1));
    }

    /** Scroll distance from the current position to the start of the given page. */
    int distanceToPage(int page) {
        return page * getPageLength() - getScrollOffset();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        // Without a fixed height the grid is as tall as its rows of items (measured on the first item).
        if (heightMode != View.MeasureSpec.EXACTLY && state.getItemCount() > 0 && widthMode != View.MeasureSpec.UNSPECIFIED) {
            int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
            View first = recycler.getViewForPosition(0);
            ViewGroup.LayoutParams lp = first.getLayoutParams();
            int childHeightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth), View.MeasureSpec.EXACTLY),
                    childHeightSpec);
            int wanted = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            height = heightMode == View.MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
            setMeasuredDimension(width, height);
            return;
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        int itemCount = getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            offsetY = 0;
            setPageCount(0);
            setPageIndex(0);
            return;
        }
        setPageCount((itemCount + onePageSize - 1) / onePageSize);
        // Keep the offset inside the pages that exist now.
        int max = (pageCount - 1) * getPageLength();
        if (orientation == HORIZONTAL) {
            offsetX = Math.max(0, Math.min(offsetX, max));
            offsetY = 0;
        } else {
            offsetY = Math.max(0, Math.min(offsetY, max));
            offsetX = 0;
        }
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        setPageIndex(findNearestPage());
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int max = Math.max(0, (pageCount - 1) * getUsableWidth());
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int max = Math.max(0, (pageCount - 1) * getUsableHeight());
        int target = Math.max(0, Math.min(offsetY + dy, max));
        int consumed = target - offsetY;
        offsetY = target;
        offsetChildrenVertical(-consumed);
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            setPageIndex(findNearestPage());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int page = position / onePageSize;
        if (orientation == HORIZONTAL) {
            offsetX = page * getUsableWidth();
        } else {
            offsetY = page * getUsableHeight();
        }
        requestLayout();
    }

    /**
     * Uses a plain LinearSmoothScroller aimed at the page's first item, while the SDK's manager
     * scrolls with its own page smooth scroller.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position / onePageSize * onePageSize);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = distanceToPage(targetPosition / onePageSize);
        float direction = Math.signum(distance);
        return orientation == HORIZONTAL ? new PointF(direction, 0f) : new PointF(0f, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return orientation == HORIZONTAL ? Math.max(0, pageCount) * getUsableWidth() : getUsableWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getUsableHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return orientation == VERTICAL ? Math.max(0, pageCount) * getUsableHeight() : getUsableHeight();
    }

    /** The rectangle of an item in content coordinates (page 0 starts at 0,0). */
    private Rect itemRect(int position, Rect out) {
        int itemWidth = getUsableWidth() / columns;
        int itemHeight = getUsableHeight() / rows;
        int page = position / onePageSize;
        int index = position % onePageSize;
        int row = index / columns;
        int column = index % columns;
        int left = column * itemWidth;
        int top = row * itemHeight;
        if (orientation == HORIZONTAL) {
            left += page * getUsableWidth();
        } else {
            top += page * getUsableHeight();
        }
        out.set(left, top, left + itemWidth, top + itemHeight);
        return out;
    }

    /** Recycles the children that left the visible area and adds the items that entered it. */
    private void fill(RecyclerView.Recycler recycler) {
        int usableWidth = getUsableWidth();
        int usableHeight = getUsableHeight();
        Rect visible = new Rect(offsetX, offsetY, offsetX + usableWidth, offsetY + usableHeight);
        Rect rect = new Rect();
        List<Integer> attached = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (!Rect.intersects(visible, itemRect(position, rect))) {
                removeAndRecycleView(child, recycler);
            } else {
                attached.add(position);
            }
        }
        // Take back views that were scrapped by a layout pass and are still wanted below; the
        // rest of the scrap is recycled at the end.
        int itemCount = getItemCount();
        int length = getPageLength();
        if (length <= 0) {
            recycleScrap(recycler);
            return;
        }
        int firstPage = getScrollOffset() / length;
        int lastPage = Math.min((getScrollOffset() + length - 1) / length, Math.max(0, pageCount - 1));
        int itemWidth = usableWidth / columns;
        int itemHeight = usableHeight / rows;
        for (int page = firstPage; page <= lastPage; page++) {
            int start = page * onePageSize;
            int end = Math.min(start + onePageSize, itemCount);
            for (int position = start; position < end; position++) {
                if (attached.contains(position) || !Rect.intersects(visible, itemRect(position, rect))) {
                    continue;
                }
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, usableWidth - itemWidth, usableHeight - itemHeight);
                int left = rect.left - offsetX + getPaddingLeft();
                int top = rect.top - offsetY + getPaddingTop();
                layoutDecoratedWithMargins(view, left, top,
                        left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            }
        }
        recycleScrap(recycler);
    }

    private void recycleScrap(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void setPageCount(int count) {
        if (count == pageCount) {
            return;
        }
        pageCount = count;
        if (pageListener != null) {
            pageListener.onPageSizeChanged(count);
        }
    }

    private void setPageIndex(int index) {
        if (index == pageIndex) {
            return;
        }
        pageIndex = index;
        if (pageListener != null) {
            pageListener.onPageSelect(index);
        }
    }
}
