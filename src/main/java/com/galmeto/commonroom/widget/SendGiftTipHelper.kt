/*
 * Shows a one-time send-gift tip, depending on the user's level and on whether their uid is bound
 * to WeiXin. bindShowTopCallback must run first: it stores the UI callback and loads the saved
 * flags. The three showTip* checks then call showTip. showTip sets and saves both flags and
 * invokes the callback on the main dispatcher.
 */
package com.galmeto.commonroom.widget

import com.quararen.ut.SpUtil
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.helper.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SendGiftTipHelper {
    private var tipShown = false

    /**
     * Only the level-one check reads this, but showTip sets it together with tipShown, so any tip
     * that has been shown also blocks the level-one path.
     */
    private var firstTipShown = false

    /**
     * Kept only in memory, never saved or loaded, so it resets with the process.
     */
    private var levelTipShown = false

    private var lastTime = 0L

    private var showTopCallback: (() -> Unit)? = null

    private const val tipShownKey = "showSendGiftTip"
    private const val firstTipShownKey = "showSendGiftTipFirst"

    private fun loadTipState() {
        tipShown = SpUtil.get(SPConstant.User.spName).getBoolean(tipShownKey, false)
        firstTipShown = SpUtil.get(SPConstant.User.spName).getBoolean(firstTipShownKey)
    }

    private fun showTip() {
        tipShown = true
        firstTipShown = true
        SpUtil.get(SPConstant.User.spName).putBoolean(firstTipShownKey, true)
        SpUtil.get(SPConstant.User.spName).putBoolean(tipShownKey, true)
        // The flags are saved even if the callback is null at this point, so that tip is lost for
        // good.
        GlobalScope.launch(Dispatchers.Main) {
            showTopCallback?.invoke()
        }
    }


    fun showTipIfLevelOne() {
        if (firstTipShown) return
        // A null user counts as level 0, so this returns.
        if ((UserInfoManager.getUserInfo()?.level ?: 0) != 1) {
            return
        }
        if (UserInfoManager.getUserInfo()?.isUidBindWeiXin == true) {
            showTip()
        }
    }

    fun clearShowTopCallback() {
        showTopCallback = null
    }


    fun bindShowTopCallback(showTopCall: () -> Unit) {
        this.showTopCallback = showTopCall
        loadTipState()
    }


    fun showTipIfLevelTwo() {
        if (tipShown) return
        val curLevel = UserInfoManager.getUserInfo()?.level ?: 0
        if (curLevel == 2) {
            showTip()
        }
    }

    fun showTipOnCountAndLevel(count:Int) {
        if (levelTipShown) return
        val level = UserInfoManager.getUserInfo()?.level ?: 0

        val haveWecaht = UserInfoManager.getUserInfo()?.isUidBindWeiXin ?: false
        // For example, count 2, level 1 and not bound shows the tip, and so does a null user,
        // because level 0 passes the level test.
        if (count >= 2 && level <= 1 && !haveWecaht) {
            levelTipShown = true
            showTip()
        }

    }
}
