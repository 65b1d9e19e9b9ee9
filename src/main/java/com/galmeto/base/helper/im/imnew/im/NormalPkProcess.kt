/*
 * Binds SysActionMsg to the PkProcessBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.PkProcessBean

class NormalPkProcess : SysActionMsg<PkProcessBean>()
