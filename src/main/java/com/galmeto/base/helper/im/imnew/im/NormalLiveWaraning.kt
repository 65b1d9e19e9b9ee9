/*
 * Binds SysActionMsg to a nested payload of title, contents, uid and showLocation strings, all
 * defaulting to empty.
 */
package com.galmeto.base.helper.im.imnew.im

class NormalLiveWaraning : SysActionMsg<NormalLiveWaraning.LiveWaraning>() {

    class LiveWaraning {
        var title: String = ""
        var contents: String = ""
        var uid: String = ""
        var showLocation: String = ""
    }
}
