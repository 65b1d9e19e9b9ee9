/*
 * Names two engines, each tagged with an integer typeValue of 1 or 2.
 */
package com.fenrinor.player.engine

enum class EngineType(val typeValue:Int){
    MEDIA_PLAYER(1),
    IJK_PLAYER(2)
}
