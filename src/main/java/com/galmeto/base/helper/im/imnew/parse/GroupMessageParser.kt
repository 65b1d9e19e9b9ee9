/*
 * Converts an incoming group instant message into a GroupMsgBean subclass chosen by the JSON
 * userAction code it carries. The JSON text comes from the first element, either from a custom
 * element's bytes or from a text element's text. After the code table picks a class, JsonUtil
 * fills it and the original message is attached with setTxMsg. Parse and deserialization failures
 * are printed and give null rather than propagating to the caller.
 */
package com.galmeto.base.helper.im.imnew.parse

import com.quararen.im.been.GroupMsg
import com.quararen.im.parser.GroupImParser
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.helper.im.imnew.im.ActiveRoomCamare
import com.galmeto.base.helper.im.imnew.im.ActiveRoomDownLinkMic
import com.galmeto.base.helper.im.imnew.im.ActiveRoomInviteMsg
import com.galmeto.base.helper.im.imnew.im.ActiveRoomMicState
import com.galmeto.base.helper.im.imnew.im.ActivityPlayUrlMsg
import com.galmeto.base.helper.im.imnew.im.AvCustomManagerMsg
import com.galmeto.base.helper.im.imnew.im.DanmakuEntityImMsg
import com.galmeto.base.helper.im.imnew.im.EnterRoomMsg
import com.galmeto.base.helper.im.imnew.im.ExitLiveRoom
import com.galmeto.base.helper.im.imnew.im.FirstLikeMsg
import com.galmeto.base.helper.im.imnew.im.FistPraiseMsg
import com.galmeto.base.helper.im.imnew.im.FollowMsg
import com.galmeto.base.helper.im.imnew.im.GiftAnimationImMSG
import com.galmeto.base.helper.im.imnew.im.GroupMsgBean
import com.galmeto.base.helper.im.imnew.im.KickMsg
import com.galmeto.base.helper.im.imnew.im.LinkRefreshMic
import com.galmeto.base.helper.im.imnew.im.MkfRoomDealMicErrorMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomGuestCameraMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomInviteMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomMicOutMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomMicStatusMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomPlayUrlMsg
import com.galmeto.base.helper.im.imnew.im.MkfRoomRenewMsg
import com.galmeto.base.helper.im.imnew.im.NoSpeekImMsg
import com.galmeto.base.helper.im.imnew.im.PailnTextMsg
import com.galmeto.base.helper.im.imnew.im.PhoneMuteErrorMsg
import com.galmeto.base.helper.im.imnew.im.PrivateChatTextMsg
import com.galmeto.base.helper.im.imnew.im.RaceResultBeanMsg
import com.galmeto.base.helper.im.imnew.im.RaceStartBeanMsg
import com.galmeto.base.helper.im.imnew.im.RedPacketImMsg
import com.galmeto.base.helper.im.imnew.im.TalkListChangeImMsg
import com.galmeto.base.helper.im.imnew.im.TalkListStateImMsg
import com.galmeto.base.helper.im.imnew.im.VipLeveMsg
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.json.JSONObject

class GroupMessageParser : GroupImParser {
    override suspend fun parseTIMElem(msg: TIMMessage): GroupMsg? {
        var bean: GroupMsgBean? = null
        // Only the first element is read, and any further elements in the message are ignored.
        val timElem = msg.getElement(0)
        // Only Custom and Text elements overwrite this; other element types leave it empty.
        var json: String = ""
        if (timElem.type === TIMElemType.Custom) {
            val timCustomElem = timElem as TIMCustomElem? ?: return null
            // Custom payload bytes are decoded with Kotlin's String(ByteArray), which uses UTF-8.
            json = String(timCustomElem.data)


        }
        if (timElem.type === TIMElemType.Text) {
            val timTextElem = timElem as TIMTextElem
            json = timTextElem.text
        }

        // A string that is not a JSON object is logged and yields null.
        val obj = try { JSONObject(json) } catch (e: Exception) { e.printStackTrace(); return null }
        // Reading through opt and toString makes numeric and quoted codes match the same branch,
        // e.g. 5401 and "5401" both give "5401".
        val userAction = obj.opt("userAction").toString()
        LogUtil.log("im____ group消息　$json")
        var clz: Class<out GroupMsgBean>? = null
        // Codes fall into ranges: 257 to 279 for live-room events, the 5100s for ActiveRoom
        // messages, the 5300s for Mkf room messages, 5401 and 5402 for races, plus 100012. Codes
        // 269 and 270 both map to AvCustomManagerMsg, and 5311 and 5313 both map to
        // MkfRoomGuestCameraMsg, so each of those pairs yields the same class.
        when (userAction) {
            "257" -> clz = GiftAnimationImMSG::class.java
            "258" -> clz = DanmakuEntityImMsg::class.java
            "260" -> clz = PailnTextMsg::class.java
            "261" -> clz = EnterRoomMsg::class.java
            "262" -> clz = ExitLiveRoom::class.java
            "263" -> clz = FistPraiseMsg::class.java
            "265" -> clz = FirstLikeMsg::class.java
            "266" -> clz = FollowMsg::class.java
            "267" -> clz = KickMsg::class.java
            "268" -> clz = VipLeveMsg::class.java
            "269" -> clz = AvCustomManagerMsg::class.java
            "270" -> clz = AvCustomManagerMsg::class.java
            "277" -> clz = RedPacketImMsg::class.java
            "278" -> clz = NoSpeekImMsg::class.java
            "279" -> clz = PrivateChatTextMsg::class.java

            "5100" -> clz = ActiveRoomInviteMsg::class.java
            "5101" -> clz = ActivityPlayUrlMsg::class.java
            "5106" -> clz = TalkListStateImMsg::class.java
            "5107" -> clz = ActiveRoomMicState::class.java
            "5108" -> clz = TalkListChangeImMsg::class.java
            "5109" -> clz = PhoneMuteErrorMsg::class.java
            "5111" -> clz = ActiveRoomCamare::class.java
            "5103" -> clz = ActiveRoomDownLinkMic::class.java

            "5300" -> clz = MkfRoomInviteMsg::class.java
            "5301" -> clz = MkfRoomPlayUrlMsg::class.java
            "5303" -> clz = MkfRoomMicOutMsg::class.java
            "5306" -> clz = MkfRoomMicStatusMsg::class.java
            "5311" -> clz = MkfRoomGuestCameraMsg::class.java
            "5309" -> clz = MkfRoomDealMicErrorMsg::class.java
            "5313" -> clz = MkfRoomGuestCameraMsg::class.java
            "5312" -> clz = MkfRoomRenewMsg::class.java
            //竞速
            "5401" -> clz = RaceStartBeanMsg::class.java
            "5402" -> clz = RaceResultBeanMsg::class.java

            "100012" -> clz = LinkRefreshMic::class.java
        }
        // Deserialization errors are printed and leave bean null, so the method returns null
        // instead of throwing.
        try {
            bean = JsonUtil.fromJson(json, clz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The source TIMMessage is attached only to a bean that was built successfully.
        if (bean != null) {
            bean!!.setTxMsg(msg)
        }
        return bean
    }
}
