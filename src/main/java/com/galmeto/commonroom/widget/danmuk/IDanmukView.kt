/*
 * Receiver of dispatched items that can also drop its pending ones.
 */
package com.galmeto.commonroom.widget.danmuk

interface IDanmukView<T> {
    fun addDanmaku(mode: T)
    fun clear()
}
