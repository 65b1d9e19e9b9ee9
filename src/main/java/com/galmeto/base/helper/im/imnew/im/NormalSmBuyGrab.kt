/*
 * Binds SysActionMsg to the AllWorldModel payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AllWorldModel

class NormalSmBuyGrab :
    SysActionMsg<AllWorldModel>()
