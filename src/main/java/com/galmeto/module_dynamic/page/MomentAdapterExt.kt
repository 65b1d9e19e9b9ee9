/*
 * Builds a DynamicAdapter tied to the given lifecycle owner. Its item click writes the tapped
 * moment, serialized to JSON, to the debug log.
 */
package com.galmeto.module_dynamic.page

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.json.JsonUtil
import com.galmeto.base.been.MomentModel
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.module_dynamic.vm.DynamicVm

fun createAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    enterRoomCall: (MomentModel) -> Unit,
    viewModel: DynamicVm,
    layoutManager: LinearLayoutManager,
    childFragmentManager: FragmentManager,
    outGiftAniHelper: OutGiftAniHelper,
    isMine: Boolean
) = DynamicAdapter(lifecycleOwner).apply {


    // The position indexes adapter.data directly, and the entry is logged under the tag "QWER".
    setOnItemClickListener { adapter, _, position ->
        Log.d("QWER", "createAdapter: "+JsonUtil.toJson(adapter.data[position]))
    }
}
