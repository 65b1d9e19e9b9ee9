/*
 * Turns a Tencent IM group-system message into one of the app's message beans, or null. Only the
 * first element is read. A group-deletion subtype becomes a GroupDelete that carries the group id.
 * Otherwise the element's user data is read as text. Text containing "openlogin|" becomes a
 * WelComeImMsg login notice. All other text must pass a Base64 check and is then decoded to JSON,
 * and that JSON's "type" field selects the bean class that JsonUtil fills in. Each returned
 * SysActionMsg keeps a reference to the source TIMMessage.
 */
package com.galmeto.base.helper.im.imnew.parse

import android.text.TextUtils
import android.util.Log

import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.SystemImParser
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.config.encrypt.Base64Utils
import com.galmeto.base.helper.im.imnew.im.GroupDelete
import com.galmeto.base.helper.im.imnew.im.NormalBigGrab
import com.galmeto.base.helper.im.imnew.im.NormalBroadcast
import com.galmeto.base.helper.im.imnew.im.NormalBuyRocket
import com.galmeto.base.helper.im.imnew.im.NormalBuyYiyuan
import com.galmeto.base.helper.im.imnew.im.NormalChangeNewguardList
import com.galmeto.base.helper.im.imnew.im.NormalForceOffline
import com.galmeto.base.helper.im.imnew.im.NormalGrabsocket
import com.galmeto.base.helper.im.imnew.im.NormalHanadaGain
import com.galmeto.base.helper.im.imnew.im.NormalHanadaGainTenfold
import com.galmeto.base.helper.im.imnew.im.NormalIntensifyPotFlap
import com.galmeto.base.helper.im.imnew.im.NormalIsOpenGeneral
import com.galmeto.base.helper.im.imnew.im.NormalLiveWaraning
import com.galmeto.base.helper.im.imnew.im.NormalLuckGrab
import com.galmeto.base.helper.im.imnew.im.NormalLuckyDailyDraw
import com.galmeto.base.helper.im.imnew.im.NormalNoSayOneDay
import com.galmeto.base.helper.im.imnew.im.NormalPkProcess
import com.galmeto.base.helper.im.imnew.im.NormalPkRankFinal
import com.galmeto.base.helper.im.imnew.im.NormalPkStart
import com.galmeto.base.helper.im.imnew.im.NormalPkfinal
import com.galmeto.base.helper.im.imnew.im.NormalRedpacket
import com.galmeto.base.helper.im.imnew.im.NormalReplaceKingRank
import com.galmeto.base.helper.im.imnew.im.NormalSendChristmas
import com.galmeto.base.helper.im.imnew.im.NormalSendWhisper
import com.galmeto.base.helper.im.imnew.im.NormalSmBuyGrab
import com.galmeto.base.helper.im.imnew.im.NormalSwitchShell
import com.galmeto.base.helper.im.imnew.im.NormalTransfer
import com.galmeto.base.helper.im.imnew.im.NormalTsBingo
import com.galmeto.base.helper.im.imnew.im.NormalTsTicket
import com.galmeto.base.helper.im.imnew.im.NormalTurnplateFlap
import com.galmeto.base.helper.im.imnew.im.NormalUpLevelPush
import com.galmeto.base.helper.im.imnew.im.NormalWaplogin
import com.galmeto.base.helper.im.imnew.im.SysActionMsg
import com.galmeto.base.helper.im.imnew.im.WelComeImMsg
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMMessage

import org.json.JSONObject

/**
 * Implements SystemImParser, so parse is its only entry point, and the class holds no state
 * between calls.
 */
