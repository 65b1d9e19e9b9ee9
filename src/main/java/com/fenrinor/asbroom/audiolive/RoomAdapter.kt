package com.fenrinor.asbroom.audiolive

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.weight.VerticalAdapter
import com.quararen.imageloader.ImageLoader

/**
 * One full-screen page per room for the vertical room pager. A page shows the room's cover image,
 * the subclass's cover layout on top of it, and an empty holder into which the activity moves the
 * live room's content when the page becomes current.
 */
abstract class RoomAdapter<S : RoomSession> : VerticalAdapter<S>(0) {

    /**
     * The view laid over the cover image of every page, or null for none.
     */
    abstract fun getCoverLayout(parent: ViewGroup): View?

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val page = FrameLayout(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val coverImage = ImageView(parent.context)
        coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
        coverImage.tag = TAG_COVER_IMAGE
        page.addView(coverImage, FrameLayout.LayoutParams(-1, -1))
        getCoverLayout(page)?.let { page.addView(it) }
        val roomHolder = FrameLayout(parent.context)
        roomHolder.tag = TAG_ROOM_HOLDER
        page.addView(roomHolder, FrameLayout.LayoutParams(-1, -1))
        return createBaseViewHolder(page)
    }

    override fun convert(helper: BaseViewHolder, item: S) {
        val coverImage = helper.itemView.findViewWithTag<ImageView>(TAG_COVER_IMAGE)
        val cover = item.roomCoverImg
        if (cover.isNullOrEmpty()) {
            coverImage.setImageDrawable(null)
        } else {
            ImageLoader.with(coverImage).setUrl(cover).into(coverImage)
        }
    }

    companion object {
        private const val TAG_COVER_IMAGE = "room_cover_image"
        private const val TAG_ROOM_HOLDER = "room_content_holder"

        /**
         * The holder of a page made by this adapter, into which the room content goes.
         */
        fun findRoomHolder(page: View): ViewGroup? = page.findViewWithTag(TAG_ROOM_HOLDER)
    }
}
