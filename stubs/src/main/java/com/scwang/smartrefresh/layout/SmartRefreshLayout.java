// Stand-in for SmartRefreshLayout 1.1.x: SmartRefreshLayout (not the real library).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view. Pulling the content down past the header's height and
 * releasing refreshes (the refresh listener is called); pulling up at the end, or scrolling a
 * RecyclerView to its end, loads more (the load-more listener is called). The caller ends each
 * with finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    private View mRefreshContent;
    private View mScrollableView;
    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterNoMoreData = false;

    private int mState = STATE_NONE;
    private int mSpinner = 0;
    private final int mTouchSlop;
    private final int mFooterHeight;
    private float mTouchX;
    private float mTouchY;
    private ValueAnimator mReboundAnimator;

    private final RecyclerView.OnScrollListener mAutoLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1) && mEnableAutoLoadMore && canLoadMore()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub has no footer view, so pulling up only moves the content and 60 dp is a fixed
        // threshold. The library adds a footer and uses its height.
        mFooterHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
                placeHeader();
            } else if (mRefreshContent == null) {
                setContent(child);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshHeader)
                && (mRefreshHeader == null || child != mRefreshHeader.getView())) {
            setContent(child);
        }
    }

    private void setContent(View content) {
        mRefreshContent = content;
        mScrollableView = findScrollableView(content);
        if (mScrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) mScrollableView;
            recyclerView.removeOnScrollListener(mAutoLoadMoreListener);
            recyclerView.addOnScrollListener(mAutoLoadMoreListener);
        }
    }

    private static View findScrollableView(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            // With no header set, this stub adds a ClassicsHeader on attach, while the library's
            // default header creator supplies a BezierRadarHeader unless another creator is
            // registered.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveSpinner(mSpinner, false);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader.getView().getParent() == this) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Behind the content: it shows only once the content moves down.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        placeHeader();
        return this;
    }

    private void placeHeader() {
        View view = mRefreshHeader.getView();
        view.setTranslationY(mSpinner - headerHeight());
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // A new first page: later pages may load again.
        mFooterNoMoreData = false;
        if (mState != STATE_REFRESHING) {
            return this;
        }
        int delay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    mState = STATE_NONE;
                    animSpinner(0);
                }
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mFooterNoMoreData = true;
        return finishLoadMore();
    }

    /** Shows the header as if pulled and calls the refresh listener. */
    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    // ---- work ----

    private boolean canLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData && mState == STATE_NONE;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        int height = headerHeight();
        animSpinner(height);
        if (mRefreshHeader != null) {
            // In this stub only onMoving, onStartAnimator and onFinish reach the header. The
            // library also calls its onReleased and reports each state change to it.
            mRefreshHeader.onStartAnimator(this, height, height * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        // Here the content springs straight back while loading and finishLoadMore only resets the
        // state. The library keeps its footer shown while loading and then animates it away.
        animSpinner(0);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private int headerHeight() {
        if (mRefreshHeader == null) {
            return 0;
        }
        View view = mRefreshHeader.getView();
        int height = view.getMeasuredHeight();
        return height > 0 ? height : view.getMinimumHeight();
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(spinner);
        }
        if (mRefreshHeader != null) {
            placeHeader();
            if (spinner >= 0) {
                int height = headerHeight();
                float percent = height == 0 ? 0f : 1f * spinner / height;
                mRefreshHeader.onMoving(isDragging, percent, spinner, height, height * 2);
            }
        }
    }

    private void animSpinner(int target) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        if (mSpinner == target) {
            return;
        }
        mReboundAnimator = ValueAnimator.ofInt(mSpinner, target);
        mReboundAnimator.setDuration(REBOUND_DURATION);
        mReboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mReboundAnimator.start();
    }

    private boolean contentCanScroll(int direction) {
        View view = mScrollableView != null ? mScrollableView : mRefreshContent;
        return view != null && view.canScrollVertically(direction);
    }

    /**
     * Pulls start only by intercepting touches once the content cannot scroll further. The library
     * also takes pulls through nested scrolling, which this stub does not support.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NONE) {
                    break;
                }
                float dx = ev.getX() - mTouchX;
                float dy = ev.getY() - mTouchY;
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    break;
                }
                if (dy > 0 && mEnableRefresh && !contentCanScroll(-1)) {
                    mState = STATE_PULL_DOWN;
                    mTouchY = ev.getY();
                    return true;
                }
                if (dy < 0 && canLoadMore() && !contentCanScroll(1)) {
                    mState = STATE_PULL_UP;
                    mTouchY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_PULL_DOWN && mState != STATE_PULL_UP) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // In this stub the offset follows the finger at half rate with no upper bound,
                // while the library damps the pull as it nears its maximum drag height.
                int offset = (int) ((ev.getY() - mTouchY) * DRAG_RATE);
                offset = mState == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
                moveSpinner(offset, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int pulled = mState;
                mState = STATE_NONE;
                if (pulled == STATE_PULL_DOWN && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mSpinner >= headerHeight() && headerHeight() > 0) {
                    startRefresh();
                } else if (pulled == STATE_PULL_UP && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && -mSpinner >= mFooterHeight) {
                    startLoadMore();
                } else {
                    animSpinner(0);
                }
                return true;
            }
            default:
                return true;
        }
    }
}
