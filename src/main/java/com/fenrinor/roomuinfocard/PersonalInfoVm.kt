/*
 * Backs a room user-info card: it loads one user's room profile and runs moderation actions on
 * that user, such as reporting, banning login, muting, making admins, blacklisting, removing from
 * the room and inviting to talk. Requests go through repositories from ReposityManager in two
 * styles. Rx calls switch showLoadingCall on before subscribing and off in both callbacks, then
 * show a toast or set LiveData. bg/bgDefault blocks call the repository and then post an outcome
 * to LiveData. Many parameters are nullable but are forced with !!, so callers must pass non-null
 * values.
 */
package com.fenrinor.roomuinfocard

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.been.FollowResponse
import com.galmeto.base.been.InviteModel
import com.galmeto.base.been.UinfoModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.commonroom.R

class PersonalInfoVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {

    /**
     * Each LiveData is built lazily on first access of its public property, so observers and
     * setters share the same instance.
     */
    private val uinfoModelLiveDataLazy =
            lazy { MutableLiveData<UinfoModel>() }
    val uinfoModelLiveData: MutableLiveData<UinfoModel> by uinfoModelLiveDataLazy

    private val followResponseLiveDataLazy =
            lazy { MutableLiveData<FollowResponse>() }
    val followResponseMutableLiveData: MutableLiveData<FollowResponse> by followResponseLiveDataLazy

    private val inviteModelLiveDataLazy =
            lazy { MutableLiveData<InviteModel>() }
    val inviteModelMutableLiveData: MutableLiveData<InviteModel> by inviteModelLiveDataLazy

    //禁言 禁言类型
    private val noSpeakTypeLiveDataLazy =
            lazy { MutableLiveData<String>() }
    val noSpeakTypeLiveData: MutableLiveData<String> by noSpeakTypeLiveDataLazy

    //超管封号
    private val noLoginLiveDataLazy =
            lazy { MutableLiveData<String>() }
    val noLoginLiveData: MutableLiveData<String> by noLoginLiveDataLazy

    //禁言状态
    private val noSpeakInRoomLiveDataLazy =
            lazy { MutableLiveData<Any>() }
    val noSpeakInRoomLiveData: MutableLiveData<Any> by noSpeakInRoomLiveDataLazy

    //黑名单
    private val removeUserLiveDataLazy =
            lazy { MutableLiveData<Boolean>() }
    val removeUserLiveData: MutableLiveData<Boolean> by removeUserLiveDataLazy

    private val sendInviteLiveDataLazy = lazy { MutableLiveData<String>() }
    /**
     * The type is inferred as MutableLiveData<String> from the lazy initializer.
     */
    val sendInviteLiveData by sendInviteLiveDataLazy

