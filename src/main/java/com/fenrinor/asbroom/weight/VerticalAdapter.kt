/*
 * Makes a quick adapter repeat its data endlessly: with two or more items it reports
 * Integer.MAX_VALUE rows and maps each position back by modulo, so position 5 with 3 items shows
 * item 2.
 */
package com.fenrinor.asbroom.weight

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

abstract class VerticalAdapter<T>(res: Int) : BaseQuickAdapter<T, BaseViewHolder>(res, ArrayList()) {
    override fun getItem(position: Int): T? {
        return data[position % data.size]
    }

    override fun getItemCount(): Int {
        return if (data.isEmpty()) {
            0
        } else if (data.size == 1) {
            1
        } else Integer.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position % data.size)
    }
}
