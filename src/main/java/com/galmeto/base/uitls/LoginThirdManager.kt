/*
 * Holds platform identifier constants and checks whether a given package name belongs to an app
 * installed on the device.
 */
package com.galmeto.base.uitls

import android.app.Activity

object LoginThirdManager {

    const val GOOGLE = "google"

    const val FACEBOOK = "com.facebook.katana"

    const val GOOGLE_PlAY = "com.android.vending"

    const val LINE = "jp.naver.line.android"

    const val WEXIN = "com.tencent.mm"

    fun isInstall(activity: Activity, platform: String): Boolean {
        // Flag 0 requests no extra package info. The loop compares each package name exactly and
        // returns on the first match.
        val installedPackages = activity.packageManager.getInstalledPackages(0);
        if (installedPackages.isEmpty()) {
            return false;
        }
        for (item in installedPackages) {
            if (platform == item.packageName) {
                return true;
            }
        }
        return false;
    }

}
