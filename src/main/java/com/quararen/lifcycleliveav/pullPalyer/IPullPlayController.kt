package com.quararen.lifcycleliveav.pullPalyer

import android.os.Bundle

/**
 * Added to a player with [ILivePlayer.addController]; receives the player once, then every SDK
 * play event and network status in order.
 */
interface IPullPlayController {
    fun attachPlayer(livePlayer: ILivePlayer)

    fun onPlayEvent(event: Int, param: Bundle?)

    fun onNetStatus(bundle: Bundle)
}
