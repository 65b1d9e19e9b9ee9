/*
 * Always returns a new NativeEngine built from the given context, typed as IPlayer.
 */
package com.fenrinor.player.audio

import android.content.Context

import com.fenrinor.player.IPlayer
import com.fenrinor.player.engine.NativeEngine

object HappyPlayerHelper {

    fun createPlayer(context: Context): IPlayer{
        return NativeEngine(context)
    }
}
