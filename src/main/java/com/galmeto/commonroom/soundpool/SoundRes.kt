/*
 * Pairs a loaded sound id with its latest stream id, where 0 means none.
 */
package com.galmeto.commonroom.soundpool

class SoundRes(var soundId: Int = 0, var streamId: Int = 0)
