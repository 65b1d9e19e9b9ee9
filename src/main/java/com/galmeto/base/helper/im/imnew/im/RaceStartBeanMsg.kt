/*
 * Binds LuckParamsMsg to the RaceStartBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.RaceStartBean

class RaceStartBeanMsg : LuckParamsMsg<RaceStartBean>() {

}
