/*
 * Plain IMsgBean carrier: type is returned as the action, and msgStr holds the text.
 */
package com.galmeto.base.helper.im.imnew.im

import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

class WelComeImMsg : IMsgBean {
    var msgStr: String = ""
    var type: String = ""
    var mTIMMessage: TIMMessage? = TIMMessage()

    override fun getAction(): String {
        return type
    }

    override fun getTimMsg(): TIMMessage {
        // Throws NullPointerException if mTIMMessage has been set to null.
        return mTIMMessage!!
    }
}
