package com.fenrinor.gift.page

import android.view.MotionEvent

/**
 * A page of the gift panel that pages its own grid sideways. The panel's pager asks the page
 * before it takes a horizontal drag for itself.
 */
interface IGiftPageFragment {

    /** True while the page can still scroll its own grid in the drag's direction. */
    fun interceptTouch(ev: MotionEvent): Boolean
}
