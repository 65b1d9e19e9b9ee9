package com.fenrinor.asbroom.roomui.bigGift

import android.view.View
import android.view.ViewGroup
import java.util.LinkedList

/**
 * Queues big gift animations and plays each on the first idle bound view, one after the other in
 * arrival order. Must be used on the main thread.
 */
class BigGiftManager<T> {

    private val queue = LinkedList<T>()

    private val views = ArrayList<BigGiftView<T>>()

    /**
     * Binds the views that play the animations. When [container] leaves the window (the room
     * screen is gone) the queue is dropped and the views are cleared and unbound.
     */
    fun bindSvgViews(container: ViewGroup, svgViews: List<BigGiftView<T>>) {
        svgViews.forEach { view ->
            if (!views.contains(view)) {
                view.finishedCall = { playNext() }
                views.add(view)
            }
        }
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                container.removeOnAttachStateChangeListener(this)
                queue.clear()
                svgViews.forEach {
                    it.clear()
                    it.finishedCall = null
                }
                views.removeAll(svgViews)
            }
        })
        playNext()
    }

    fun addPlayable(playable: T) {
        queue.add(playable)
        playNext()
    }

    private fun playNext() {
        while (queue.isNotEmpty()) {
            val idle = views.firstOrNull { !it.isPlaying } ?: return
            if (!idle.play(queue.peek())) return
            queue.poll()
        }
    }
}
