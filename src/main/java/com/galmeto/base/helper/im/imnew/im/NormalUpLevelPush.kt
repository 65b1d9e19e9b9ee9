/*
 * Binds SysActionMsg to the UpLevelModel payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.UpLevelModel

class NormalUpLevelPush :
    SysActionMsg<UpLevelModel>()
