/*
 * Lists the resource keys of the cardInfo remote resource module. They cover the noble badge
 * images for levels one to seven, plus the anchor ranking background and its day, week and month
 * tab images in selected (_a) and unselected (_n) states. Each constant's value is the same text
 * as its name, and getModuleKey always returns cardInfo.
 */
package com.galmeto.base.helper

class CardInfo : RemoteResModule {
    companion object {
        //贵族等级
        const val flag_icon_noble_big_1 = "flag_icon_noble_big_1"//  贵族一级 对应图片
        const val flag_icon_noble_big_2 = "flag_icon_noble_big_2"//  贵族二级 对应图片
        const val flag_icon_noble_big_3 = "flag_icon_noble_big_3"//  贵族三级 对应图片
        const val flag_icon_noble_big_4 = "flag_icon_noble_big_4"//  贵族四级 对应图片
        const val flag_icon_noble_big_5 = "flag_icon_noble_big_5"//  贵族五级 对应图片
        const val flag_icon_noble_big_6 = "flag_icon_noble_big_6"//  贵族六级 对应图片
        const val flag_icon_noble_big_7 = "flag_icon_noble_big_7"//  贵族七级 对应图片
        const val gift_ranking_bg = "gift_ranking_bg"//主播榜单 主播排名榜背景
        const val gift_ranking_btn_day_a="gift_ranking_btn_day_a"//主播榜单，主播日榜被选中状态
        const val gift_ranking_btn_day_n="gift_ranking_btn_day_n"//主播榜单，主播日榜非选中状态

        const val gift_ranking_btn_week_a="gift_ranking_btn_week_a"//主播榜单，主播周榜被选中状态
        const val gift_ranking_btn_week_n="gift_ranking_btn_week_n"//主播榜单，主播周榜非选中状态

        const val gift_ranking_btn_month_a="gift_ranking_btn_month_a"//主播榜单，主播月榜被选中状态
        const val gift_ranking_btn_month_n="gift_ranking_btn_month_n"//主播榜单，主播月榜非选中状态

    }
    override fun getModuleKey(): String = "cardInfo"
}
