/*
 * Creates a fresh MutableLiveData for a CommonListResult of MamberModel entries on each
 * invocation.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.been.MamberModel
import com.galmeto.base.been.common.CommonListResult

object RoomMemberLiveDataProvider :()->MutableLiveData<CommonListResult<MamberModel>>{
    override fun invoke() =MutableLiveData<CommonListResult<MamberModel>>()
}
