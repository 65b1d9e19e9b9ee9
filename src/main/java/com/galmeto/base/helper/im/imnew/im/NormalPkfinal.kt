/*
 * Binds SysActionMsg to the ServicePkEndBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ServicePkEndBean

class NormalPkfinal : SysActionMsg<ServicePkEndBean>()
