/*
 * Wraps one value of any type with a view type number (default 1), which getItemType reports to
 * the adapter's multi-type lists.
 */
package com.calrovel.module_main

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * 模型
 */
class SearchItemModel<T>(private val data: T, private val itemViewType: Int = 1) :
    Serializable, MultiItemEntity {

    fun getData(): T {
        return data
    }

    fun getItemViewType(): Int {
        return itemViewType
    }

    override fun getItemType(): Int {
        return itemViewType
    }

}
