/*
 * FrameLayout that memoizes findViewById results by id in a lazily created map until
 * clearCachedViews empties it.
 */
package com.fenrinor.player.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class TextureContainer : FrameLayout{
    constructor(context: Context):super(context)
    constructor(context: Context,attrs: AttributeSet):super(context, attrs)

    private var viewCache: HashMap<Int,View?>? = null
    /**
     * Cached nulls count as misses, so absent ids are searched again on each call.
     */
    fun findCachedViewById(i: Int): View? {
        var cache: HashMap<Int, View?> = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view: View? = cache.get(i)
        if (view == null) {
            view = findViewById(i)
            cache.put(i, view)
        }
        return view
    }
    public fun clearCachedViews() {
        viewCache?.clear()
    }
}
