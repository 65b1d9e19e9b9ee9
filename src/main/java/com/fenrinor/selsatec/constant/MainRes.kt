package com.fenrinor.selsatec.constant

import com.galmeto.base.helper.RemoteResModule

class MainRes: RemoteResModule {

    /**
     * Module key for home resources; every constant below is a resource name resolved under it.
     */
    override fun getModuleKey(): String {
        return "main"
    }

    companion object{
//        微信绑定背景
        const val wechatBindBg = "wechat_bind_bg"
//        微信绑定关闭
        const val wechatBindClose = "wechat_bind_close"
//        手机绑定关闭
        const val phoneBindClose = "phone_bind_close"
//        首页 青少年模式 弹出框
        const val homePopYouth = "home_pop_youth"
//        首页 青少年模式 弹出框
        const val homePopYouthWhite = "home_pop_youth_white"
//        首页 青少年模式 背景
        const val homeYouthImgShield = "home_youth_img_shield"
//        首页 青少年模式 背景 白天模式
        const val homeYouthImgShieldWhite = "home_youth_img_shield_white"
//        首页 青少年模式 空
        const val homeYouthModeEmpty = "home_youth_mode_empty"
//        首页 青少年模式 空 白天模式
        const val homeYouthModeEmptyWhite = "home_youth_mode_empty_white"

//        首页关注空状态
        const val homeAttentionEmptyState = "home_attention_empty_state"
//        首页关注空状态
        const val homeAttentionEmptyStateWhite = "home_attention_empty_state_white"

//        搜索空状态
        const val homeSearchEmptyState = "home_search_empty_state"

        /**
         * First-charge popup image, resolved under the main key rather than the FirstChargeRes
         * module.
         */
        const val homePopFirstCharge = "home_pop_first_charge"
//       格色表情
        const val mainIconGese = "main_icon_gese"
    }
}
