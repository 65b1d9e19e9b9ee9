/*
 * Builds the web page addresses the app loads by joining a base host from EnvironmentConfig with a
 * fixed path. Nearly every value is a lazy property, so its string is built from the host as it
 * stands on first access and then kept for the life of the process. Most addresses use
 * HOST_WEB_URL; a few use HOST_URL, G_URL or STATIC instead.
 */
package com.galmeto.base.config

/**
 * 路径：com.galmeto.base.config
 * 描述：网页的地址配置
 **/
object WebUrlConfig {
    //商城
    val WEB_MALL by lazy { EnvironmentConfig.HOST_WEB_URL + "/mall/index"}

    /**
     * Not lazy, unlike the rest, so it reads STATIC as soon as this object is first initialized,
     * even if only another property is being accessed.
     */
    val LIVE_COVER_RULE = EnvironmentConfig.STATIC+"/201904/1548317084c90855.jpg"

    //貂蝉币充值
    val PAY_PAL by lazy { EnvironmentConfig.HOST_WEB_URL+"/func/wxpay"}

    //易元币充值
    val YIYUAN_PAY by lazy { EnvironmentConfig.HOST_WEB_URL+"/small/letterRecharge"}

    //房间充值
    val ROOM_PAY by lazy { EnvironmentConfig.HOST_WEB_URL+"/func/roompay"}

    //花首饰抽奖
    val FLOWER_DRAW by lazy { EnvironmentConfig.G_URL + "/qyTurnTable/index.html"}

    //签到
    val SIGN_IN by lazy { EnvironmentConfig.HOST_WEB_URL+"/znq/signIn"}

    //爆单
    val BOOM_LIST by lazy {  EnvironmentConfig.HOST_WEB_URL+"/boomList"}

    //注销地址
    val logout by lazy{EnvironmentConfig.HOST_WEB_URL+"/func/logout"}

    //贡献榜
    val DEVOTE_LIST by lazy {EnvironmentConfig.HOST_WEB_URL + "/func/devoteList"}

    //vip会员
    val VIP_MEMBER by lazy {EnvironmentConfig.HOST_WEB_URL+"/small/memberpage"}

    //贵族会员
    val NOBLE_MEMBER by lazy { EnvironmentConfig.HOST_WEB_URL+"/small/vippage"}

    //转到幸运渠道拉新地址
    val LUCKY_TOAST by lazy { EnvironmentConfig.HOST_WEB_URL+"/newuser/luckyToast"}

    //结算转换
    val CASH_OUT by lazy{EnvironmentConfig.HOST_WEB_URL+"/func/changeCoin"}

    //佣金制成员
    val CHARGE_MEMBER by lazy { EnvironmentConfig.HOST_URL+"/qymember"}

    //PK规则
    val PK_RULE by lazy {EnvironmentConfig.HOST_WEB_URL+"/small/pkcode"}

    //分享中的地址
    val shareURL by lazy { EnvironmentConfig.HOST_URL + "/share/" }

    /**
     * Like the lazy values above, a change to HOST_WEB_URL after first access is not seen here,
     * because the built string is cached.
     */
    val RANK_GUILD by lazy {
        EnvironmentConfig.HOST_WEB_URL+"/func/ghList"
    }

    val inviteButlersIndex by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/inviteButlersIndex"
    }
    val GET_COIN by lazy { EnvironmentConfig.HOST_WEB_URL + "/mjt/gz" }
    //静默设置
    val GuildSilentTalk by lazy { EnvironmentConfig.HOST_WEB_URL + "/gh/forbiddenTalk" }

    val GuildLevel by lazy { EnvironmentConfig.HOST_WEB_URL + "/presentStep" }

    val appPayToast by lazy {EnvironmentConfig.HOST_WEB_URL+"/func/rechargeUnlock"}

    /**
     * Same host as appPayToast and differs only in the path suffix, so each can be pointed
     * elsewhere on its own.
     */
    val appPayToastNew by lazy {EnvironmentConfig.HOST_WEB_URL+"/func/rechargeUnlockNew"}
    /**
     * Built on HOST_URL rather than HOST_WEB_URL, so it follows that host's environment setting.
     */
    val userdiamond by lazy {EnvironmentConfig.HOST_URL+"/webview/userdiamond"}

    val jybuy by lazy {EnvironmentConfig.HOST_WEB_URL+"/jybuy"}
    val jyintroduce by lazy {EnvironmentConfig.HOST_WEB_URL+"/func/introduce"}

    val txzz by lazy {EnvironmentConfig.HOST_WEB_URL+"/txzz"}

    val FLOWER_RULE by lazy {EnvironmentConfig.HOST_WEB_URL + "/flowerExp"}
    val FLOWER_INVITE by lazy {EnvironmentConfig.HOST_WEB_URL + "/inviteDetails"}
    val FLOWER_GIFT by lazy {EnvironmentConfig.HOST_WEB_URL + "/flowerGift"}
    val FLOWER_LIST by lazy {EnvironmentConfig.HOST_WEB_URL + "/flowerList"}


    /**
     * This address carries no lang parameter, while its sibling below adds lang=tc.
     */
    val lanprotocolscCh by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/lanprotocolsc"
    }
    val lanprotocolscHk by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/lanprotocolsc?lang=tc"
    }

    /**
     * Unlike lanprotocolscCh, this one passes lang=sc explicitly.
     */
    val privacyscCh by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/privacysc?lang=sc"
    }
    val privacyscHk by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/privacysc?lang=tc"
    }


    val Introduced by lazy {
        EnvironmentConfig.HOST_WEB_URL + "/updateList"
    }


}
