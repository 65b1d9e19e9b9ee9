// Stand-in for BaseRecyclerViewAdapterHelper 2.x: listener.OnItemClickListener (not the real library).
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A touch listener for a RecyclerView that turns single taps on a row into
 * {@link #onSimpleItemClick}. Add it with {@code recyclerView.addOnItemTouchListener(...)}.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detectorFor(rv).onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        detectorFor(rv).onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private GestureDetector detectorFor(RecyclerView rv) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    handleTap(e);
                    return false;
                }
            });
        }
        return gestureDetector;
    }

    /**
     * In this stub every tap on a data row reports an item click, even a tap on a child view
     * registered with addOnClickListener, and rows show no pressed state. The library's
     * SimpleClickListener sends such taps to the child click instead.
     */
    private void handleTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
            int type = holder.getItemViewType();
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                    || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.FOOTER_VIEW) {
                return;
            }
            int position = holder.getLayoutPosition() - quickAdapter.getHeaderLayoutCount();
            if (position >= 0) {
                onSimpleItemClick(quickAdapter, child, position);
            }
        } else if (holder.getLayoutPosition() >= 0) {
            onSimpleItemClick(null, child, holder.getLayoutPosition());
        }
    }
}
