/*
 * Lists five runtime permissions, each with a description and an on/off status, in a RecyclerView.
 * The rows are fixed Privacy objects handed to the adapter when the view is set up. Each time the
 * screen resumes, refreshPermissionState asks the system about every row, rewrites its isGet flag
 * and redraws the list, so changes made in system settings show up when the user comes back.
 * Tapping a row opens the system permission settings through PermissionGoUtil, and tapping its
 * details link opens a web page for that permission.
 */
package com.calrovel.module_user.activity

import android.Manifest
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.ut.AppCache
import com.calrovel.module_user.utils.PermissionGoUtil
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.uitls.ChannelUtil
import kotlinx.android.synthetic.main.activity_permission_setting.*

class PermissonSettingActivity : BaseActivity() {
    override fun observeLiveData() {
    }

    override fun getLayoutId(): Int = R.layout.activity_permission_setting

    override fun getToolBarTitle(): String = "隐私权限设置"
    override fun requestToolBarBackground(): Drawable? = getDrawable(R.color.color_191B20)

    override fun getToolBarTitleColor(): Int {
        return com.galmeto.base.R.color.white
    }

    override fun isToolBarEnable(): Boolean = true

    override fun initViewData() {
        initToolBar()
        recyPer.layoutManager = LinearLayoutManager(this)
        recyPer.adapter = privacyAdapter
        // Every row starts with isGet false, so each status reads as not enabled until
        // refreshPermissionState runs.
        privacyAdapter.setNewData(privacyList)
    }

    private val privacyList = listOf(
        Privacy(Manifest.permission.READ_PHONE_STATE, "允许查看电话信息", false, "用于获取设备信息，一键登录等功能\n[关闭电话权限，可能导致播放异常或退出]","/privacyscPhone"),
        Privacy(Manifest.permission.READ_EXTERNAL_STORAGE, "允许使用文件存储和访问功能", false, "用于观看直播或浏览视频，缓存图片或视频功能\n[关闭存储权限，可能导致播放异常或退出]","/privacyscFile"),
        Privacy(Manifest.permission.CAMERA, "允许使用相机功能", false, "用于视频上麦、拍摄图片等","/privacyscCamera"),
        Privacy(Manifest.permission.RECORD_AUDIO, "允许使用麦克风功能", false, "用于语音聊天、视频上麦、录制音频等","/privacyscMai"),
        Privacy(Manifest.permission.ACCESS_FINE_LOCATION, "允许访问位置信息", false, "用于判断您所在的城市和展示附近板块的距离信息","/privacyscSite"),

        )

    private val privacyAdapter by lazy { PrivacyAdapter() }

    // isGet is mutable because the refresh updates each row in place rather than building new
    // objects, and the adapter then rebinds from these same objects.
    class Privacy(
        val permissionKey: String,
        val title: String,
        var isGet: Boolean,
        var  desc:String,
        var  webUrl:String
    )

    class PrivacyAdapter :
        BaseQuickAdapter<Privacy, BaseViewHolder>(
            R.layout.item_permisson_setting, mutableListOf()
        ) {
        /**
         * Both click listeners are set again on every bind, replacing those from any earlier item
         * that used this recycled view.
         */
        override fun convert(helper: BaseViewHolder, item: Privacy) {
            helper.itemView.findViewById<TextView>(R.id.tvTittle).text = item.title
            helper.itemView.findViewById<TextView>(R.id.tvDesc).text = item.desc
            helper.itemView.findViewById<TextView>(R.id.tvStatus).text =
                if (item.isGet) "已开启" else "去设置"
            helper.itemView.setOnClickListener {
                PermissionGoUtil.gotoPermissionSetting(this.mContext)
            }
            helper.itemView.findViewById<TextView>(R.id.tvShowDetails).setOnClickListener {
                val transportModel = WebTransportModel()
                transportModel.title="隐私权限设置"
               // For the camera row this yields HOST_WEB_URL + "/privacyscCamera?app=" + appId +
               // "&tune=" + channel.
               transportModel.url = "${EnvironmentConfig.HOST_WEB_URL}${item.webUrl}?app=${EnvironmentConfig.appId}&tune=${ChannelUtil.getChannel(
                    AppCache.getApp())}"
                WebActivity.launch(this.mContext, transportModel)
            }

        }
    }

    // Checks every item in the adapter's data, not privacyList directly, and then redraws the
    // whole list because any row's status may have changed.
    private fun refreshPermissionState() {
        privacyAdapter.data.forEach {
            it.isGet =
                PermissionChecker.checkSelfPermission(
                    this@PermissonSettingActivity,
                    it.permissionKey
                ) == PermissionChecker.PERMISSION_GRANTED
        }

        privacyAdapter.notifyDataSetChanged()
    }


    override fun onResume() {
        super.onResume()
        // Runs after the user returns from the system settings page opened by a row click.
        refreshPermissionState()
    }
}
