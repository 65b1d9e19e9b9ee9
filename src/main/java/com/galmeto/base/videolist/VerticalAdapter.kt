/*
 * Turns the adapter's data into an endless repeating sequence: a non-empty list reports
 * Int.MAX_VALUE items, and each position wraps onto the data by modulo.
 */
package com.galmeto.base.videolist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class VerticalAdapter<T>(res: Int) : BaseQuickAdapter<T, BaseViewHolder>(res, ArrayList()){



    override fun getItem(position: Int): T? {
        return when(data.isEmpty()){
            true -> null
            else -> data.get(position % data.size)
        }
    }

    override fun getItemCount(): Int {
        return when(data.isEmpty()){
            true -> 0
            else -> Int.MAX_VALUE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(data.isEmpty()){
            true -> 0
            else -> super.getItemViewType(position % data.size)
        }
    }

}
