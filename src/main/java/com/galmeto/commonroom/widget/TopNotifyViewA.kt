/*
 * A TopNotifyView whose order is 1, so isSameTrack accepts only beans with order 1. Its view
 * lookups use a cache of its own.
 */
package com.galmeto.commonroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap

class TopNotifyViewA : TopNotifyView {
    /**
     * Replaces the base viewCache, which stays unused here because both cache methods are
     * overridden.
     */
    private var viewCache7: HashMap<Int, View?>? = null

    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun findViewCached(id: Int): View? {
        if (viewCache7 == null) {
            viewCache7 = HashMap()
        }
        var view = viewCache7!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache7!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache7?.clear()
    }

    override fun getOder(): Int {
        return 1
    }
}
