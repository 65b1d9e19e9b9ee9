package com.galmeto.base.cons

/**
 * Each object pairs a preference store name with its keys. A key only has meaning inside the store
 * named by its spName.
 */
object SPConstant {
    object Config {
        val spName: String = "config:server"
        val UUID: String = "UUID"
        val KEY_ENVIRONMENT: String = "KEY_ENVIRONMENT"
    }

    object User {
        /**
         * spName is a var. Reassigning it redirects every later read and write of these keys to
         * another store.
         */
        var spName: String = "config:user"
        val KEY_USER_INFO: String = "user_info"
        val KEY_UID: String = "uid"
        val KEY_USER_LOGIN_MODEL: String = "USER_LOGIN_MODEL"
        val KEY_JPUSH: String = "KEY_JPUSH"
    }

    object Login {
        val spName: String = "config:login"

        /**
         * 是否已读用户协议
         */
        val KEY_IS_READ_PROTOCOL: String = "KEY_IS_READ_PROTOCOL"

        /**
         * 一键登录拒绝
         */
        val ONE_KEY_ISREFUSE: String = "ONE_KEY_ISREFUSE"
    }

    object Main {
        val spName: String = "config:main"

        /**
         * 青少年模型是否开启
         */
        val KEY_IS_OPEN_TIME: String = "KEY_IS_OPEN_TIME"
    }

    object Message{
        /**
         * spName is a var. Reassigning it moves later reads and writes of KEY_CONV_TOP to another
         * store.
         */
        var spName: String = "config:message"

        /**
         * 消息中心－会话置顶key
         */
        val KEY_CONV_TOP: String = "conversation_top"
    }
    /**
     * Stored data is found by the string value, not the constant name. Changing a value strands
     * entries saved under the old one.
     */
    object AppConfig{
        val spName: String = "config:app"

        val KEY_NEED_FIRST_PUSH: String = "key_need_first_push"
        /**
         * 上一次展示活动弹窗的时间
         */
        val KEY_LAST_SHOW_ACTIVE_DIALOG = "LastShowActiveDialog"

        /**
         * 是否是游客模式
         */
        val isTouristLogin = "tourist_login"

        /**
         * 是否显示新皇家推荐tip
         */
        val isRecommendShow = "isRecommendShow"
    }
    //会话列表
    object Conversation{
        /**
         * Unlike the other stores, this name has no "config:" prefix.
         */
        val spName: String = "conversation"

        /**
         * vip弹出框是否隐藏了
         */
        val VIP_TIP_IS_CLOSE = "VIP_TIP_IS_CLOSE"
        /**
         * vip弹出框被隐藏时间
         */
        val VIP_TIP_CLOST_TIME = "VIP_TIP_CLOST_TIME"
    }

}
