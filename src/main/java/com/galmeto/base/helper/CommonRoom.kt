/*
 * Lists the resource keys of the commonRoom remote resource module. They cover the top and bottom
 * notice banners and the flying-screen effect tied to gift sending, several reward and upgrade
 * animations, and the PK rank badges. Most notice keys, and one rank key, have values that differ
 * from their constant names, so callers must go through the constants.
 */
package com.galmeto.base.helper

class CommonRoom: RemoteResModule {
    companion object {

        // 送礼--转盘头条消息  --- 底部消息框
        const val topNotifyLUCK_GAME = "live_notice_turntable"

        // 送礼--抽奖头条消息  --- 底部消息框
        const val topNotifyDRAW_DAILY = "live_notice_gift"

        // 送礼--PK守护头条消息  --- 底部消息框
        const val topNotifyFORTIFIE = "live_notice_hammer"

        // 送礼--PK守护头条消息  --- 顶部消息框
        const val topNotifyTS_REWARD = "live_notice_money"

        // 送礼--奖池大奖头条消息   --- 顶部消息框
        const val topNotifyGET_PRIZE_BIG = "live_notice_prize"

        // 送礼--大额礼物头条消息   --- 顶部消息框
        const val topNotifyBigGift = "live_notice_ordinary"

        // 送礼--鲜花   --- 飘屏送礼动画
        const val topNotifyFLOWER = "live_notice_field"

      //天赋 暴击
        const val tianfu_reward_6 ="tianfu_reward_6"

        const val tianlu_reward_5="tianlu_reward_5"

        const val  tianxi_reward_5="tianxi_reward_5"

        //平台抽奖动画
        const val tianbao_reward_9="tianbao_reward_9"

        //勋章升级动画
        const val  upgragd ="upgragd"

        /**
         * The rank badges run from highest (king) down to lowest (bronze).
         */
        const val pk_btn_rank_king="pk_btn_rank_king" //王者
        const val pk_btn_rank_diamonds="btn_rank_diamonds"//钻石
        const val pk_btn_rank_platinum="pk_btn_rank_platinum"//铂金
        const val pk_btn_rank_gold="pk_btn_rank_gold"//黄金
        const val pk_btn_rank_silver="pk_btn_rank_silver"//白银
        const val pk_btn_rank_bronze="pk_btn_rank_bronze"//青铜

    }
    override fun getModuleKey(): String = "commonRoom"
}
