/*
 * Shows a bottom-anchored dialog with a two-column grid of recommended anchors, fetched from the
 * live repository for the current room id. The host gets the result only through callback. Tapping
 * a card reports the model and then closes the dialog. Exit reports only, and back only closes.
 */
package com.selsatec.living.dialog

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.selsatec.living.R
import com.selsatec.living.RoomListStore
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.LiveModel
import com.galmeto.base.service.live.LiveReposity
import kotlinx.android.synthetic.main.liver_end_dialog.*
import kotlinx.coroutines.launch

class LiverEndDialog : BasicDialogFragment() {
    init {
        applyGravityStyle(Gravity.BOTTOM)
    }

    lateinit var adapter: RecommendAdapter

    var callback: OnCallback? = null

    interface OnCallback {
        fun onItemSelected(model: LiveModel)
        fun onExit()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.liver_end_dialog
    }

    override fun initViewData() {
        RoomListStore.listReady = true
        adapter = RecommendAdapter()
        rcvRecommendAnchor.layoutManager = GridLayoutManager(context, 2)
        rcvRecommendAnchor.adapter = adapter
        // Runs inside the dialog's lifecycle scope. A failed fetch is only logged and leaves the
        // grid empty.
        lifecycleScope.launch {
            try {
                val liveReposity = ReposityManager.getInstance().getReposity(LiveReposity::class.java)
                // With no room session, an empty room id is still sent to the repository.
                val roomId = LivingRoomManager.getRoomSession()?.roomId ?: ""
                val datas = liveReposity.getTjAnchorList(roomId)
                adapter.setNewData(datas)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            // Selection is forwarded only when a callback is set and the item is a LiveModel, but
            // the dialog is dismissed in every case.
            if (callback != null && item is LiveModel) {
                callback?.onItemSelected(item)
            }
            dismiss()
        }
        tvExit.setOnClickListener {
            // Exit does not dismiss, so the callback owner has to close or replace the dialog
            // itself.
            callback?.onExit()
        }
        tvBack.setOnClickListener {
            dismiss()
        }
    }
}
