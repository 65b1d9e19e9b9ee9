/*
 * Group message whose msg holds a user's uid, name and mute flag.
 */
package com.galmeto.base.helper.im.imnew.im

class NoSpeekImMsg : GroupMsgBean() {
    var msg: JsonParamBeen? = null

    class JsonParamBeen {
        var uid = ""
        var isNoSpeek = ""//1是禁言0是解禁
        var name = ""

    }
}
