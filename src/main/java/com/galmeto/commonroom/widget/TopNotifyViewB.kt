/*
 * A TopNotifyView whose order is 2, so isSameTrack accepts only beans with order 2. Its view
 * lookups use a cache of its own.
 */
package com.galmeto.commonroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.HashMap

class TopNotifyViewB : TopNotifyView {
    /**
     * Replaces the base viewCache, which stays unused here because both cache methods are
     * overridden.
     */
    private var viewCache8: HashMap<Int, View?>? = null


    constructor(context: Context) : super(context)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun findViewCached(id: Int): View? {
        if (viewCache8 == null) {
            viewCache8 = HashMap()
        }
        var view = viewCache8!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache8!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache8?.clear()
    }

    override fun getOder(): Int {
        return 2
    }
}
