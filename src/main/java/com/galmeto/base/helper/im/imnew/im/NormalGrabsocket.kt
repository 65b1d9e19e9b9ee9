/*
 * System message whose payload is a single on/off status flag.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 系统消息-砸蛋活动开关
 */
class NormalGrabsocket : SysActionMsg<NormalGrabsocket.GrabsocketStatus>() {
    class GrabsocketStatus {
        var status = false
    }
}
