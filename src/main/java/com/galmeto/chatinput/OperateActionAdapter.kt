/*
 * Builds each cell in code as a single TextView, with the action's icon as its top compound
 * drawable and the name as its text, so no layout is inflated. convert refills that same view
 * whenever a cell is bound again.
 */
package com.galmeto.chatinput

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.chatinput.bean.OperateAction

/**
 * Grid cells of the operate panel: the icon above the label. Works on the list it is given, so the
 * owner changes that list and then notifies.
 */
internal class OperateActionAdapter(actions: MutableList<OperateAction>) :
    BaseQuickAdapter<OperateAction, BaseViewHolder>(actions) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The density turns the dp sizes below into pixels. At density 3, the 12dp padding becomes
        // 36px and the 6dp icon gap 18px.
        val dp = parent.resources.displayMetrics.density
        val cell = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            compoundDrawablePadding = (6 * dp).toInt()
            setPadding(0, (12 * dp).toInt(), 0, (12 * dp).toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        return createBaseViewHolder(cell)
    }

    override fun convert(helper: BaseViewHolder, item: OperateAction) {
        val cell = helper.itemView as TextView
        cell.text = item.name
        // All four drawables are set on each bind, so a reused cell never keeps an earlier icon.
        // An iconRes of 0 leaves the cell with its label only.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
    }
}
