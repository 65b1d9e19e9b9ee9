/*
 * Turns incoming room IM messages into IChatLineMsg objects whose htmlContent is an HTML fragment
 * for one chat line. Welcome messages pass their type and text through unchanged. RoomActionMsg
 * and its subtypes go through one builder, which picks a talk type, rewrites the sender label for
 * private and @ messages, and appends escaped text, badge images and colour tags in a fixed order.
 * The builder runs once, and the returned object only reads the captured results, except that
 * sendUid also copies uid and userId into each other.
 */
package com.galmeto.commonroom.ext

import android.text.TextUtils
import com.quararen.logger.LogUtil
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.im.ExitLiveRoom
import com.galmeto.base.helper.im.imnew.im.FirstLikeMsg
import com.galmeto.base.helper.im.imnew.im.IChatLineMsg
import com.galmeto.base.helper.im.imnew.im.PailnTextMsg
import com.galmeto.base.helper.im.imnew.im.PrivateChatTextMsg
import com.galmeto.base.helper.im.imnew.im.RoomActionMsg
import com.galmeto.base.helper.im.imnew.im.WelComeImMsg
import com.tencent.imsdk.TIMMessage

/**
 * Talk-type codes returned by talkType. The builder also uses -1 for a plain line and 0 for a
 * non-whisper private line with no @ target.
 */
const val atType = 2
const val whisperType = 1
const val exitType = 3

/**
 * Escapes HTML special characters with TextUtils.htmlEncode so user text cannot add tags to the
 * fragment; a null input comes back as null.
 */
private fun escapeHtml(text: String?): String? = text?.let { TextUtils.htmlEncode(it) }

/**
 * Wraps a welcome message without building any HTML: the action is its type, the content is msgStr
 * as it stands, and sendUid is always empty.
 */
fun WelComeImMsg.asChatLineMsg(): IChatLineMsg {
    return object : IChatLineMsg {
        override fun getAction(): String {
            return type
        }

        override val sendUid: String get() {
            return ""
        }

        override val htmlContent: String get() {
            return msgStr
        }

        override fun getTimMsg(): TIMMessage {
            return this@asChatLineMsg.getTimMsg()
        }
    }
}

