/*
 * Names the raw audio resource ids used by the sound layer as companion constants.
 */
package com.galmeto.commonroom.soundpool

import com.galmeto.commonroom.R

class MediaResConfig {
    companion object {
        val sendGiftRes = R.raw.send_gift
        val rewordCoinRes = R.raw.reword_coin
        val tsFiveRes = R.raw.ts_five
        val tsSixRes = R.raw.ts_six
        val tsNineRes = R.raw.ts_nine
    }
}
