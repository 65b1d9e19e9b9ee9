/*
 * Group broadcast to refresh mic seats; createMsg only sets action 100012.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 刷新麦位 广播
 */
class LinkRefreshMic : GroupMsgBean() {
    fun createMsg() {
        setUserAction(100012)
    }
}