fun RoomActionMsg.asChatLineMsg(): IChatLineMsg {
    // Talk type, chosen below; it stays -1 unless a subtype branch sets it. prefixImgCount counts
    // the images placed before the sender name.
    var isWhisper = -1;
    var prefixImgCount = 0
    val sb = StringBuilder()
    var name = nickName
    var level = ""
    // A plain text line becomes @ type (2) when an @ target is present, and its label is the
    // nickname plus a colon.
    if (this is PailnTextMsg) {
        if (!TextUtils.isEmpty(msgBeen?.atString)) {
            isWhisper = atType;
        }
        name += ":"
    }
    if (this is PrivateChatTextMsg) {
        // Private text starts at 0. A whisper_cmd of "1" makes it a whisper; otherwise a non-empty
        // atString makes it @ type.
        isWhisper = 0
        if (msgBeen?.whisper_cmd == "1") {
            isWhisper = whisperType;
            // The label is rewritten only when the current user is the whisper target or the
            // sender and sendToName is set; otherwise it stays the nickname.
            if (msgBeen?.whisperToId == UserInfoManager.getUserId()?.toString() || userId == UserInfoManager.getUserId()?.toString()) {
                if (!TextUtils.isEmpty(msgBeen?.sendToName)) {
                    if (!TextUtils.isEmpty(msgBeen?.atString)) {
                        // Both checks run, so when the user is the sender and also matches
                        // atString, the second label wins.
                        if (UserInfoManager.getUserId().toString() == userId) {
                            name = "我悄悄对" + msgBeen?.sendToName + "说"
                        }
                        if (UserInfoManager.getUserName() == msgBeen?.atString) {
                            name = nickName + "悄悄对我说"
                        }
                    } else {
                        if (UserInfoManager.getUserId().toString() == msgBeen?.whisperToId) {
                            name = "${nickName}悄悄对我说"
                        } else {
                            name = "我悄悄对" + msgBeen?.sendToName + "说"
                        }

                    }
                }
            }

        } else {
            // There are three label forms: addressed to me, sent by me (matched by user name, not
            // id), or between two other users.
            if (!TextUtils.isEmpty(msgBeen?.atString)) {
                isWhisper = atType;
                if (UserInfoManager.getUserName() == msgBeen?.atString) {
                    name = "$nickName" + "对我说"
                } else if (UserInfoManager.getUserName() == nickName) {
                    name = "我对" + msgBeen?.atString + "说"
                } else if (UserInfoManager.getUserName() != msgBeen?.atString && UserInfoManager.getUserName() != nickName) {
                    name = "$nickName" + "对" + msgBeen?.atString + "说"
                }

            }
        }
        name += ":"
    }
    // Whispers show only the coloured name and the text. Badges, the level icon, the gift and the
    // dice are left out, and prefixImgCount stays 0.
    if (this is PrivateChatTextMsg && isWhisper == whisperType) {
        sb.append(" <font color='#00FFDC'>")
        sb.append(escapeHtml(name))
        sb.append("</font>")
        sb.append(" <font color='#FFFFFF'>")
        sb.append(escapeHtml(msgBeen?.normal_Msg))
        sb.append("</font>")
    } else {
        // Falls back to userId when the label is empty; for the two text subtypes, the colon added
        // above keeps it non-empty.
        var userName = if (TextUtils.isEmpty(name)) userId else name
        var userAction1 = userAction
        var isMember = this.isMember;
        var strMsg = ""
        var giftName = ""
        var giftUrl = ""
        var diceCount = 0
        var vipLevel: String? = "0"
        var vip2 = "0"
        var adorable = ""
        var guardName = ""
        var onuse2 = ""
        if (msgBeen != null) {
            // The member flag is true when either the message object or its payload says so.
            isMember = isMember || (msgBeen?.isMember ?: false)
            level = msgBeen?.level ?: ""
            strMsg = msgBeen?.normal_Msg ?: ""
            giftName = msgBeen?.giftName ?: ""
            giftUrl = msgBeen?.giftUrl ?: ""
            val diceStr = msgBeen?.diceNum
            if (!TextUtils.isEmpty(diceStr) && diceStr != null) {
                diceCount = diceStr.toInt()
            }
            vipLevel = msgBeen?.vipLevel
            vip2 = msgBeen?.vip_2 ?: "0"
            adorable = msgBeen?.adorable ?: ""
            guardName = msgBeen?.guardName ?: ""
            onuse2 = msgBeen?.onuse_2 ?: ""
            msgBeen?.getAtString()
            msgBeen?.whisper_cmd
            msgBeen?.getWhisperToId()
        }
        // Exit and first-like messages replace the payload text, and exit also switches the text
        // colour through exitType.
        if (this is ExitLiveRoom) {
            isWhisper = exitType
            strMsg = "离开了直播间"
        }
        if (this is FirstLikeMsg) {
            strMsg = "点亮了直播间"
        }
        if (guardName?.isNotEmpty() == true) {
            //佑加身份
            sb.append(" ")
            sb.append(escapeHtml(guardName))
        }
        LogUtil.debug("isMember2-->" + isMember)
        // Each image appended here and below adds one to prefixImgCount. For example, a member
        // badge, the level icon and a number badge give 3.
        if (isMember == true) {
            if (!memberImg.isNullOrEmpty()) {
                sb.append(" <img src='${escapeHtml(memberImg)}'>")
            } else {
                sb.append(" <img src='file:///android_asset/level/flag_icon_vip_stage_small.png'>")
            }

            prefixImgCount++
        }

        // The adorable badge shows only for non-members whose payload flag is the string "true".
        if (adorable == "true" && !isMember!!) {
            sb.append(" <img src='file:///android_asset/level/xingui.png'>")
            prefixImgCount++
        }

        // The level icon is always appended, with levelTag as its file name.
        sb.append(" <img src='file:///android_asset/level/")
        sb.append(levelTag)
        sb.append(".png")
        sb.append("'>")
        prefixImgCount++
        if (!TextUtils.isEmpty(uid) && uid.length <= 6 || is_good_number) {
            sb.append(" <img src='file:///android_asset/level/$goodNumberTag.png'>")
            prefixImgCount++
        }

        // An unparsable vipLevel such as "abc" is caught and leaves 0. Above 3, as with "4", the
        // name turns cyan; otherwise it is yellow.
        var ivipLevel = 0
        try {
            if (!TextUtils.isEmpty(vipLevel) && vipLevel != null) {
                ivipLevel = vipLevel.toInt()
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        if (ivipLevel > 3) {
            sb.append(" <font color='#4DE4F6'>")
            sb.append(escapeHtml(userName))
            sb.append("</font>")
        } else {
            sb.append(" <font color='#FFE935'>")
            sb.append(escapeHtml(userName))
            sb.append("</font>")
        }
        // Text colour follows the talk type: 0 is white, exit is grey, and -1, 1 or 2 are light
        // grey.
        when (isWhisper) {
            0 -> {
                sb.append(" <font color='#ffffff'>")
                sb.append(escapeHtml(strMsg))
                sb.append("</font>")
            }
            exitType -> {
                sb.append(" <font color='#DCDCDC'>")
                sb.append(escapeHtml(strMsg))
                sb.append("</font>")
            }
            else -> {
                sb.append(" <font color='#E9E9E9'>")
                sb.append(escapeHtml(strMsg))
                sb.append("</font>")
            }
        }

        // The gift name and image are added only when a gift URL is present.
        if (giftUrl.isNotEmpty()) {
            sb.append(" <font color='#ffd800'>")
            sb.append(escapeHtml(giftName))
            sb.append("</font>")
            sb.append(" <img src='").append(escapeHtml(giftUrl)).append("'>")
        }

        // Only values 1 to 6 map to dice1.png through dice6.png; any other value adds nothing.
        if (diceCount > 0 && diceCount < 7) {
            sb.append(" <img src='file:///android_asset/vip/dice")
            sb.append(diceCount.toString())
            sb.append(".png")
            sb.append("'>")
        }
    }
    // The returned object reads the values captured above, so the HTML and counts are fixed once
    // this call ends, while senderVipLevel reads msgBeen on each access.
    return object : IChatLineMsg {
        override fun getAction(): String {
            return userAction.toString()
        }

        override val sendUid: String get() {
            // Reading sendUid writes back: a non-empty uid is copied into userId, or else userId
            // is copied into uid.
            if (!TextUtils.isEmpty(uid)) {
                userId = uid
            } else if (!TextUtils.isEmpty(userId)) {
                uid = userId
            }
            return uid
        }

        override val senderLeve: String get() {
            return level
        }

        override val imgCount: Int get() {
            return prefixImgCount
        }

        override val senderVipLevel: String get() {
            return msgBeen?.vipLevel ?: ""
        }

        override val talkType: Int get() {
            return isWhisper
        }

        override val htmlContent: String get() {
            return sb.toString()
        }

        override fun getTimMsg(): TIMMessage {
            return this@asChatLineMsg.getTimMsg()
        }
    }
}


/**
 * Used as image file names under android_asset/level for the level icon and the number badge.
 */
const val levelTag = "TEM_LEVEL"
const val goodNumberTag = "TEM_LIANG"
