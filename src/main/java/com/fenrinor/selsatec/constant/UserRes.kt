/*
 * Lists the resource keys for the user pages, such as profile, settings, blacklist and about-us,
 * under the module key "user". Names ending in White hold a second key with a _white suffix.
 */
package com.fenrinor.selsatec.constant

import com.galmeto.base.helper.RemoteResModule

class UserRes: RemoteResModule{
    /**
     * The keys sit in the companion, so they can be read without an instance, while getModuleKey
     * needs a UserRes object.
     */
    companion object{
        //  用户主页空
        const val userPicFanEmpty = "user_pic_fan_empty"
        /**
         * This is the same name as userPicFanEmpty plus a _white suffix; the two are distinct
         * keys.
         */
        const val userPicFanEmptyWhite = "user_pic_fan_empty_white"
        //  黑名单空
        const val userBlacklistEmpty = "user_blacklist_Empty"
        //  个人中心 成就条顶部图片
        const val userAchievementTop = "user_achievement_top"
        const val userAboutUsLogo = "user_about_us_logo"
        //  头部图片
        const val userUserhomeHeader = "user_userhome_header"
        //  修改密码
        const val userChangePassword = "user_change_password"
        const val userChangePasswordWhite = "user_change_password_white"
        //  绑定手机
        const val userSettingBindPhone = "user_setting_bind_phone"
        const val userSettingBindPhoneWhite = "user_setting_bind_phone_white"
        //  用户实名认证
        const val userAutonymAuthenticationFag = "user_autonym_authentication_fag"
        //  自媒体申请
        const val userProfileMediaStar = "user_profile_media_star"
        //  自媒体申请中
        const val userProfileIconMedia = "user_profile_icon_media"
        //  上传观看记录，上传关注
        const val userProfileBtnUploadFollow = "user_profile_btn_upload_follow"
        //  个人中心 排行榜
        const val userProfileFans = "user_profile_fans"
    }
    /**
     * This always returns the fixed string "user", whichever instance it is called on.
     */
    override fun getModuleKey(): String {
        return "user"
    }
}
