/*
 * Renders one row per medal: an optional animated webp image, the name, the how-to-obtain text, a
 * percentage progress bar and a status button. The button's text, colors and click handling depend
 * on whether the medal is fully earned and, if so, whether it is the one being worn. Only earned
 * rows register a child click on the button, which the hosting fragment turns into a wear or
 * take-off request.
 */
package com.calrovel.module_user.achievement

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.calrovel.user.R
import com.galmeto.base.been.AchievementModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.SimpleWebpView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Starts with an empty list; the fragment supplies the rows through setNewData.
 */
class AchievementAdapter : BaseQuickAdapter<AchievementModel.MedalsItemsBean.ItemsBean, BaseViewHolder>(R.layout.item_achievement_list, ArrayList()) {

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: AchievementModel.MedalsItemsBean.ItemsBean) {
        //这里设置webView开启蒙层
        val webView: SimpleWebpView = helper.itemView.findViewById(R.id.webp_mask) as SimpleWebpView
        // Rows are recycled, so the image view is hidden explicitly when there is no URL rather
        // than keeping a previous row's animation.
        if (!TextUtils.isEmpty(item.img)) {
            webView.visibility = View.VISIBLE
            webView.loadNet(item.img)
            webView.setAutoPlay(true)
        } else {
            webView.visibility = View.GONE
        }

        val tvAchieveName: TextView = helper.itemView.findViewById(R.id.tvAchieveName) as TextView
        tvAchieveName.text=item.medals

        val tvAchieveContent: TextView = helper.itemView.findViewById(R.id.tvAchieveContent) as TextView
        tvAchieveContent.text="获取方式：${item.desctxt}"

        // process is a fraction scaled to percent and truncated, e.g. 0.456 gives 45.6 and then
        // 45, so both the label and the bar read 45.
        val progress = item.process.toDouble()
        val progressNum = (progress * 100).toInt()

        val tvProgressNum: TextView = helper.itemView.findViewById(R.id.tvProgressNum) as TextView
        tvProgressNum.text = progressNum.toString() + "%"

        val progressBar = helper.itemView.findViewById<ProgressBar>(R.id.achieveProgressBar)
        progressBar.progress = progressNum

        // Only an exact 100 counts as earned; 0.999 truncates to 99 and falls into the
        // not-obtained branch. Each branch resets the avatar's visibility and the button's text,
        // color and background, so recycled rows carry no stale state.
        if (progressNum == 100) {
            val tvStatusTip: TextView = helper.itemView.findViewById(R.id.tvStatusTip) as TextView
            tvStatusTip.setTextColor(mContext.resources.getColor(R.color.white))
            (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setBackgroundResource(R.drawable.bg_rectangle_efd56a_6)
            helper.addOnClickListener(R.id.tvStatusTip)
            // Comparing with true treats anything but true, including null, as not worn.
            if (item.isOnWeared == true) {
                (helper.itemView.findViewById(R.id.headImg) as CircleImageView).visibility = View.VISIBLE
                // The worn medal shows the current user's avatar; the ?. call passes a null URL
                // when no user info is stored, and the placeholder and error drawables cover a
                // missing image.
                ImageLoader.with(
                        mContext).setUrl(UserInfoManager.getUserInfo()?.avatar)
                        .setPlaceholderResId(R.drawable.default_circle_small)
                        .setErrorResId(R.drawable.default_circle_small)
                        .into(helper.itemView.findViewById(R.id.headImg) as CircleImageView)

                (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setText("取下")
            } else {
                (helper.itemView.findViewById(R.id.headImg) as CircleImageView).visibility = View.GONE
                (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setText("佩戴")
            }

        } else {
            (helper.itemView.findViewById(R.id.headImg) as CircleImageView).visibility = View.GONE
            (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setText("未获得")
            (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setTextColor(mContext.resources.getColor(R.color.color_50white))
            (helper.itemView.findViewById(R.id.tvStatusTip) as TextView).setBackgroundResource(R.drawable.bg_191b20_6radius)
        }

    }


}
