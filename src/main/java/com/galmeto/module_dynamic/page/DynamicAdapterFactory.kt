package com.galmeto.module_dynamic.page

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmeto.base.been.MomentModel
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.module_dynamic.vm.DynamicVm

/**
 * Builds the moment adapter used where the moment itself is already on screen (the comment
 * page): a tap on a moment whose author is live hands it to enterRoomCall, other taps do nothing.
 */
fun createDynamicAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    enterRoomCall: (MomentModel) -> Unit,
    viewModel: DynamicVm,
    layoutManager: LinearLayoutManager,
    childFragmentManager: FragmentManager,
    outGiftAniHelper: OutGiftAniHelper,
    isMine: Boolean
): BaseQuickAdapter<MomentModel, *> = DynamicAdapter(lifecycleOwner).apply {
    setOnItemClickListener { adapter, _, position ->
        val item = adapter.data[position] as MomentModel
        if (item.isOn_live) {
            enterRoomCall(item)
        }
    }
}
