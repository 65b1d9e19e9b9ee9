/*
 * Contract for chat lines that render HTML content and name a sender uid. talkType defaults to -1,
 * imgCount to 0, and both level strings to empty, so implementers override only the fields they
 * carry. getAction has no body here, so each implementer must supply its own.
 */
package com.galmeto.base.helper.im.imnew.im

import com.quararen.im.been.IMsgBean

//其他类型的聊天消息
interface IChatLineMsg : IMsgBean {


    /**
     * 渲染的消息 html格式
     */
    val htmlContent: String

    /**
     * im消息的发送者
     */
    val sendUid: String

    /**
     * 需要透传到上层的消息类型
     */
    val talkType: Int
        get() = -1

    /**
     * 发送过的图片数量
     */
    val imgCount: Int
        get() = 0

    /**
     * 解析出发送者VIP等级
     */
    val senderVipLevel: String
        get() = ""

    /**
     * 需要外面渲染的等级
     */
    val senderLeve: String
        get() = ""

     override fun getAction(): String

}
