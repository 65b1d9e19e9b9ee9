/*
 * Each invocation of this function object constructs a separate BigGiftManager for
 * RoomBigSvgPlayable items.
 */
package com.galmeto.commonroom.vm

import com.fenrinor.asbroom.roomui.bigGift.BigGiftManager
import com.galmeto.base.widget.RoomBigSvgPlayable

object BgSvgManagerProvider :()-> BigGiftManager<RoomBigSvgPlayable> {
    override fun invoke(): BigGiftManager<RoomBigSvgPlayable> =
        BigGiftManager<RoomBigSvgPlayable>()
}
