/*
 * Binds SysActionMsg to a payload holding uid and showMsg strings.
 */
package com.galmeto.base.helper.im.imnew.im

class NormalNoSayOneDay : SysActionMsg<NormalNoSayOneDay.NoSayOneDayContent>() {

    class NoSayOneDayContent {
        var uid: String = ""
        var showMsg: String = ""
    }
}
