/*
 * Builds the text tabs for a ViewPager-backed tab strip and restyles them when a page is selected.
 * getView creates one TextView per title, keeps the first Context it receives and registers the
 * view in the base class's target list. onPageSelected walks that list so the tab at the selected
 * index gets 16sp white text and the rest get 14sp dimmed text.
 */
package com.selsatec.living.taskfragment.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quararen.ut.ViewUtil
import com.selsatec.living.R
import com.galmeto.base.widget.BaseTabAdapter

class TaskTabAdapter(list: MutableList<String>, viewpager: ViewPager) :BaseTabAdapter(list, viewpager) {
    var context: Context? = null
    val titles = list
    val viewPager = viewpager

    override fun getView(context: Context, position: Int): View {
        // Only the first Context is kept; onPageSelected dereferences it with !!, so it must run
        // after at least one getView call.
        if (this.context == null) {
            this.context = context
        }
        val view = TextView(this.context)
        var params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewUtil.dp2px(22f)
            )
        view.setPadding(ViewUtil.dp2px(20f), ViewUtil.dp2px(2f), ViewUtil.dp2px(20f), ViewUtil.dp2px(2f))
        view.gravity = Gravity.CENTER
        params.weight = 1f
        params.gravity = Gravity.CENTER
        view.layoutParams = params
        view.text = titles[position]
        view.setTextColor(context.resources.getColor(R.color.white))
        view.textSize = 16f
        view.setOnClickListener {
            // A tap hands the tab's position to the base class's clickItem.
            this@TaskTabAdapter.clickItem(position)
        }
        // onPageSelected matches tabs by their index in this list, so tabs must be added in
        // position order for the right one to highlight.
        getTargetListView().add(view)
        return view
    }

    override fun onPageSelected(position: Int) {
        getTargetListView().forEachIndexed { index, view ->
            if (view is TextView) {
                if (index == position) {
                    view.textSize = 16f
                    view.setTextColor(context!!.resources.getColor(R.color.white))
                } else {
                    view.textSize = 14f
                    view.setTextColor(context!!.resources.getColor(R.color.color80FFFFFF))
                }
            }

        }
    }

}
