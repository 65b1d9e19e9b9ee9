/*
 * Builds a new TrackManager for TopNotifyBean items, calling init on it before handing it back.
 */
package com.galmeto.commonroom.vm

import com.fenrinor.asbroom.roomui.trackGift.TrackManager
import com.galmeto.base.been.TopNotifyBean

object TopNotifyManagerProvider :()->TrackManager<TopNotifyBean>{
    override fun invoke(): TrackManager<TopNotifyBean> {
        return TrackManager<TopNotifyBean>().apply { init() }
    }

}
