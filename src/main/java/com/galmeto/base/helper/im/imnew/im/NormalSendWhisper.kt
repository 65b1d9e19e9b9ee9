/*
 * Binds SysActionMsg to a nested payload of uid, auid, content and nickname strings, each
 * defaulting to empty.
 */
package com.galmeto.base.helper.im.imnew.im

class NormalSendWhisper : SysActionMsg<NormalSendWhisper.SendWhisper>() {

    class SendWhisper {
        var uid: String = ""
        var auid: String = ""
        var content: String = ""
        var nickname: String = ""
    }
}
