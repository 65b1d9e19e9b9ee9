/*
 * Builds chat-list items from IM SDK conversations and formats their times for display. convert
 * asks the SDK for recent messages asynchronously, passes them to buildConversationItem and
 * reports the item, or null, to the converter. buildConversationItem takes its summary from
 * getMessageSummary and its draft from getDraftStr. formatConversationTime stands alone and takes
 * a millisecond timestamp.
 */
package com.calrovel.module_chat.ext

import com.quararen.logger.LogUtil
import com.galmeto.base.been.bean.ConversationItem
import com.galmeto.base.helper.im.bean.TextMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import java.text.SimpleDateFormat
import java.util.Calendar

// Msg convert to Conversation
fun TIMConversation.convert(converter: TIMEXTConvert?) {
    val conversationExt = TIMConversationExt(this)
    // Requests at most 20 messages with no anchor message; the reply comes later, so convert
    // returns before the converter is called, and a null converter drops the result.
    conversationExt.getMessage(20, null, object : TIMValueCallBack<List<TIMMessage>> {
        override fun onSuccess(msg: List<TIMMessage>?) {
            converter?.convertConversation(
                buildConversationItem(
                    msg,
                    this@convert,
                    conversationExt
                )
            )
        }

        override fun onError(i: Int, s: String?) {
            // Failure also yields null, the same value as a skipped conversation, so the converter
            // cannot tell them apart.
            converter?.convertConversation(null)
        }
    })
}

/**
 * 将某个C2C会话展示为消息列表项
 *
 * @param msg             需要展示的最新消息
 * @param timConversation C2C会话
 */
fun buildConversationItem(
    msg: List<TIMMessage>?,
    timConversation: TIMConversation,
    timConversationExt: TIMConversationExt
): ConversationItem? {
    if (!msg.isNullOrEmpty()) {
        // Only C2C conversations produce an item; System and all other types reach the final
        // return null.
        when (timConversation.type) {
            TIMConversationType.System -> {
            }
            TIMConversationType.C2C -> {

                val findTextMsg = mutableListOf<TIMMessage>()
                // Keeps, in SDK order, messages whose summary TextMessage.isPrivateChatMsg
                // accepts.
                msg.forEach { tIMMessage ->
                    if (TextMessage.isPrivateChatMsg(getMessageSummary(tIMMessage))) {
                        findTextMsg.add(tIMMessage)
                    }
                }
                if (findTextMsg.isEmpty()) {
                    // With no qualifying message, setReadMessage is called with a null message,
                    // its outcome is ignored, and no item is built.
                    timConversationExt.setReadMessage(
                        null,
                        object : TIMCallBack {
                            override fun onError(code: Int, desc: String?) {

                            }

                            override fun onSuccess() {

                            }

                        })
                    return null
                }
                // Index 0 is treated as the latest qualifying message; ChatHelper reverses the
                // same kind of list to get oldest first.
                val lastMsg = findTextMsg[0]
                val c = ConversationItem()
                c.timConversation = timConversation
                c.peer = timConversation.peer
                c.hasDraft = timConversationExt.hasDraft()
                c.draftStr = timConversation.getDraftStr()
                c.message = getMessageSummary(lastMsg)
                c.time = lastMsg.timestamp()
                LogUtil.log("item.message---> " + c.message)


                return c
            }
            else -> {
            }
        }
    } else {
        return null
    }
    return null
}

fun TIMConversation.getDraftStr(): String {
    val draftMsg = TIMConversationExt(this).draft
    // Empty when there is no draft or it has no user-defined data; otherwise those bytes decoded
    // as UTF-8.
    return draftMsg?.userDefinedData?.toString(Charsets.UTF_8) ?: ""
}


/**
 * 获取消息摘要，用于消息列表显示
 *
 * @param msg 消息
 * @return 消息摘要
 */
private fun getMessageSummary(msg: TIMMessage): String {
    // Only the first element is summarised; no elements, or an unlisted first element type, gives
    // an empty string.
    if (msg.elementCount <= 0) {
        return ""
    }
    val elem = msg.getElement(0)
    return when (elem.type) {
        TIMElemType.Text -> {
            val e: TIMTextElem = elem as TIMTextElem
            e.text
        }
        TIMElemType.Face -> {
            "[其他消息]"
        }
        TIMElemType.Image -> {
            "[图片]"
        }
        TIMElemType.Sound -> {
            "[语音]"
        }
        TIMElemType.GroupSystem -> {
            "[其他消息]"
        }
        TIMElemType.Custom -> {
            "[其他消息]"
        }
        else -> {
            ""
        }
    }
}

fun formatConversationTime(time: Long): String {

    val startCalendar = Calendar.getInstance()
    startCalendar.timeInMillis = time
    val endCalendar = Calendar.getInstance()
    val startYear = startCalendar[Calendar.YEAR]
    val startDayOfYear = startCalendar[Calendar.DAY_OF_YEAR]
    val endYear = endCalendar[Calendar.YEAR]
    val endDayOfYear = endCalendar[Calendar.DAY_OF_YEAR]
    startCalendar.clear()
    endCalendar.clear()
    var spanDay: Int = -1
    // Relative labels apply only within one calendar year, so a 31 December time seen on 1 January
    // shows the full date. Example: time on day 100, today day 103, difference 3 is clamped to 2,
    // giving MM/dd HH:mm.
    if (endYear - startYear == 0) {
        val mustSpanDay = endDayOfYear - startDayOfYear
        spanDay = if (mustSpanDay > 1) {
            2
        } else {
            mustSpanDay
        }
    }
    when (spanDay) {
        -1 -> {
            return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time)
        }
        0 -> {
            return SimpleDateFormat("今天 HH:mm").format(time)
        }
        1 -> {
            return SimpleDateFormat("昨天 HH:mm").format(time)
        }
        2 -> {
            return SimpleDateFormat("MM/dd HH:mm").format(time)
        }
    }
    // Reached when the same-year difference is negative, such as -2 for a time later than today.
    return SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(time)
}
