/*
 * Makes a short list of pages seem to loop in a ViewPager. It reports ten times as many positions
 * as there are real items, and maps each position back with a modulo before the subclass builds
 * the page. After each update it quietly moves the pager off the first and last positions. The
 * object a subclass returns must be the View it added to the container, because view matching and
 * removal treat it as one.
 */
package com.galmeto.commonroom.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galmeto.commonroom.widget.CarouselViewPager;

/**
 * 该轮播PagerAdapter使用时，需要继承为自定义的PagerAdapter，实现createPage方法，并提供itemCount。
 * <p>
 * 实现的目标是，在ViewPager中循环播放，可以左右滑动，达到无限循环播放的目标。
 * <p>
 * 其中，可以在{@link #createPage}中进行事件监听和事件处理，item点击事件等，但不可以损害播放效果。
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

	/**
	 * 倍数，在countItem中，图片个数超过1时候，计算值。
	 */
	public static final int LOOP_MULTIPLIER = 10;

	/**
	 * 持有该Adapter的轮播pager的引用。
	 */
	public V pager;

	public CarouselPagerAdapter(V pager) {
		this.pager = pager;
	}

	/**
	 * 该方法为子类实现，本轮播Adapter调用此方法根据正确index来构造相对应的轮播Page。
	 */
	public abstract Object createPage(ViewGroup container, int realPosition);

	/**
	 * 该方法需要子类提供，轮播的页面数量，在小于2时，则不轮播。
	 */
	@IntRange(from = 0)
	public abstract int getItemCount();

	/**
	 * <p>在第一个和最后一个时，不采用动画效果的跳转。
	 * <p>目的：第一个——从不同index向着第1个跳转时，亦或者在第一个page向着第最后1个page跳转时，禁用动画。
	 */
	@Override
	public final void finishUpdate(@NonNull ViewGroup container) {
		// With 0 or 1 items there is nothing to loop, so the pager is left where it is.
		if (getCount() <= 1) {
			return;
		}
		int position = pager.getCurrentItem();
		// 已经在第一个page的位置
		if (position == 0) {
			// Example with 3 items (30 positions): at 0 the pager jumps to 3, and at 29 it jumps
			// to 2. Both keep the same real index (0 and 2), so the content shown does not change.
			position = getItemCount();
			pager.setCurrentItem(position, false);
		} else if (position == getCount() - 1) {
			position = getItemCount() - 1;
			pager.setCurrentItem(position, false);
		}
	}

	/**
	 * 计算需要轮播时的页面总数，总数不超过int的最大值。
	 */
	@Override
	public final int getCount() {
		long count = getItemCount();
		if (count > 1) {
			count = getItemCount() * LOOP_MULTIPLIER;
			if (count > Integer.MAX_VALUE) {
				// count超过int最大值时，取最大值
				count = Integer.MAX_VALUE;
			}
		}
		return (int) count;
	}

	@Override
	public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/**
	 * The position is mapped back to a real index, e.g. position 17 with 3 items gives index 2.
	 */
	@Override
	public final Object instantiateItem(@NonNull ViewGroup container, int position) {
		// position，是多次轮播的ViewPager的位置编号，并非真实位置编号；所以需要先计算正确的值。
		return createPage(container, position % getItemCount());
	}

	@Override
	public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
