/*
 * Binds SysActionMsg to a payload with one room_show_newshell string.
 */
package com.galmeto.base.helper.im.imnew.im

class NormalSwitchShell : SysActionMsg<NormalSwitchShell.RoomShowNewShell>() {

    class RoomShowNewShell {
        var room_show_newshell: String = ""
    }
}
