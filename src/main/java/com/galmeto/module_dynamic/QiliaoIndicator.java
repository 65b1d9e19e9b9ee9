/*
 * Draws one rounded, gradient-filled bar near the bottom of a MagicIndicator navigator and slides
 * it between tabs as the pager scrolls. The navigator hands in tab bounds through
 * onPositionDataProvide. On each onPageScrolled call the view blends the current tab's edges
 * toward the next tab's edges, writes the result into the shared rect, builds a new shader for the
 * paint and invalidates. onDraw only paints that rect, so nothing visible appears until position
 * data has arrived and at least one scroll callback has run. mode chooses which tab bounds the bar
 * follows.
 */
package com.galmeto.module_dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class QiliaoIndicator extends View implements IPagerIndicator {
    /**
     * Expected to hold one of the three MODE constants. setMode rejects other values, but a direct
     * write to this field skips that check, and any unknown value takes the centred-width branch
     * in onPageScrolled.
     */
    public int mode;
    public Paint paint;
    /**
     * Used as raw pixels in onDraw; unlike the other sizes set in init, it is not converted from
     * dp.
     */
    public float roundRadius;
    public float lineHeight;
    /**
     * Read only in MODE_WRAP_CONTENT, where it is the fixed bar width centred in each tab.
     */
    public float lineWidth;
    /**
     * Inset from both tab edges in MODE_EXACTLY and MODE_MATCH_EDGE; the wrap-content branch
     * ignores it.
     */
    public float xOffset;
    /**
     * Gap between the bar's bottom and the bottom of the view.
     */
    public float yOffset;
    public Interpolator startInterpolator = new LinearInterpolator();
    /**
     * The left edge uses startInterpolator and the right edge uses this one. Giving them different
     * curves lets the two edges travel at different rates, so the bar stretches during a swipe.
     */
    public Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Null until the navigator calls onPositionDataProvide; onPageScrolled returns early while it
     * is null or empty.
     */
    public List<PositionData> positionDataList;
    public List<Integer> colors;
    /**
     * Written by onPageScrolled and read by onDraw. It starts as an empty rect at the origin.
     */
    public android.graphics.RectF rect = new RectF();
    public static final int MODE_EXACTLY = 0;
    public static final int MODE_MATCH_EDGE = 1;
    public static final int MODE_WRAP_CONTENT = 2;


    /**
     * Sizes are converted from dp to pixels for the current screen. At density 2, the 8, 10 and 7
     * dp values become 16, 20 and 14 px.
     */
    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.dip2px(context, 8);
        lineWidth = UIUtil.dip2px(context, 10);
        yOffset = UIUtil.dip2px(context, 7);
        mode = MODE_MATCH_EDGE;
        roundRadius = 16;
    }


    public QiliaoIndicator(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The early return leaves rect untouched, so the bar from the last frame stays where it
        // was.
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        // next is the tab the page is moving toward. A positionOffset of 0 keeps the bar on
        // current; values near 1 place it almost on next.
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        // MODE_EXACTLY follows each tab's full bounds, pulled in by xOffset on each side.
        if (mode == MODE_EXACTLY) {
            leftX = current.mLeft + xOffset;
            nextLeftX = next.mLeft + xOffset;
            rightX = current.mRight - xOffset;
            nextRightX = next.mRight - xOffset;
        } else if (mode == MODE_MATCH_EDGE) {
            leftX = current.mContentLeft + xOffset;
            nextLeftX = next.mContentLeft + xOffset;
            rightX = current.mContentRight - xOffset;
            nextRightX = next.mContentRight - xOffset;
        } else {
            leftX = current.mLeft + (current.width() - lineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
            rightX = current.mLeft + (current.width() + lineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
        }


        // Each edge moves from its current value toward the next tab's value by the interpolated
        // fraction, then widens by 3 dp. With a linear interpolator, leftX 130, nextLeftX 230 and
        // offset 0.5 give 180; at density 2 this becomes 174 after subtracting 6 px.
        rect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset) - UIUtil.dip2px(getContext(), 3);
        rect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset) + UIUtil.dip2px(getContext(), 3);
        // The bar is anchored to the view's bottom. With height 60, lineHeight 16 and yOffset 14,
        // top is 30 and bottom is 46.
        rect.top = getHeight() - lineHeight - yOffset;
        rect.bottom = getHeight() - yOffset;


        //设置线性渐变
        LinearGradient linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, Color.parseColor("#F3455B"),
                Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
        // The gradient runs corner to corner across the new rect, so a new shader must be built on
        // every scroll to follow the bar. Any shader a caller sets through getPaint is replaced
        // here.
        paint.setShader(linearGradient);

        // Requests onDraw so the updated rect and shader are painted.
        invalidate();
    }

    /**
     * Selection needs no work here, because the bar position comes entirely from onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paints whatever rect the last scroll left. Changes to roundRadius show on the next
        // redraw; the size setters show only after the next onPageScrolled.
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

    }

    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        // The list is kept by reference. No redraw is requested here, so the bar first appears on
        // the next scroll callback.
        positionDataList = list;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.colors = Arrays.asList(colors);
    }

    /**
     * 获取线性插值器，用于锚点位置移动过程
     *
     * @return
     */
    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    /**
     * 设置锚点位置移动的插值器
     *
     * @param startInterpolator
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        // Falling back to linear ensures onPageScrolled never calls getInterpolation on null.
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }


    /**
     * 获取线性插值器，用于锚点大小变化过程
     *
     * @return
     */
    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    /**
     * 设置锚点大小变化的插值器
     *
     * @param endInterpolator
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        // The same null fallback as for the start interpolator.
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    /**
     * 获取锚点大小
     *
     * @return
     */
    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * 设置锚点大小
     *
     * @param lineHeight
     */
    public void setLineHeight(float lineHeight) {
        // Setters like this one do not invalidate. The new value takes effect when onPageScrolled
        // next rebuilds rect.
        this.lineHeight = lineHeight;
    }

    /**
     * 获取锚点的宽度
     *
     * @return
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 设置锚点的宽度
     *
     * @param lineWidth
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 获取锚点左右偏移的宽度
     *
     * @return
     */
    public float getXOffset() {
        return xOffset;
    }

    /**
     * 设置锚点左右偏移的宽度
     *
     * @param xOffset
     */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /**
     * 获取锚点向上偏移的距离
     *
     * @return
     */
    public float getYOffset() {
        return yOffset;
    }

    /**
     * 设置锚点向上偏移的距离
     *
     * @param yOffset
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /**
     * 获取锚点的圆角半径
     *
     * @return
     */
    public float getRoundRadius() {
        return roundRadius;
    }

    /**
     * 设置锚点的圆角半径
     *
     * @param roundRadius
     */
    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * 获取锚点样式
     *
     * @return
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置锚点的样式
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Only the three MODE constants are accepted; anything else throws and leaves the current
        // mode unchanged.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    /**
     * 获取Paint
     *
     * @return
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * 获取锚点的颜色值
     *
     * @return
     */
    public List<Integer> getColors() {
        return colors;
    }

}