    /**
     * The current user id is turned into an Int with toInt(), so a non-numeric id throws before
     * any request is made. On success the profile is posted to uinfoModelLiveData. On error only
     * the stack trace is printed, so observers keep whatever value they had.
     */
    @SuppressLint("CheckResult")
    fun loadRoomUserInfo(liverId: String?, ruid: String?) {
        showLoadingCall?.invoke(true)
        ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .getRoomUserInfo(liverId!!, UserInfoManager.getUserId().toInt(), ruid!!)
                .subscribe(io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    uinfoModelLiveData.value = it
                }, io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    it.printStackTrace()
                })
    }

    /**
     *  举报
     */
    @SuppressLint("CheckResult")
    fun reportUser(type: Int, ruid: String, content: String?) {
        showLoadingCall?.invoke(true)
        // ruid must be a numeric string because of toInt(). The error toast shows the throwable's
        // message, which can be null.
        ReposityManager.getInstance().getReposity(UserReposity::class.java).reportUser(type, ruid.toInt(), content!!, "true")
                .subscribe(io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, getApplication<Application>().getString(R.string.dialog_report_success))
                }, io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, it.message)
                })
    }

    /**
     * 超管封号
     */
    @SuppressLint("CheckResult")
    fun setnologin(uid: String?, liverId: String?) {
        // The success text is posted only after setnologin returns. If the call throws, the line
        // below it never runs.
        bgDefault {
            ReposityManager.getInstance().getReposity(RoomReposity::class.java).setnologin(liverId!!, uid!!)
            noLoginLiveData.value = "封号成功"
        }
    }

    /**
     * 关注用户
     */
    fun followUser(isFollow: Boolean, followUid: String, back: LifeCircleCallBack<Boolean>? = null) {
        if (followUid == LivingRoomManager.getRoomSession()?.hostUid) {
        }
    }


    /**
     * 禁言
     */
    @SuppressLint("CheckResult")
    fun noSpeakInRoom(liverId: String, showId: String) {
        bgDefault {
            // This calls the same repository method as removeUserFromRoom, with the type fixed to
            // "nowords" and the act fixed to "add". The current user's uid fills the second
            // argument and the literal "1" fills the last one. The raw result is posted untyped as
            // Any.
            val result = ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    .getGroupManage(liverId, UserInfoManager.getUserInfo()!!.uid, "nowords", "add", showId, "1")
            noSpeakInRoomLiveData.value = result
        }
    }


    /**
     * 禁言类型
     */
    @SuppressLint("CheckResult")
    fun setnospeaking(uid: String?, roomId: String?, hostId: String?, type: String, content: String?) {
        bgDefault {
            ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                    .setnospeaking(uid!!, roomId!!, hostId!!, type, content!!)
            // The posted value is the type that was passed in, not anything read back from the
            // server.
            noSpeakTypeLiveData.value = type
        }
    }


    /**
     * 设置管理员
     */
    @SuppressLint("CheckResult")
    fun addRoomAdmin(role: Int, adminUid: String) {
        // An empty adminUid returns before the loading indicator is shown, so there is no request
        // and no toast.
        if (adminUid.isEmpty()) {
            return
        }
        showLoadingCall?.invoke(true)
        ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .addGroupadmin(UserInfoManager.getUserId().toString(), adminUid, role, "add")
                .subscribe(io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, "设置房间管理员成功")
                }, io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, it.message)
                })
    }

    /**
     * 加入黑名单
     */
    @SuppressLint("CheckResult")
    fun addToBlackList(type: Int, buid: String, reason: String?) {
        showLoadingCall?.invoke(true)
        // buid must be numeric because of toInt(). The success toast comes from a string resource.
        ReposityManager.getInstance().getReposity(UserReposity::class.java).optionBlackList(type, buid.toInt(), reason!!)
                .subscribe(io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, getApplication<Application>().getString(R.string.tips_add_blackList))
                }, io.reactivex.functions.Consumer {
                    showLoadingCall?.invoke(false)
                    ToastUtil.makeShortText(AppCache.app, it.message)
                })
    }

    @SuppressLint("CheckResult")
    fun sendInviteTalk(uid: String?, roomId: String?, talkid: String?) {
        // On success an empty string is posted. On error the throwable's message is posted, which
        // may be null, and it is also shown as a toast.
        bg {
            doWork {
                ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                        .sendInviteTalk(uid!!, UserInfoManager.getUserInfo()!!.uid, roomId!!, talkid!!)
                sendInviteLiveData.value = ""
            }
            doError {
                sendInviteLiveData.value = it.message
                it.message?.asToast()
            }
        }
    }


    /**
     * 踢出房间
     * type    nowords 禁言（禁言，禁言列表,取消禁言）   blacklist 黑名单操作列表
     *act   add 添加 del移除  get获取   search查找
     */

    @SuppressLint("CheckResult")
    fun removeUserFromRoom(roomId: String?, uid: String?, hostUid: String?, type: Int, act: Int, buid: String?, isRemove: Boolean) {
        // The integer codes map to the strings the repository expects. type 1 gives "blacklist"
        // and any other value gives "nowords". act 1, 2 and 3 give "add", "del" and "get", and
        // anything else gives "search". For example, type=1 with act=2 sends "blacklist" and
        // "del".
        val typeStr: String = when (type) {
            1 -> {
                "blacklist"
            }
            else -> {
                "nowords"
            }
        }
        val actStr: String = when (act) {
            1 -> {
                "add"
            }
            2 -> {
                "del"
            }
            3 -> {
                "get"
            }
            else -> {
                "search"
            }
        }
        // Loading is shown before the background block starts and is hidden in both doWork and
        // doError, so the indicator is cleared on either outcome.
        showLoadingCall?.invoke(true)
        bg {
            doWork {
                ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                        .getGroupManage(uid!!, hostUid!!, typeStr, actStr, buid!!, roomId!!)
                showLoadingCall?.invoke(false)
                // The posted Boolean is the caller's isRemove flag, not a value taken from the
                // repository result.
                removeUserLiveData.value = isRemove
            }
            doError {
                showLoadingCall?.invoke(false)
                it.message?.asToast()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun inviteUser(type: Int, invitedId: String) {
    }

    fun handleInvite(type: String?, opposite: String?, value: String?) {}

}
