/*
 * System message whose payload gives the forced-offline user's uid, type and contents.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 系统消息-强制下线
 */
class NormalForceOffline : SysActionMsg<NormalForceOffline.ForceOffline>() {
    class ForceOffline {
        var uid = ""
        var type = ""
        var contents = ""
    }
}
