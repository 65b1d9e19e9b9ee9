/*
 * Decides whether a user who has recharged should be asked to bind a phone or a WeChat account,
 * and reports the answer through a callback.
 */
package com.fenrinor.selsatec

import android.annotation.SuppressLint
import android.text.TextUtils
import com.fenrinor.datasource.ReposityManager
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.room.RoomReposity

object TouristHelper {

    @JvmField
    var isRecharged = false

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkAndShowBindDialog(showDialog: Boolean, BindCall: (bind: Boolean) -> Unit) {
        try {
            // The recharge status is written to isRecharged when the Rx call emits, and errors are
            // ignored; the check below reads the flag as it stands when subscribe returns.
            ReposityManager.getInstance().getReposity(RoomReposity::class.java).getFirstCharge(UserInfoManager.getUserId())
                    .subscribe({
                        isRecharged = it.isRecharge
                    }, {
                    })
            val mobile = UserInfoManager.getUserInfo()?.cellphone
            val bindWx = UserInfoManager.getUserInfo()?.isUidBindWeiXin
            if (isRecharged) {
                // If there is no user info, bindWx!! throws, and the catch turns that into false.
                if (bindWx!! || (!TextUtils.isEmpty(mobile) && mobile!!.length >= 11)) {

                } else {
                    if (showDialog) {
                        BindCall(true)
                        return
                    }
                }
            }
            // The callback gets true only when the user has recharged, has neither WeChat nor a
            // mobile number of at least 11 characters, and showDialog is set.
            BindCall(false)
        } catch (e: Exception) {
            e.printStackTrace()
            BindCall(false)
        }
    }

}
