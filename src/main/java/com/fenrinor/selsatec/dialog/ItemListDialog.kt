/*
 * Bottom-anchored dialog that lists strings and returns the one tapped. newInstance stores the
 * list under "items". initViewData copies it into items, gives that list to a new MyAdapter, and
 * on a row click passes the string to mDefaultListener, then dismisses.
 */
package com.fenrinor.selsatec.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.selsatec.R
import com.galmeto.base.BasicDialogFragment
import kotlinx.android.synthetic.main.dialog_list.*

open class ItemListDialog : BasicDialogFragment(){

    init {
        applyGravityStyle(Gravity.BOTTOM)
    }

    // The adapter is lateinit and is created in initViewData, so reading it before then throws.
    lateinit var adapter: MyAdapter
    // Filled from arguments in initViewData; each setup replaces what is already
    // here.
    val items: ArrayList<String> = arrayListOf()

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_list
    }

    override fun initViewData() {
        arguments?.let {
            // If arguments exist without an "items" list, the !! throws. If there are no
            // arguments, this block is skipped and items keeps its old contents.
            val argItems = it.getStringArrayList("items")!!
            items.clear()
            items.addAll(argItems)
        }
        adapter = MyAdapter()
        dialogList.layoutManager = LinearLayoutManager(context)
        dialogList.adapter = adapter
        adapter.setNewData(items)
        // The clicked string comes from the adapter's data at the tapped position.
        adapter.setOnItemClickListener{ adapter, view, position ->
            mDefaultListener?.onDialogPositiveClick(this,adapter.data[position])
            dismiss()
        }
        // The safe call lets layouts without tvCancelView still work.
        tvCancelView?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(items: ArrayList<String>): ItemListDialog {
            val arguments = Bundle().apply {
                putStringArrayList("items", items)
            }
            return ItemListDialog().apply { this.arguments = arguments }
        }
    }

    // Each row writes its string into the strItem TextView of items_dialog.
    inner class MyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.items_dialog, arrayListOf()){
        override fun convert(helper: BaseViewHolder, item: String) {
            (helper.itemView.findViewById(R.id.strItem) as TextView).text = item
        }
    }
}
