package com.quararen.lifcycleliveav.pushplayer

import android.os.Bundle

/**
 * Added to a pusher with [IPushPlayer.addController]; receives the pusher once, then every SDK
 * push event and network status in order.
 */
interface IPushPlayerController {
    fun attachPushPlayer(pushPlayer: IPushPlayer)

    fun onPlayEvent(event: Int, param: Bundle?)

    fun onNetStatus(status: Bundle)
}
