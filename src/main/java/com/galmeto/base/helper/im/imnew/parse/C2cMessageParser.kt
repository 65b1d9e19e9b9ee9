/*
 * Turns an incoming one-to-one instant message into an app message object, judging only its first
 * element. Custom and text elements are read as JSON whose userAction value selects a class for
 * JsonUtil to fill. Voice, image, gift and private-chat text messages instead go to wrapper
 * classes that parse the message themselves. Parsing errors are printed and give null, and a
 * JSON-built result gets the source message attached before it is returned.
 */
package com.galmeto.base.helper.im.imnew.parse

import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.C2cMsgParser
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.galmeto.base.helper.im.bean.GiftMessage
import com.galmeto.base.helper.im.bean.PicMessage
import com.galmeto.base.helper.im.bean.TextMessage
import com.galmeto.base.helper.im.bean.VoiceMessage
import com.galmeto.base.helper.im.imnew.im.LinkMicAcceptImMsg
import com.galmeto.base.helper.im.imnew.im.LinkMicMemberJoinNotify
import com.galmeto.base.helper.im.imnew.im.LinkMicRejectImMsg
import com.galmeto.base.helper.im.imnew.im.LinkMicReqImMsg
import com.galmeto.base.helper.im.imnew.im.MsgBean
import com.galmeto.base.helper.im.imnew.im.PKCancelMsg
import com.galmeto.base.helper.im.imnew.im.PKRejectMsg
import com.galmeto.base.helper.im.imnew.im.PkAcceptMsg
import com.galmeto.base.helper.im.imnew.im.PkReqMsg
import com.galmeto.base.helper.im.imnew.im.sendMemberExitNotify
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.json.JSONObject

class C2cMessageParser : C2cMsgParser {
    override fun parse(msg: TIMMessage): IMsgBean? {

        var bean: MsgBean? = null
        // Only the first element is inspected, and a message without one yields null.
        val element = msg.getElement(0) ?: return null

        if (element.type == TIMElemType.Custom) {
            val timCustomElem = element as TIMCustomElem? ?: return null
            //单聊包括礼物消息
            try {
                var clz: Class<out MsgBean>? = null
                // The custom element's raw bytes are decoded with Kotlin's String(ByteArray),
                // which uses UTF-8.
                val info = String(timCustomElem.data)
                val json = JSONObject(info)
                // Reading through opt and toString makes numeric and quoted codes alike, e.g. both
                // 10007 and "10007" become the text "10007".
                val userAction = json.opt("userAction").toString()
                LogUtil.log("im____ c2c消息　$info")
                // Gift code 66 returns a GiftMessage at once, so it skips the setTxMsg step at the
                // end; the four PK codes only choose a class.
                when (userAction) {
                    "66" ->{
                        return GiftMessage(msg).parseFrom()
                    }

                    "10007" -> clz = PkReqMsg::class.java
                    "10008" -> clz = PkAcceptMsg::class.java
                    "100010" -> clz = PKCancelMsg::class.java
                    "10009" -> clz = PKRejectMsg::class.java
                }
                // An unrecognized custom code returns null before any deserialization is tried.
                if (clz == null) {
                    return null
                }
                bean = JsonUtil.fromJson(info, clz)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (element.type == TIMElemType.Sound){
            return VoiceMessage(msg).parseFrom()
        }
        if (element.type == TIMElemType.Image){
            return PicMessage(msg).parseFrom()
        }
        if (element.type == TIMElemType.Text) {
            val timTextElem = element as TIMTextElem? ?: return null

            try {
                var clz: Class<out MsgBean>? = null
                val info = timTextElem.text
                // Private-chat text is checked before JSON parsing, so such text never reaches the
                // JSONObject constructor.
                if(TextMessage.isPrivateChatMsg(timTextElem.text)){
                    return TextMessage(msg).parseFrom()
                }
                val json = JSONObject(info)
                val userAction = json.opt("userAction").toString()
                LogUtil.log("im____ c2c消息　$info")
                // Text elements carry the link-mic codes 10001 to 10005, while custom elements
                // carry the gift and PK codes.
                when (userAction) {
                    "10001" -> clz = LinkMicReqImMsg::class.java
                    "10002" -> clz = LinkMicAcceptImMsg::class.java
                    "10003" -> clz = LinkMicRejectImMsg::class.java
                    "10004" -> clz = LinkMicMemberJoinNotify::class.java
                    "10005" -> clz = sendMemberExitNotify::class.java
                }
                bean = JsonUtil.fromJson(info, clz)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // bean stays null when no class was chosen for a custom code or an exception was caught,
        // and then null is returned.
        if (bean != null) {
            bean.setTxMsg(msg)
        }
        return bean
    }
}
