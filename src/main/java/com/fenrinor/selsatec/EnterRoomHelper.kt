/*
 * Routes the current user into a live room screen. startEnterRoom and enterRoom share the
 * lastClickTime throttle and then branch on the cached user info. Managers go straight to
 * getEnterRoom with "1" as the password. Other users first pass checkIsInBlackList, which can show
 * a password dialog or a refusal dialog. getEnterRoom sends the entry request and, if it returns
 * without throwing, calls openLivingRoom. openLivingRoom builds the room list handed to the room
 * activity.
 */
package com.fenrinor.selsatec

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.selsatec.weigdt.SecretDialog
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.helper.ActivityManager
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.common.CommonParseModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.catchCommonError
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.base.widget.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object EnterRoomHelper {

    /**
     * Shared by both entry points and overwritten on every call, even a dropped one. So taps at 0,
     * 600 and 1400 ms let only the first through, because each later tap is under 1000 ms after
     * the tap before it.
     */
    var lastClickTime = 0L

    @SuppressLint("CheckResult")
    fun startEnterRoom(
        userId: Int,
        fromType: String = ""
    ) {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // Stored before the check, so a burst of rapid taps keeps extending the blocked window.
        lastClickTime = time
        if (timeD < 1000) {
            return
        }
        // The target room comes from the uncached home page of userId, not from a list the caller
        // already holds.
        ReposityManager.instance.getReposity(UserReposity::class.java)
            .userHomePageNoCahce(userId, UserInfoManager.getUserId().toInt())
            .subscribe({
                val liveModel = it.onLiving
                // Wrapping the single room in a one-item list lets the list-based flow below run
                // with position 0.
                val onLiving = arrayListOf(liveModel)
                // If no user info is cached, nothing happens and no error is shown.
                UserInfoManager.getUserInfo()?.run {
                    if (isManager) {
                        getEnterRoom(onLiving, 0, "1", fromType = fromType)
                    } else {
                        //检查黑名单
                        checkIsInBlackList(onLiving, 0, fromType = fromType)
                    }
                }

            }, {
                // On a request failure, the stack trace is printed and the message, if any, is
                // toasted. No room is opened.
                it.printStackTrace()
                it.message?.run { asToast() }
            })
    }

    fun enterRoom(
        liveModels: ArrayList<LiveModel>,
        position: Int,
        fromType: String = ""
    ) {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        lastClickTime = time
        if (timeD < 1000) {
            return
        }
        UserInfoManager.getUserInfo()?.run {
            if (isManager) {
                getEnterRoom(liveModels, position, "1", fromType = fromType)
            } else {
                //检查黑名单
                checkIsInBlackList(liveModels, position, fromType = fromType)
            }
        }
    }

    fun openLivingRoom(
        liveModels: ArrayList<LiveModel>,
        position: Int,
        secret: String,
        fromType: String = ""
    ) {
        val filterRoomList: ArrayList<LiveModel> = ArrayList()
        // Captured before filtering so its new index in filterRoomList can be found afterwards.
        val liveModel = liveModels[position]
        liveModels.forEachIndexed { index, model ->
            if ((!model.isSecret) && "1" == model.online_live || index == position)
                filterRoomList.add(model)
        }
        val postcard = ARouter.getInstance().build("/liveroom/LivingRoomActivity")
            .withString("fromType", fromType)
            .withParcelableArrayList("roomList", filterRoomList)
            .withInt(
                "currentPosition",
                filterRoomList.indexOf(liveModel)
            )
        // The current activity is used as the navigation context; no result callback is given.
        PRouter.navigatePostcardWithCallback(ActivityManager.getInstance().currentActivity() as Context, postcard, null)
    }

    @SuppressLint("CheckResult")
    private fun getEnterRoom(
        roomList: ArrayList<LiveModel>,
        position: Int,
        pwd: String,
        fromType: String = ""
    ) {
        // Runs on the main thread so the loading dialog and navigation can touch the UI. If
        // getEntenModel throws, for example when entry is refused, openLivingRoom is skipped and
        // the error goes to catchCommonError.
        GlobalScope.launch(Dispatchers.Main) {
            val liveModel = roomList[position]
            try {
                LoadingDialog.getInstance().showLoadingDialog(ActivityManager.getInstance().currentActivity())
                ReposityManager.instance.getReposity(LiveReposity::class.java)
                    .getEntenModel(
                        liveModel.host.uid,
                        liveModel.avRoomId,
                        pwd,
                        UserInfoManager.getUserId().toInt()
                    )
                openLivingRoom(roomList, position, secret = pwd, fromType = fromType)
            } catch (e: Exception) {
                e.catchCommonError()
            } finally {
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        }

    }

    @SuppressLint("CheckResult")
    private fun checkIsInBlackList(
        roomList: ArrayList<LiveModel>,
        position: Int,
        fromType: String = ""
    ) {
        val liveModel = roomList[position]
        // A room without a host returns silently, before any dialog or request.
        liveModel.host ?: return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                LoadingDialog.getInstance().showLoadingDialog(ActivityManager.getInstance().currentActivity())
                // This assumes the current activity is a FragmentActivity. Otherwise the cast
                // throws, and the exception is handled by the catch below.
                val fm = (ActivityManager.getInstance().currentActivity() as FragmentActivity).supportFragmentManager
                // 查询是否在黑名单里面
                ReposityManager.instance.getReposity(LiveReposity::class.java)
                    .getGroupManage(
                        0,
                        liveModel.host.uid,
                        liveModel.host.uid,
                        "blacklist",
                        "search",
                        UserInfoManager.getUserId().toInt()
                    ).let {
                        (it as CommonParseModel).countNum
                    }.let { isBlack ->
                        if (isBlack == 0) {
                            //判断是不是需要输入密码的
                            if (liveModel.isSecret) {
                                // The dialog's positive click retries entry with the returned
                                // string as pwd. A non-String result is ignored and nothing
                                // happens.
                                fm?.run {
                                    val dialog = SecretDialog()
                                    dialog.setDefaultListener(object :
                                        BaseDialogFragment.BaseDialogListener() {
                                        override fun onDialogPositiveClick(
                                            dialog: DialogFragment,
                                            any: Any
                                        ) {
                                            if (any is String) {
                                                getEnterRoom(
                                                    roomList,
                                                    position,
                                                    pwd = any,
                                                    fromType = fromType
                                                )
                                            }
                                        }
                                    })

                                    dialog.show(this, "")
                                }
                            } else {
                                // Public rooms are entered with an empty password.
                                getEnterRoom(roomList, position, pwd = "", fromType = fromType)
                            }
                        } else {
                            // A non-zero countNum from the blacklist search means the user is
                            // barred. A tip dialog with no cancel button is shown instead of
                            // entering.
                            fm?.run {
                                CommonTipDialog.TipBuild()
                                    .setTittle(AppCache.getContext().getString(com.galmeto.base.R.string.dailog_prohibit_goin))
                                    .setContent(AppCache.getContext().getString(com.galmeto.base.R.string.dialog_content_prohibit_goin))
                                    .isNeedCancelBtn(false)
                                    .build().show(this, "")
                            }
                        }
                    }
            } catch (e: Exception) {
                e.catchCommonError()
            } finally {
                // The loading dialog closes as soon as the check ends, while a password dialog may
                // still be open. getEnterRoom shows its own loading dialog later.
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        }

    }
}