class SysMessageParser : SystemImParser {
    /**
     * Returns null when the first element is not a group-system element, when the text matches no
     * known format or type, or when decoding or JSON parsing throws.
     */
    override fun parse(msg: TIMMessage): IMsgBean? {
        Log.d("hhq", "群系统消息")
        // Only the first element is inspected, and any further elements in the message are
        // ignored.
        val timElem = msg.getElement(0)

        // A non-group-system first element gives null here, so the let block is skipped and the
        // method ends at the final return null.
        val elem = if (timElem.type == TIMElemType.GroupSystem) timElem as TIMGroupSystemElem else null
        elem?.let {
            // Deletion is checked before the user data is read, so a delete notice never reaches
            // the string parsing and is not covered by the try block below.
            if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == it.subtype) {
                Log.d("getSubtype", "getSubtype ${it.subtype}")
                val groupId = it.groupId
                Log.d("getSubtype", "getSubtypegroupIdgroupId $groupId")
                val sysActionMsg = GroupDelete()
                sysActionMsg.groupId = groupId
                return sysActionMsg
            }
            val `data` = it.userData
            // Kotlin's String(ByteArray) decodes as UTF-8.
            val str = String(`data`)
            Log.d("hhq", "群系统消息内容 $msg")
            try {
                // Uses contains rather than a prefix test, so the marker is found anywhere in the
                // text.
                if (str.contains("openlogin|")) {
                    // 三方登录
                    val temStr = str.split(Regex("\\|")).toTypedArray()
                    if (temStr.size == 3) {
                        var wel: WelComeImMsg? = null
                        // A provider other than the three listed leaves wel null, so null is
                        // returned.
                        when (temStr[1]) {
                            "weixin" -> {
                                wel = WelComeImMsg()
                                // The type codes 255, 256 and 257 are stored as strings, one per
                                // provider.
                                wel.type = 255.toString()
                                wel.msgStr = temStr[2]
                                wel.mTIMMessage = msg
                            }
                            "qq" -> {
                                wel = WelComeImMsg()
                                wel.type = 256.toString()
                                wel.msgStr = temStr[2]
                                wel.mTIMMessage = msg
                            }
                            "weibo" -> {
                                wel = WelComeImMsg()
                                wel.type = 257.toString()
                                wel.msgStr = temStr[2]
                                wel.mTIMMessage = msg
                            }
                        }
                        return wel
                    }
                } else {
                    //不处理非加密消息 新系统消息
                    if (!Base64Utils.isCheck(str)) {
                        return null
                    }
                    val data = Base64Utils.decode(str)
                    val base64Content = String(data)
                    LogUtil.log("im____ 系统消息　$base64Content")
                    // An empty or whitespace-only payload returns null here rather than reaching
                    // JSONObject, which would throw on it.
                    if (TextUtils.isEmpty(base64Content.trim())) {
                        return null
                    }
                    var newImCls: Class<out IMsgBean>? = null

                    // The type value is compared as a string, so a numeric JSON value such as 5 is
                    // matched as "5". Text that is not a JSON object makes JSONObject throw, and
                    // the catch below handles it.
                    val type = JSONObject(base64Content).opt("type").toString()
                    // The first equal constant picks the class. A type that matches no branch
                    // leaves newImCls null, and the method returns null without calling JsonUtil.
                    if (type == SysActionMsg.normal_changeNewguardList) {
                        newImCls = NormalChangeNewguardList::class.java
                    } else if (type == SysActionMsg.normal_bigGrab) {
                        newImCls = NormalBigGrab::class.java
                    } else if (type == SysActionMsg.normal_smBuyGrab) {
                        newImCls = NormalSmBuyGrab::class.java
                    } else if (type == SysActionMsg.normal_upLevelPush) {
                        newImCls = NormalUpLevelPush::class.java
                    } else if (type == SysActionMsg.normal_buyRocket) {
                        newImCls = NormalBuyRocket::class.java
                    } else if (type == SysActionMsg.normal_luckGrab) {
                        newImCls = NormalLuckGrab::class.java
                    } else if (type == SysActionMsg.normal_transfer) {
                        newImCls = NormalTransfer::class.java
                    } else if (type == SysActionMsg.normal_redpacket) {
                        newImCls = NormalRedpacket::class.java
                    } else if (type == SysActionMsg.normal_broadcast) {
                        newImCls = NormalBroadcast::class.java
                    } else if (type == SysActionMsg.normal_waplogin) {
                        newImCls = NormalWaplogin::class.java
                    } else if (type == SysActionMsg.normal_noSayOneDay) {
                        newImCls = NormalNoSayOneDay::class.java
                    } else if (type == SysActionMsg.normal_grabsocket) {
                        newImCls = NormalGrabsocket::class.java
                    } else if (type == SysActionMsg.normal_liveWaraning) {
                        newImCls = NormalLiveWaraning::class.java
                    } else if (type == SysActionMsg.normal_tsTicket) {
                        newImCls = NormalTsTicket::class.java
                    } else if (type == SysActionMsg.normal_tsBingo) {
                        newImCls = NormalTsBingo::class.java
                    } else if (type == SysActionMsg.normal_intensifyPotFlap) {
                        newImCls = NormalIntensifyPotFlap::class.java
                    } else if (type == SysActionMsg.normal_turnplateFlap) {
                        newImCls = NormalTurnplateFlap::class.java
                    } else if (type == SysActionMsg.normal_isOpenGeneral) {
                        newImCls = NormalIsOpenGeneral::class.java
                    } else if (type == SysActionMsg.normal_switchShell) {
                        newImCls = NormalSwitchShell::class.java
                    } else if (type == SysActionMsg.normal_pkprocess) {
                        newImCls = NormalPkProcess::class.java
                    } else if (type == SysActionMsg.normal_pkfinal) {
                        newImCls = NormalPkfinal::class.java
                    } else if (type == SysActionMsg.normal_pkstart) {
                        newImCls = NormalPkStart::class.java
                    } else if (type == SysActionMsg.normal_forceOffline) {
                        newImCls = NormalForceOffline::class.java
                    } else if (type == SysActionMsg.normal_hanadaGain) {
                        newImCls = NormalHanadaGain::class.java
                    } else if (type == SysActionMsg.normal_hanadaGainTenfold) {
                        newImCls = NormalHanadaGainTenfold::class.java
                    } else if (type == SysActionMsg.normal_luckyDailyDraw) {
                        newImCls = NormalLuckyDailyDraw::class.java
                    } else if (type == SysActionMsg.normal_buyYiyuan) {
                        newImCls = NormalBuyYiyuan::class.java
                    } else if (type == SysActionMsg.normal_sendWhisper) {
                        newImCls = NormalSendWhisper::class.java
                    } else if (type == SysActionMsg.normal_sendChristmas) {
                        newImCls = NormalSendChristmas::class.java
                    } else if (type == SysActionMsg.normal_pkRankFinal) {
                        newImCls = NormalPkRankFinal::class.java
                    } else if (type == SysActionMsg.normal_replaceKingRank) {
                        newImCls = NormalReplaceKingRank::class.java
                    }
                    // The whole decoded JSON, not only the type field, is mapped onto the chosen
                    // class.
                    val newPrivateImBean = if (newImCls == null) null else JsonUtil.fromJson(base64Content, newImCls)
                    if (newPrivateImBean != null) {
                        // Only SysActionMsg subclasses receive the source message. Any other bean
                        // is returned without it.
                        if (newPrivateImBean is SysActionMsg<*>) {
                            newPrivateImBean.mTIMMessage = msg
                        }
                    }
                    return newPrivateImBean
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log("im____ 系统消息解析失败　${e.message}")
            }
            // Reached when an "openlogin|" string does not split into exactly three parts, or
            // after an exception has been caught.
            return null
        }

        // Reached only when the first element was not a group-system element.
        return null
    }

}
