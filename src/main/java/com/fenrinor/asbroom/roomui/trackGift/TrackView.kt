package com.fenrinor.asbroom.roomui.trackGift

/**
 * A lane that shows notices (tracks) of the kind it accepts, queueing them itself.
 */
interface TrackView<T> {

    var finishedCall: (() -> Unit)?

    /** Whether [giftTrackMode] belongs on this lane. */
    fun isSameTrack(giftTrackMode: T): Boolean

    fun addTrack(mode: T)

    /** Drops the queued and shown tracks unless [keep] is true. */
    fun clearTrack(keep: Boolean)

    fun canShowTrack(): Boolean
}
