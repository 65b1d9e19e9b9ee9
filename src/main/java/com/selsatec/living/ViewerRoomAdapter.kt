/*
 * Room list adapter for viewers that supplies item_room_cover as each entry's cover view and
 * leaves all binding to RoomAdapter's convert.
 */
package com.selsatec.living

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.asbroom.audiolive.RoomAdapter
import com.galmeto.base.been.LiveRoomSession

class ViewerRoomAdapter : RoomAdapter<LiveRoomSession>() {
    override fun getCoverLayout(parent: ViewGroup): View? {
        // attachToRoot is false, so the view is returned unattached for the caller to add.
        return LayoutInflater.from(mContext).inflate(R.layout.item_room_cover, parent, false)
    }

    override fun convert(helper: BaseViewHolder, item: LiveRoomSession) {
        super.convert(helper, item)

    }
}
