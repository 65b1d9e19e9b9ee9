/*
 * Counts failed joins to a room's IM and retries the IM login for the same host up to a fixed
 * limit while this view model is alive. The view model registers itself with LivingRoomManager as
 * a room status monitor when it is built, and unregisters on manager release or when cleared. On
 * each join failure, codes 6013, 6014 and 6017 first wait for an IM login check. After that comes
 * the retry-or-toast decision, and leaving the room resets the counter.
 */
package com.selsatec.living.vm

import android.app.Application
import android.os.Bundle

import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.meldenix.vm.BaseViewModel
import com.quararen.im.ImCallback
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.im.ImHelper

class RoomImFailVm(application: Application, args: Bundle?) : BaseViewModel(application, args),
    RoomStatusMonitor {


    /**
     * Failures counted for the current host; only onRoomLeft resets it, so the count carries
     * across retries of the same room.
     */
    var failCount = 0

    init {
        LivingRoomManager.run {
            // Because registration happens in init, callbacks can arrive as soon as the view model
            // exists; both onRoomManagerRelease and onCleared undo it.
            addRoomStatusMonitor(this@RoomImFailVm)
        }
    }

    override fun onRoomManagerRelease() {
        LivingRoomManager.run {
            removeRoomStatusMonitor(this@RoomImFailVm)
        }
    }

    override fun onRoomSessionChanged(session: RoomSession?) {
        super.onRoomSessionChanged(session)
    }

    override fun onRoomJoining(roomSession: RoomSession) {
        super.onRoomJoining(roomSession)
    }

    override fun onRoomJoined(roomSession: RoomSession) {
        super.onRoomJoined(roomSession)
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        super.onRoomLeft(roomSession)
        // Resetting here gives the next room a fresh retry budget of two loginIm attempts.
        failCount = 0
    }

    override fun onRoomClosed(roomSession: RoomSession) {
        super.onRoomClosed(roomSession)
    }

    override fun onRoomStatusReset() {
        super.onRoomStatusReset()
    }

    override fun onRoomJoinFail(code: Int, roomSession: RoomSession) {
        super.onRoomJoinFail(code, roomSession)

        // Acts only when the failed session's host still matches the manager's current session, so
        // failures from a previous room neither count nor retry. With failCount starting at 0, the
        // first and second failures call loginIm again (counts 1 and 2). The third shows the toast
        // with the code instead, and later failures keep showing it.
        val failBlock = {
            val currentHostUid = roomSession.hostUid
            val curSession = LivingRoomManager.getRoomSession()
            if (currentHostUid == curSession?.hostUid) {
                failCount += 1
                if (failCount < 3) {
                    LivingRoomManager.loginIm(roomSession)
                } else {
                    ("加入房间群失败 code " + code).asToast()
                }
            }
        }

        // For 6013, IM is initialised again before the login check below.
        if (6013 == code) {
            ImHelper.initIm()
        }

        // 这些错误码先检查 IM 登录，再执行失败处理
        if (6017 == code || 6014 == code ||
            6013 == code
        ) {
            // failBlock runs whether the check succeeds or fails, so the check only delays the
            // retry decision until login state is known.
            ImHelper.checkLoginIm(object : ImCallback {
                override fun onSuc() {
                    failBlock.invoke()
                }

                override fun onFail(failCode: Int, msg: String?) {
                    failBlock.invoke()
                }

            })

        } else {
            failBlock.invoke()
        }
    }

    override fun onRoomLeaving(roomSession: RoomSession) {}

    override fun onCleared() {
        LivingRoomManager.removeRoomStatusMonitor(this)
    }


}
