/*
 * Generic carrier for server messages. The type field names the event and is returned as the
 * action, msgBody holds a payload of type T, and each instance starts with its own TIMMessage. The
 * companion lists the known type strings, each equal to its constant's name, so handlers can
 * compare type against them.
 */
package com.galmeto.base.helper.im.imnew.im

import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

/**
 * 各种服务器消息传递信息基类
 */
open class SysActionMsg<T> : IMsgBean {

    open var type: String = ""
    /**
     * Stays null until a caller assigns a payload, because nothing in this class fills it.
     */
    var msgBody: T? = null

    /**
     * getTimMsg throws NullPointerException if this property is set to null.
     */
    var mTIMMessage: TIMMessage? = TIMMessage()
    override fun getAction(): String {
        return type
    }

    override fun getTimMsg(): TIMMessage {
        return mTIMMessage!!
    }

    /**
     * These are plain strings compared against type, so a value must match the incoming type text
     * exactly. Nothing here trims or changes case.
     */
    companion object {
        val normal_changeNewguardList: String = "normal_changeNewguardList"//守护变动
        val normal_bigGrab: String = "normal_bigGrab"//营地大炮
        val normal_smBuyGrab: String = "normal_smBuyGrab"//消息推送
        val normal_upLevelPush: String = "normal_upLevelPush"
        val normal_buyRocket: String = "normal_buyRocket"//小喇叭
        val normal_luckGrab: String = "normal_luckGrab"//幸运大炮
        val normal_transfer: String = "normal_transfer"//转账
        val normal_redpacket: String = "normal_redpacket"//红包
        val normal_broadcast: String = "normal_broadcast"//广播
        val normal_waplogin: String = "normal_waplogin"//已移动页面登录
        val normal_noSayOneDay: String = "normal_noSayOneDay"
        val normal_grabsocket: String = "normal_grabsocket"//抢🖐
        val normal_liveWaraning: String = "normal_liveWaraning"//直播警告
        val normal_tsTicket: String = "normal_tsTicket"//天使接力
        val normal_tsBingo: String = "normal_tsBingo"//天使接力
        val normal_intensifyPotFlap: String = "normal_intensifyPotFlap"//锅翻转
        val normal_turnplateFlap: String = "normal_turnplateFlap"//转盘翻转
        val normal_reStartLive: String = "normal_reStartLive"//重开直播间
        val normal_isOpenGeneral: String = "normal_isOpenGeneral"//泛娱乐
        val normal_switchShell: String = "normal_switchShell"//切换外壳
        //pk
        val normal_pkprocess: String = "normal_pkprocess" //PK进行中进度条
        val normal_pkfinal: String = "normal_pkfinal"  //PK最终结果通知
        val normal_pkstart: String = "normal_pkstart" //PK开始通知
        val normal_forceOffline = "normal_forceOffline" //强制退出

        val normal_buySeed: String = "normal_buySeed"  //种子购买
        val normal_hanadaGain: String = "normal_hanadaGain"    //天降之财 前5秒
        val normal_hanadaGainTenfold: String = "normal_hanadaGainTenfold"    //天降之财 1倍 10倍 后手动点击
        val normal_luckyDailyDraw: String = "normal_luckyDailyDraw"

        val normal_buyYiyuan : String = "normal_buyYiyuan"  //一元使用
        val normal_sendWhisper : String = "normal_sendWhisper"  // 发飞机消息协议
        val normal_sendChristmas : String = "normal_sendChristmas"  // 发圣诞礼物礼物
        val normal_pkRankFinal : String = "normal_pkRankFinal"  // pk送礼排行榜
        val normal_replaceKingRank : String = "normal_replaceKingRank"  // 顶替榜一送礼动画
    }
}
