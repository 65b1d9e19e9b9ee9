package com.galmeto.bzupdate

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.fenrinor.datasource.ReposityManager
import com.galmeto.base.been.UpDataModel
import com.galmeto.base.service.ConfigReposity
import com.galmeto.update.UpdateDownloader
import com.galmeto.update.callback.IupdateDialogCallBack
import com.quararen.ut.AppCache
import com.quararen.ut.helper.ActivityManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Asks live/version for the newest release. When it is newer than the installed version, a dialog
 * on the current activity shows the release notes and downloads the APK with UpdateDownloader, which
 * installs it when done. update_type "1" is a forced update: the dialog cannot be dismissed.
 */
object UpdateHelper {

    private val scope = MainScope()

    private var dialog: AlertDialog? = null

    fun checkUpdate() {
        scope.launch {
            try {
                val model = ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
                    .getVersion("android", "new")
                val context = AppCache.getContext()
                val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                if (isNewer(model.version, current)) {
                    showDialog(model)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares dotted versions number by number, so "1.10.0" is newer than "1.9.0". A missing part
     * counts as 0.
     */
    private fun isNewer(remote: String?, current: String?): Boolean {
        if (remote.isNullOrEmpty()) return false
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val c = (current ?: "").split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(r.size, c.size)) {
            val a = r.getOrElse(i) { 0 }
            val b = c.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return false
    }

    private fun showDialog(model: UpDataModel) {
        if (dialog?.isShowing == true) return
        val activity: Activity = ActivityManager.getInstance().currentActivity() ?: return
        if (activity.isFinishing) return
        val forced = model.update_type == "1"
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 V${model.version}")
            .setMessage(model.destxt ?: "")
            .setCancelable(!forced)
            .setPositiveButton("立即更新", null)
        if (!forced) {
            builder.setNegativeButton("以后再说", null)
        }
        val updateDialog = builder.create()
        updateDialog.setCanceledOnTouchOutside(false)
        updateDialog.setOnDismissListener { if (dialog == updateDialog) dialog = null }
        updateDialog.show()
        dialog = updateDialog

        val downloader = UpdateDownloader(activity.applicationContext)
        val authority = activity.packageName + ".fileprovider"
        val updateButton = updateDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Set after show so the click does not close the dialog; it shows the progress instead.
        updateButton.setOnClickListener {
            updateButton.isEnabled = false
            updateButton.text = "下载中 0%"
            downloader.download(model.version ?: "", model.url, authority, object : IupdateDialogCallBack {
                override fun onDownloadProgress(currentOffset: Long, totalLength: Long) {
                    if (totalLength > 0) {
                        updateButton.text = "下载中 ${currentOffset * 100 / totalLength}%"
                    }
                }

                override fun onDownloadFinish(success: Boolean) {
                    updateButton.isEnabled = true
                    if (success) {
                        updateButton.text = "立即安装"
                        if (!forced) updateDialog.dismiss()
                    } else {
                        updateButton.text = "重新下载"
                    }
                }
            })
        }
    }
}
