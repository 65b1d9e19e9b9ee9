/*
 * Binds SysActionMsg to the ChristmasInfoBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ChristmasInfoBean

class NormalSendChristmas :
    SysActionMsg<ChristmasInfoBean>()
