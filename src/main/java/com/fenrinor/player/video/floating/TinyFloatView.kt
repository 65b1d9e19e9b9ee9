/*
 * Lets a floating video container be dragged across the screen, but only while the parentWindType
 * callback returns the window type constant. In that mode, onInterceptTouchEvent records the down
 * position and takes the gesture from its children once movement passes a fixed slop. onTouchEvent
 * then moves the view by shifting its translation. downX and downY are shared by both handlers and
 * are reset on every move, so each move applies only the change since the previous event. Child
 * views are looked up through a per-id cache.
 */
package com.fenrinor.player.video.floating

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.fenrinor.player.utils.LogUtil
import com.fenrinor.player.utils.PalyerUtil
import kotlin.math.abs

class TinyFloatView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {



    /**
     * Supplied by the owner; while it is unset, the view never intercepts touches or drags.
     */
    var parentWindType: (() -> Int)? = null
    var downX = 0.0f
    var downY = 0.0f
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.rawX
            downY = event.rawY
            return super.onInterceptTouchEvent(event)

        } else if (event.action == MotionEvent.ACTION_MOVE) {
            // Example: with a slop of 20, a move of 25 px on x returns true, and the rest of the
            // gesture goes to onTouchEvent. A move of 15 px on both axes leaves the gesture with
            // the children.
            if (parentWindType?.invoke() == SYSTEM_ALERT_WINDOW) {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                return if (abs(dx) > DEFAULT_SCALED_TOUCH_SLOP
                    || abs(dy) > DEFAULT_SCALED_TOUCH_SLOP
                ) {
                    true
                } else {
                    false
                }
            } else {
                return super.onInterceptTouchEvent(event)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wm = MeasureSpec.getMode(widthMeasureSpec)
        val ws = MeasureSpec.getSize(widthMeasureSpec)
        val hm = MeasureSpec.getMode(heightMeasureSpec)
        val hs = MeasureSpec.getSize(heightMeasureSpec)
        LogUtil.log("   TinyFloatView onMeasure$hs    w$ws")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun translateBy(deltaX: Float, deltaY: Float) {
        if (deltaX == 0.0f && deltaY == 0.0f) {
            return
        } else {
            this.translationX = this.translationX + deltaX
            this.translationY = this.translationY + deltaY
        }
    }

    /**
     * Returns the view to its laid-out position, undoing every drag.
     */
    fun resetTranslation() {
        this.translationX = 0.0f
        this.translationY = 0.0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (parentWindType?.invoke() == SYSTEM_ALERT_WINDOW) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    // Returning true claims the gesture so that later move events reach this view.
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - downX
                    val deltaY = event.rawY - downY
                    val screenWidth = PalyerUtil.getScreenWidth(context)
                    val screenHeight = PalyerUtil.getScreenHeight(context)
                    // Resetting the origin makes the next delta relative to this event rather than
                    // to the first touch.
                    downX = event.rawX
                    downY = event.rawY
                    // only move while the view stays fully on screen
                    if (!(x + deltaX < 0) && !(x + deltaX + width > screenWidth)) {
                        if (!(y + deltaY < 0) && !(y + deltaY + height > screenHeight)) {
                            translateBy(deltaX, deltaY)
                        }
                    }
                    return true
                }
            }
        } else return super.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedViewById(i: Int): View? {
        var cache: HashMap<Int, View?> = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view: View? = cache.get(i)
        if (view == null) {
            view = findViewById(i)
            cache.put(i, view)
        }
        return view
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    companion object {
        // parent window type in which the view can be dragged
        private const val SYSTEM_ALERT_WINDOW = 23
        private const val DEFAULT_SCALED_TOUCH_SLOP = 20f
    }
}
