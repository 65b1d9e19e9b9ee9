/*
 * Holds route path strings grouped by feature, along with a few argument key names kept beside
 * them. Each path is a literal "/segment/name" string, and in most groups the first segment
 * matches the group's root constant. ARouter by default takes that first segment as the route
 * group, so callers and route declarations must use identical strings. Most paths repeat the root
 * by hand; only two ImgWatch paths are built from their root.
 */
package com.galmeto.base.cons

object RouterConstant {
    object Main {
        /**
         * Main, Home and User call their root rootpath, while the other groups use rootPath, so
         * code reading a root must match each group's spelling.
         */
        const val rootpath = "/main"

        // 首页
        const val main = "/main/main"

        //青少年
        const val youth = "/main/youth"

        //青少年模型
        const val youthMode = "/main/youthMode"
        //输入密码
        const val youthSetPwd = "/main/youthSetPwd"
        //再次输入密码
        const val youthSetPwdAgain = "/main/youthSetPwdAgain"
        //忘记密码
        const val youthForgetPwd = "/main/youthForgetPwd"
        //关闭青少年模型
        const val youthClose = "/main/youthClose"
    }

    object Home {
        const val rootpath = "/home"

        //首页 —搜索
        const val search = "/home/search"
    }

    /**
     * Every User path below starts with this root, so renaming it means editing each literal by
     * hand.
     */
    object User {
        const val rootpath = "/userCenter"
        //个人主页
        const val userhome ="/userCenter/userHome"
        //修改用户资料
        const val editUserInfo = "/userCenter/editUserInfo"
        //我的钱包
        const val mywallet = "/userCenter/mywallet"

        //VIP贵族
        const val vipNoble = "/userCenter/vipNoble"

        //等级
        const val userLevel = "/userCenter/userLevel"

        //我的关注和粉聚
        const val fanFollowList = "/userCenter/fanFollowList"

        //成就
        const val achievement = "/userCenter/RANK_LIST"

        //亲密粉-关注-徽章-排行榜
        const val fansRankActivity = "/userCenter/fansRankActivity"

        //设置
        const val setting = "/userCenter/setting"

        //反馈
        const val feedback = "/userCenter/feedback"

        //绑定手机号
        const val bindPhone = "/userCenter/bindPhone"

        //安全设置
        const val safeActivity = "/userCenter/safeActivity"

        //通过旧密码修改密码
        const val modifyPwdByOldPwd = "/userCenter/modifyPwdByOldPwd"

        //通过手机号修改密码
        const val modifyPwdByPhone = "/userCenter/modifyPwdByPhone"

        /**
         * FANS and FOLLOWS have no leading slash, so they are plain values rather than route
         * paths.
         */
        const val FANS = "fans"
        const val FOLLOWS = "follows"
    }

    object Login {
        const val rootPath = "/login"

        //登录入口
        const val LOGIN = "/login/login"
        //手机号登录
        const val LOGIN_BY_PHONE = "/login/loginbyphone"
        //验证码/密码登录
        const val LOGIN_BY_VERIFICATION = "/login/verification"

        //用户协议
        const val USER_AGREEMENT = "/login/userAgreement"
        //用户隐私
        const val USER_PRIVATE = "/login/userprivagte"
    }

    object Room {
        const val rootPath = "/liveroom"
        /**
         * 直播间
         */
        const val LivingRoomActivity = "/liveroom/LivingRoomActivity"
    }
    //网页
    object Web{
        /**
         * Web and KEY_WEB_MODEL do not read this rootPath; each repeats "/web" itself.
         */
        const val rootPath = "/web"
        /**
         * It has the same name as its enclosing object, so callers write RouterConstant.Web.Web.
         */
        const val Web ="/web/web"
        //web模型
        const val KEY_WEB_MODEL ="/web/web_url_model"
    }

    //photoview
    object ImgWatch{
        //集合 cbPhoto[/你们的包名/photoList]
        const val rootPath = "/ImgList"
        /**
         * Built by string template from rootPath, so "$rootPath/photoList" becomes
         * "/ImgList/photoList". Changing rootPath moves this path and PhotoList but not
         * albumActivity.
         */
        const val ImgList = "$rootPath/photoList"
        const val PhotoList = "$rootPath/albumPhotoList"
        /**
         * KEY_POSITION and KEY_IMGS are argument key names, not paths.
         */
        const val KEY_POSITION = "position"
        const val KEY_IMGS = "img_lists"
        //相册
        const val albumActivity ="/ImgList/albumActivity"
    }

    //gift
    object Gift{
        const val rootPath  = "/giftview"
        //弹窗
        const val outRoomGiftDialog ="/giftview/outRoomGiftDialog"
        //房间礼物面板
        const val GiftAminViewFragment ="/giftview/GiftAminViewFragment"
        //礼物类型数据
        const val GiftTSData = "/GiftTSData/GiftTSData"
    }

    //消息
    object Message{
        const val rootPath  = "/message"
        //消息中心
        const val Conversation = "/message/conversation"
        //消息回话
        const val ConversationFragment ="/message/conversation_fragment"
        //系统消息
        const val Official = "/message/official"
        //系统消息-回话
        const val OfficialActivity ="/message/OfficialActivity"
        //私聊
        const val PrivateChat ="/message/privatechat"
        //群聊
        const val GroupChat ="/message/group_chat"
        //家族申请
        const val GuildApply ="/message/guild_apply"

        /**
         * These are key names, not route paths, and have no slash prefix.
         */
        const val KEY_Peer ="conv_peer"
        const val KEY_ConvType ="conv_type"
    }

    //动态
    object Dynamic{
        /**
         * This root is capitalized, and every Dynamic path repeats "/Dynamic" with the same case.
         */
        const val  rootPath = "/Dynamic"
        //动态页面
        const val DynamicActivity ="/Dynamic/DynamicActivity"
        //话题详情
        const val TopicDetailsActivity ="/Dynamic/TopicDetailsActivity"
        //动态详情
        const val MomentSingleActivity ="/Dynamic/MomentSingleActivity"
        //动态列表
        const val MomentMsgActivity ="/Dynamic/MomentMsgActivity"
        //视频动态列表
        const val DynamicVideoActivity ="/Dynamic/DynamicVideoActivity"
        //视频详情页
        const val MomentVideoSingleActivity ="/Dynamic/MomentVideoSingleActivity"

    }
}
