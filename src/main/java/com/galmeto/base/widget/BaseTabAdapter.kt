package com.galmeto.base.widget

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Supplies the tab views of a CustomTabLayout, one per title, and switches the pager when a tab
 * is clicked. Subclasses build each tab in getView, add it to getTargetListView, and restyle
 * the tabs in onPageSelected.
 */
abstract class BaseTabAdapter(private val list: MutableList<String>, private val viewPager: ViewPager) {

    private val targetListView = ArrayList<View>()

    fun getCount(): Int = list.size

    fun getTargetListView(): MutableList<View> = targetListView

    abstract fun getView(context: Context, position: Int): View

    abstract fun onPageSelected(position: Int)

    fun clickItem(position: Int) {
        viewPager.currentItem = position
    }
}
