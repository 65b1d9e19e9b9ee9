/*
 * Decides whether the signed-in user may go ahead or should first be offered a charge, by asking
 * the config repository for the user's recharge status and lock count. init hooks user-state
 * events so the cached isRecharged flag is cleared on login and logout and fetched again after
 * login. checkAndShowChargeDialog does the lookup in a main-thread coroutine with the network
 * calls on the IO dispatcher. It then either invokes the callback or shows a dialog on the current
 * activity.
 */
package com.fenrinor.selsatec

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.been.LoginModel
import com.galmeto.base.helper.AppStateDistribute
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ConfigReposity
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FirstChargeHelper {
    /**
     * Last recharge status fetched by checkAndShowChargeDialog; cleared on login and logout until
     * the next lookup completes.
     */
    @JvmField
    var isRecharged = false

    /**
     * While true, rooms entered from the lists are not marked as needing a first charge.
     */
    @JvmField
    var firstChargeDisabled = false

    fun init() {
        AppStateDistribute.addListener(object : AppStateDistribute.UserStateListener {
            override fun onUserInfoChange() {
                // needCheck is false, so this call returns through the early exit with true and
                // makes no network request.
                checkAndShowChargeDialog(false, false) {

                }
            }

            override fun onUserLogin(user: LoginModel) {
                isRecharged = false
                // Fetches isRecharged again for the new user without showing any dialog, since
                // showDialog is false.
                checkAndShowChargeDialog(false) {

                }
            }

            override fun onUserLoginOut(user: LoginModel) {
                isRecharged = false
            }

            override fun onAppConfigGet() {

            }
        })
    }

    /**
     * True while a first-charge dialog is attached to the current activity.
     */
    val isDialogShowing: Boolean
        get() = (ActivityManager.getInstance().currentActivity() as? FragmentActivity)
            ?.supportFragmentManager?.fragments?.any { it is FirstChargeDialog } == true

    const val LIMIT = 3

    @JvmStatic
    fun checkAndShowChargeDialog(showDialog: Boolean,
                                 needCheck: Boolean = true,
                                 type: String? = null,
                                 chargedCall: (charged: Boolean) -> Unit) {
        val userInfo = UserInfoManager.getUserInfo()
        // Managers, and callers passing needCheck false, are let through at once with true, with
        // no lookup and no loading dialog.
        if ((userInfo != null && userInfo.isManager) || !needCheck) {
            chargedCall(true)
            return
        }
        if (needCheck) {
            GlobalScope.launch(Dispatchers.Main) {
                // The activity current at launch hosts the loading dialog and any later dialog; if
                // it is not a FragmentActivity, the lookups still run but no dialog is shown.
                val dialog: Activity? = ActivityManager.getInstance().currentActivity()
                if (dialog != null)
                    LoadingDialog.getInstance().showLoadingDialog(dialog)
                try {
                    val recharged = withContext(Dispatchers.IO) {
                        ReposityManager.getInstance().getReposity(ConfigReposity::class.java).
                            isRecharge(UserInfoManager.getUserId().toInt()).isRecharge
                    }
                    isRecharged = recharged
                    // Runs only after the recharge lookup succeeds, and its times value decides
                    // which dialog appears.
                    val position = withContext(Dispatchers.IO) {
                        ReposityManager.getInstance().getReposity(ConfigReposity::class.java).
                            getCanLockNum(UserInfoManager.getUserId())
                    }
                    // With times above zero, a free-unlock prompt is shown and chargedCall(true)
                    // fires only on its positive button; otherwise the first-charge dialog opens
                    // and this path never invokes chargedCall.
                    if (showDialog && dialog is FragmentActivity) {
                        if (position.times > 0) {
                            CommonTipDialog.TipBuild()
                                    .isNeedCancelBtn(true)
                                    .setTittle("")
                                    .setContent("您可以免费解锁一个VIP主播，是否现在解锁？")
                                    .setListener(object : BaseDialogFragment.BaseDialogListener() {
                                        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                            super.onDialogPositiveClick(dialog, any)
                                            chargedCall(true)
                                        }
                                    })
                                    .build()
                                    .show(dialog.supportFragmentManager, "")
                        } else {
                            val firstChargeDialog = FirstChargeDialog(type)
                            if (!firstChargeDialog.isAdded) {
                                firstChargeDialog.show(
                                        dialog.supportFragmentManager, "")
                            }
                        }

                    }
                } catch (e: Exception) {
                    // A failure in either lookup or while showing a dialog lets the caller go
                    // ahead with true.
                    e.printStackTrace()
                    chargedCall(true)
                } finally {
                    // The loading dialog is dismissed on every path, whether the lookups succeed
                    // or throw.
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }
            }

        } else {
            chargedCall(true)
        }
    }

}
