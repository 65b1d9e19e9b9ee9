/*
 * Tab strip over a ViewPager. setAdapter fills a horizontal container with one view per title and
 * registers a page listener. That listener feeds scroll offsets to moveIndicator and selections to
 * the adapter. initBottomView may be called before or after setAdapter, because moveIndicator
 * reads the indicator each time. The pager and listener are kept so a later setAdapter can unhook
 * the old pager first.
 */
package com.galmeto.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs from a BaseTabAdapter, with an optional indicator view under the tabs that
 * follows the pager, centred under the current tab.
 */
class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * A generated id lets initBottomView place the indicator with a BELOW rule against this
     * container.
     */
    private val tabContainer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        id = View.generateViewId()
    }

    private var bottomView: View? = null

    private var adapter: BaseTabAdapter? = null

    private var pager: ViewPager? = null

    private var pageListener: ViewPager.OnPageChangeListener? = null

    init {
        addView(tabContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The indicator, placed below the tabs with its own size.
     */
    fun initBottomView(view: View) {
        // Any earlier indicator is removed so only one is ever attached.
        bottomView?.let { removeView(it) }
        bottomView = view
        // RelativeLayout params already on the view are reused to keep its size; anything else
        // becomes wrap_content.
        val lp = (view.layoutParams as? LayoutParams)
            ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.BELOW, tabContainer.id)
        addView(view, lp)
    }

    /**
     * Builds the tabs, follows the pager and selects defaultIndex.
     */
    fun setAdapter(adapter: BaseTabAdapter, viewPager: ViewPager, defaultIndex: Int) {
        this.adapter = adapter
        // Old tabs are cleared so a repeated setAdapter does not add the titles twice.
        tabContainer.removeAllViews()
        for (i in 0 until adapter.getCount()) {
            tabContainer.addView(adapter.getView(context, i))
        }
        // Unhooks the listener from the previous pager so that pager no longer drives these tabs.
        pageListener?.let { pager?.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                moveIndicator(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // Called directly as well as from the listener, so the tabs get styled for
                // defaultIndex even if the pager reports no selection.
                adapter.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        pager = viewPager
        pageListener = listener
        viewPager.addOnPageChangeListener(listener)
        viewPager.currentItem = defaultIndex
        adapter.onPageSelected(defaultIndex)
        // Tabs have no size until laid out.
        post { moveIndicator(defaultIndex, 0f) }
    }

    /**
     * The indicator's centre slides from the current tab's centre toward the next one by offset.
     * With tabs at 0 and 100, each 100 wide, and offset 0.25, the centre is 50 + 100 * 0.25 = 75.
     * A 20-wide indicator then gets translationX equal to the container's left plus 65.
     */
    private fun moveIndicator(position: Int, offset: Float) {
        val indicator = bottomView ?: return
        // With no tabs, or a position past the last tab, the indicator is left where it is.
        val current = tabContainer.getChildAt(position) ?: return
        val next = tabContainer.getChildAt(position + 1)
        val from = current.left + current.width / 2f
        // The last tab has no next tab, so the indicator stays under its centre.
        val to = if (next != null) next.left + next.width / 2f else from
        val center = from + (to - from) * offset
        // The tabs' left values are relative to the container, so the container's own left is
        // added.
        indicator.translationX = tabContainer.left + center - indicator.width / 2f
    }
}
