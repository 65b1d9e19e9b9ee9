/*
 * Each call yields a new, empty MutableLiveData for HotrankModel values.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.been.HotrankModel

object HotRankLiveDataProvider :()->MutableLiveData<HotrankModel>{
    override fun invoke() =MutableLiveData<HotrankModel>()
}
