package com.fenrinor.asbroom.roomui.bigGift

import android.view.View

/**
 * A view that plays one big gift animation at a time for a BigGiftManager.
 */
interface BigGiftView<T> {

    /** Set by the manager; the view calls it when a play has ended, normally or by error. */
    var finishedCall: (() -> Unit)?

    val isPlaying: Boolean

    fun getView(): View

    /** Starts playing [gigGiftMode]; false when the view is busy and did not take it. */
    fun play(gigGiftMode: T): Boolean

    fun clear()
}
