/*
 * Builds a new engine for the given EngineType and context; the when must cover every enum
 * constant, so a new constant needs its own branch.
 */
package com.fenrinor.player.engine

import android.content.Context

import com.fenrinor.player.AbsPlayerEngine

object HappyEngineFactor {

    fun createEngine(context: Context, engineType: EngineType): AbsPlayerEngine {
        return when(engineType) {
            EngineType.IJK_PLAYER -> {
                IjkEngine(context)
            }
            EngineType.MEDIA_PLAYER -> {
                NativeEngine(context)
            }
        }
    }

}
