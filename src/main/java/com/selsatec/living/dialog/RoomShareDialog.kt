/*
 * Shares the current room to WeChat as a webpage message from a cancelable bottom dialog. On open
 * it starts two independent async jobs, a 20x20 avatar thumbnail load and a server fetch for the
 * title, description and share link. Both write into local variables captured by the WeChat click
 * listener. The tap sends whatever has arrived by then. An early tap can therefore share an empty
 * title and description, the default link and no thumbnail.
 */
package com.selsatec.living.dialog

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.selsatec.constant.LoginRes
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.ut.AppCache
import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.selsatec.living.R
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.service.room.RoomReposity
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import kotlinx.android.synthetic.main.dialog_room_share.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RoomShareDialog : BasicDialogFragment() {

    init {
        applyGravityStyle(Gravity.BOTTOM)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_room_share
    }

    override fun initViewData() {
        Glide.with(requireActivity()).load(PreLoadResHelper.getRemoteRes(LoginRes(), "login_main_weixin_white")).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivWx)
        // A non-null cast, so a missing session or a different session type throws here.
        val sessionData = LivingRoomManager.getRoomSession() as LiveRoomSession
        val liveModel = sessionData.liveModel
        val uid = liveModel?.host?.uid
        val titleName = liveModel?.host?.username


        // This is the fallback link, base share url plus host uid. A null uid is appended as the
        // text "null".
        var url = WebUrlConfig.shareURL + uid
        val roleType = LivingRoomManager.getRoleType()
        var title = ""
        var description = ""
        var shareSesrvicesUrl: String? = url
        var bitmap: Bitmap? = null


        // On failure, bitmap stays null and the message is sent without a thumbnail.
        ImageLoader.with(AppCache.getApp()).setUrl(liveModel?.host?.avatar).setTargetSize(20, 20).load(object : ImageLoadListener {
            override fun onSuccess(myBitmap: Bitmap) {
                myBitmap?.let {
                    bitmap = myBitmap
                }
            }

            override fun onFailure(e: Throwable?) {
            }
        })


        lifecycleScope.launch {
            try {
                // The repository call runs on the IO dispatcher. The assignments below happen back
                // on the lifecycle scope's thread.
                val url = withContext(Dispatchers.IO) {
                    val reposity = ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    reposity.wxShareTitle("live")
                }
                title = url.title
                description = url.desc

                // Only replace the default share link when the server returns one
                if (!TextUtils.isEmpty(url.shareUrl)) {
                    // For example, shareUrl S, uid 42 and appId 7 give "S?uid=42_7".
                    shareSesrvicesUrl = url.shareUrl.toString() + "?uid=" + uid + "_" + EnvironmentConfig.appId
                }

            } catch (e: Exception) {
                // On failure, title and description stay empty and the fallback link is kept.
                e.printStackTrace()
            }
        }
        ivWx.setOnClickListener {
            dismiss()
            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = shareSesrvicesUrl
            val wxMediaMessage = WXMediaMessage(webpageObject)
            wxMediaMessage.title = title
            wxMediaMessage.description = description

            if (bitmap != null) {
                val thumbBmp = bitmap!!
                val bytes = WxLoginUtil.toJpegBytes(thumbBmp, true)
                // When conversion yields null bytes, no thumbnail is attached.
                if (bytes != null) {
                    wxMediaMessage.thumbData = bytes
                }
            }
            WxLoginUtil.shareMessage(wxMediaMessage)
        }

    }


}
