/*
 * Adds setters for an empty view's tip text and for its icon, given as a resource id or a bitmap.
 */
package com.galmeto.base.widget

import android.graphics.Bitmap

import com.quararen.refresh.IEmptyView

interface AbsEmptyView : IEmptyView{
    fun setEmptyTips(noDataContent: String)
    fun setEmptyIcon(imgResource: Int)
    fun setEmptyIcon(bm: Bitmap)
}
