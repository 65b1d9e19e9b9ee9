/*
 * Binds followed-user rows with the name, location, accompanyDay text, avatar and live status, and
 * opens the room list when a row is tapped. A row whose online_live is "1" shows the living layout
 * and runs its amplitude animation. Other rows show the not-living label with the animation
 * stopped and reset. The attach and detach overrides pause and resume that animation as rows
 * scroll, using the living layout's visibility set in convert as the signal.
 */
package com.calrovel.module_main.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.selsatec.EnterRoomHelper
import com.quararen.imageloader.ImageLoader
import com.calrovel.module_main.MyAmplitudeView
import com.calrovel.module_main.R
import com.galmeto.base.been.LiveModel
import com.galmeto.base.widget.SquareRoundImageView

class MainFollowAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_main_follow, null) {


    /**
     * Holds the amplitude view of the most recently bound row. Every convert overwrites it.
     */
    var amplitudeView : MyAmplitudeView ? =null

    override fun convert(helper: BaseViewHolder, item: LiveModel) {

        // Passes a copy of the whole current data list plus this item's position. indexOf returns
        // the first equal entry, so duplicates open at the first match.
        helper.itemView.setOnClickListener {

            //跳转直播间
            EnterRoomHelper.enterRoom(
                ArrayList<LiveModel>().apply { addAll(data) },
                data.indexOf(item),
                "gz"
            )


        }
        helper.setText(R.id.tvUsername,item.host.username)
        // An empty address falls back to a fixed placeholder string.
        helper.setText(R.id.tvLocation,if (TextUtils.isEmpty(item.lbs.address)) "来自火星" else item.lbs.address)
        helper.setText(R.id.tvAccompanyDay,item.accompanyDay)

        val itemView = helper.itemView

        amplitudeView = itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp)

        // Both branches set both views, because a recycled holder may still show the other state.
        if (item.online_live.equals("1")){
            itemView.findViewById<TextView>(R.id.tvAttenNotLiving).visibility = View.GONE


            itemView.findViewById<LinearLayout>(R.id.llLiving).visibility = View.VISIBLE
            itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp).start()
        }else {
            itemView.findViewById<LinearLayout>(R.id.llLiving).visibility = View.GONE


            itemView.findViewById<TextView>(R.id.tvAttenNotLiving).visibility = View.VISIBLE

            itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp).stop()
            itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp).reset()
        }


        ImageLoader.with(mContext)
            .setUrl(item.host.avatar)
            .setErrorResId(R.drawable.default_square_middle)
            .setMaxHeight(R.drawable.default_square_middle)
            .into(itemView.findViewById<SquareRoundImageView>(R.id.rivAvatar))

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only rows left in the living state by convert resume the animation when they scroll back
        // into view.
        if (holder.itemView.findViewById<LinearLayout>(R.id.llLiving)?.visibility == View.VISIBLE) {
            holder.itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp)?.start()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {

        val detachedAmplitudeView = holder.itemView.findViewById<MyAmplitudeView>(R.id.ivVoiceAmp)
        // Stopped and reset before the holder leaves the window so off-screen rows don't keep
        // animating.
        detachedAmplitudeView?.stop()
        detachedAmplitudeView?.reset()
        super.onViewDetachedFromWindow(holder)
    }



}
