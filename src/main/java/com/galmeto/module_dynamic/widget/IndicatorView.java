/*
 * Draws a row of dots, one per ViewPager page, filling the current page's dot white and the others
 * black. setViewPager registers the view as a page listener, reads the page count and requests
 * layout. onMeasure and onDraw both rebuild the dot centres from pageCount, radius and spacing
 * through getItemInfo. onPageSelected stores the new index and redraws. The pager must already
 * have its adapter when setViewPager is called.
 */
package com.galmeto.module_dynamic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    /**
     * Rebuilt from scratch on every measure and draw, so it always matches the current pageCount.
     */
    public List<PointF> points;
    /**
     * Raw pixels, as is radius; neither is converted from dp.
     */
    public int spacing = 12;
    public Paint paint;
    public int radius = 10;
    public int startOffset;
    public int selectedIndex = 0;
    public int defaultSpacing = 12;
    public int totalWidth;
    public int totalHeight;
    public int touchSlop;
    public List<String> titles;
    public Paint secondaryPaint;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        points = new ArrayList<>();
        titles = new ArrayList<>();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        secondaryPaint=new Paint();

    }

    /**
     * Spaces dot centres 2*radius + spacing apart and sizes the view around them. With radius 10,
     * spacing 12 and 3 pages, the x values are 22, 54 and 86, y is 22, width is 108 and height is
     * 44. With 0 pages the loop is skipped and the width is 44.
     */
    private void getItemInfo() {
        int startX = radius + spacing;
        points.clear();
        int lastX = startX;
        for (int i = 0; i < pageCount; i++) {
            PointF point = new PointF();
            if (i > 0) {
                lastX = lastX + radius * 2 + spacing;
            }
            point.x = lastX;
            point.y = radius + spacing;
            points.add(point);
        }
        totalWidth = lastX + radius + spacing;
        totalHeight = (radius + spacing) * 2;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getItemInfo();
        // Dots are drawn only when there is more than one page; a single page shows nothing.
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                if (i == selectedIndex) {
                    paint.setColor(Color.parseColor("#ffffff"));
                } else {
                    paint.setColor(Color.parseColor("#000000"));
                }
                canvas.drawCircle(points.get(i).x, points.get(i).y, radius, paint);
            }
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getItemInfo();
        // The size is always taken from the dot layout, replacing whatever super.onMeasure chose
        // from the parent's specs.
        setMeasuredDimension(totalWidth, totalHeight);
    }

    /**
     * Stays 0 until setViewPager is called, so the view measures as an empty dot-sized box.
     */
    public int pageCount;

    public void setViewPager(ViewPager pager) {
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(this);
        // The count is read once. Pages added to the adapter later are not reflected until
        // setViewPager is called again.
        pageCount = pager.getAdapter().getCount();
        // The width depends on the page count, so both a new layout and a redraw are needed.
        requestLayout();
        invalidate();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
