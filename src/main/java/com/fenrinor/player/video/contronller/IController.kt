package com.fenrinor.player.video.contronller

import com.fenrinor.player.PlayerStatusListener

/**
 * A controller view of a video player. The player registers it on its engine, so it follows the
 * play status like any PlayerStatusListener.
 */
interface IController : PlayerStatusListener
