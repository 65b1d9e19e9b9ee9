/*
 * Binds SysActionMsg to the PKStartBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.PKStartBean

class NormalPkStart : SysActionMsg<PKStartBean>()
