/*
 * Binds SysActionMsg to a payload holding only a uid string.
 */
package com.galmeto.base.helper.im.imnew.im

class NormalWaplogin : SysActionMsg<NormalWaplogin.NormalWaploginContent>() {

    class NormalWaploginContent {
        var uid: String = ""
    }
}
