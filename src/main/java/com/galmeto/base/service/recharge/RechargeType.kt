/*
 * Lists recharge entry points, each paired with a short code string held in the mutable type
 * property.
 */
package com.galmeto.base.service.recharge

enum class RechargeType(var type:String) {
    Unkwon(""),
    MainPageIcon("sc"),
    Gift("lwl"),
    GiftCoinLack("lwlyebz"),
    Game("yx"),
    MePage("grzx"),
    NobleUpgrade("gzsj"),
    Page("ym"),
    AnchorProtect("sh"),
    BeautyAccount("lh"),
    LackCoin("yebz"),
    SANGUO("sg")
}
