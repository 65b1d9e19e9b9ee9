/*
 * Binds LuckParamsMsg to the RaceResultBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.RaceResultBean

class RaceResultBeanMsg : LuckParamsMsg<RaceResultBean>() {


}
