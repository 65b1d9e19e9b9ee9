/*
 * Shows or hides a cover layer over an otherwise empty layout, following the current room session.
 * It starts watching room status in initViewData and stops in onDestroyView.
 */
package com.selsatec.living

import android.view.View
import android.widget.FrameLayout
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.selsatec.FirstChargeHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.LiveRoomSession

/**
 * 空白的fragment
 */
class EmptyFragmentNew : BaseFragment(), com.fenrinor.asbroom.RoomStatusMonitor {

    /**
     * Registers for session changes; onRoomSessionChanged uses requireView(), which throws if this
     * fragment has no view at that moment.
     */
    override fun initViewData() {
        // 监听房间状态变化
        LivingRoomManager.addRoomStatusMonitor(this)
    }

    override fun onRoomManagerRelease() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_empty


    /**
     * 获取livedata，在这个方法中监听
     */
    override fun observeLiveData() {

    }


    override fun onRoomSessionChanged(roomSession: RoomSession) {
        if (roomSession is LiveRoomSession) {
            // The !! makes a LiveRoomSession with a null liveModel throw here. When isIs_gold is
            // true, the cover is shown and a tap runs checkAndShowChargeDialog with an empty
            // callback; otherwise the cover is hidden.
            if (roomSession.liveModel!!.isIs_gold){
                requireView().findViewById<FrameLayout>(R.id.flCoverContent).visibility = View.VISIBLE

                requireView().findViewById<FrameLayout>(R.id.flCoverContent).setOnClickListener {
                    FirstChargeHelper.checkAndShowChargeDialog(true,true){

                    }
                }
            }else{
                requireView().findViewById<FrameLayout>(R.id.flCoverContent).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        // The monitor is removed before super.onDestroyView, so later session changes no longer
        // reach requireView() here.
        LivingRoomManager.removeRoomStatusMonitor(this)
        super.onDestroyView()
    }

}
