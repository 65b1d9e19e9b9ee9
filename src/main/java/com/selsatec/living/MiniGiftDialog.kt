/*
 * A room gift dialog that adds a header showing who receives the gift. At construction, the
 * receiver uid, avatar and name are taken from the current room host. Arguments from newInstance
 * replace them in initViewData. onContentAttached then draws the header from these fields, and
 * getHostUid hands the uid to the base dialog.
 */
package com.selsatec.living

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.gift.RoomGiftDialog
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.been.LiveRoomSession

/**
 * mini包的礼物弹窗，如果需要展示对象信息，直接传
 */
class MiniGiftDialog : RoomGiftDialog() {
    var receiverUid: String
    var receiverAvatar: String
    var receiverName: String

    /**
     * Returns whatever receiverUid holds at call time, so the result depends on whether
     * initViewData has already run.
     */
    override fun getHostUid(): String = receiverUid

    /**
     * Runs at construction; each field falls back to "" when there is no current LiveRoomSession.
     */
    init {
        this.receiverUid = LivingRoomManager.getRoomSession()?.hostUid ?: ""
        this.receiverAvatar =
            (LivingRoomManager.getRoomSession()  as? LiveRoomSession)?.liveModel?.host?.avatar ?: ""
        this.receiverName =
            (LivingRoomManager.getRoomSession()  as? LiveRoomSession)?.liveModel?.host?.username ?: ""
    }

    /**
     * The header is inflated without attaching it (false) and then appended, so it comes after any
     * views the base dialog already placed in contentView.
     */
    override fun onContentAttached(contentView: ViewGroup) {
        //添加收礼人的头部
        val headView = layoutInflater.inflate(R.layout.layout_gift_header, contentView, false)
        val ivReceiveAvatar = headView.findViewById<ImageView>(R.id.ivReceiveAvatar)
        val tvReceiveName = headView.findViewById<TextView>(R.id.tvReceiveName)
        headView.setBackgroundResource(R.drawable.shape_gift_head)
        ImageLoader.with(requireContext()).setUrl(receiverAvatar).into(ivReceiveAvatar)
        tvReceiveName.text = receiverName
        contentView.addView(headView)
    }

    override fun initViewData() {
        val arguments = arguments
        if (null != arguments) {
            // Each key falls back to the room host's value, and then to "", only when the argument
            // is missing.
            receiverUid = arguments.getString("sendToUidId") ?: LivingRoomManager.getRoomSession()?.hostUid ?: ""

            receiverAvatar = arguments.getString("sendToAvatar") ?:
            (LivingRoomManager.getRoomSession()  as LiveRoomSession).liveModel?.host?.avatar ?: ""

            receiverName = arguments.getString("sendToName") ?:
            (LivingRoomManager.getRoomSession()  as LiveRoomSession).liveModel?.host?.username ?: ""
        }
        // The fields are set before super.initViewData runs, so any base setup that calls
        // getHostUid gets the uid from the arguments.
        super.initViewData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * @param sendToUidId 送礼物对象的id
         * @param sendToAvatar 送礼物对象的头像
         * @param sendToName 送礼物对象的name
         */
        fun newInstance(sendToUidId: String, sendToAvatar: String, sendToName: String): MiniGiftDialog {
            val fragment = MiniGiftDialog()
            val args = Bundle()
            // These keys must match the ones initViewData reads. An empty string is not null, so
            // it still overrides the host fallback.
            args.putString("sendToUidId", sendToUidId)
            args.putString("sendToAvatar", sendToAvatar)
            args.putString("sendToName", sendToName)
            fragment.arguments = args
            return fragment
        }
    }
}
