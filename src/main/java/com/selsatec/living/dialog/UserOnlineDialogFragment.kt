/*
 * Shows a bottom-anchored, user-cancelable dialog that lists a live room's online members in a
 * paged, pull-to-refresh list. initViewData reads the host uid from the current room session and
 * wires the list with an adapter, an empty view and a paging callback, then starts a refresh. Each
 * page request reaches getUserOnline, which fetches members through RoomReposity in a coroutine.
 * The result is handed back to the same list as data plus a has-more flag, or as an error.
 */
package com.selsatec.living.dialog

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.ActivityVmFac
import com.quararen.refresh.SmartRecyclerView
import com.selsatec.living.R
import com.selsatec.living.adater.UserOnlineAdapter
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.widget.CommonEmptyView
import com.galmeto.commonroom.vm.RoomVm
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.coroutines.launch

class UserOnlineDialogFragment : BasicDialogFragment() {
    private val roomVmLazy = createViewModelLazy(RoomVm::class, {
        requireActivity().viewModelStore
    }, {
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    })

    private val roomVm by roomVmLazy
    /**
     * Filled from the room session in initViewData; it stays null when there is no session, and
     * then the paging callback requests nothing.
     */
    private var hostUid: String? = null
    /**
     * Passed once to setUp as the starting page and never changed here.
     */
    private var page = 1
    /**
     * Set in init, so every instance, including those from newInstance, is bottom-aligned and
     * cancelable.
     */
    init {
        applyGravityStyle(Gravity.BOTTOM)
        applyCancelable(true)
    }

    companion object {
        /**
         * The Bundle is empty because the host is read from the room session, not from arguments.
         */
        fun newInstance(): UserOnlineDialogFragment {
            val frag = UserOnlineDialogFragment()
            val bundle = Bundle()
            frag.arguments = bundle
            return frag
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_user_online
    }

    override fun initViewData() {
        activity?.also {

            hostUid = (LivingRoomManager.getRoomSession() as LiveRoomSession?)?.hostUid
            val userOnlineAdapter = UserOnlineAdapter()
            requireView().findViewById<SmartRecyclerView>(R.id.smartRecyclerView).apply {
                recyclerView.layoutManager =
                    LinearLayoutManager(it)
                setReFreshHearfer(ClassicsHeader(it))
            }.setUp(
                userOnlineAdapter, CommonEmptyView(it).apply {
                    setContentBackground(R.color.color1d2028)
                }, page, true, true
            ) { pageIndex ->
                hostUid?.also {
                    // The list's page index is sent one higher as text, so index 0 requests page
                    // "1".
                    getUserOnline(it, (pageIndex + 1).toString())
                }
            }
            // The first load runs through the paging callback registered just above.
            requireView().findViewById<SmartRecyclerView>(R.id.smartRecyclerView).startRefresh()

        }
    }

    override fun observeLiveData() {
    }

    /**
     * Runs in the fragment's lifecycleScope, so the request is cancelled with the fragment;
     * liverId is sent as both the first and third argument, with cpi as the page.
     */
    fun getUserOnline(liverId: String, cpi: String) {
        lifecycleScope.launch {


            try {

                val roomReposity =
                    ReposityManager.getInstance().getReposity(RoomReposity::class.java)
                val member =
                    roomReposity.getRoomMember(liverId, cpi, liverId, "1")

                requireView().findViewById<SmartRecyclerView>(R.id.smartRecyclerView)
                    .onFetchDataFinish(member.data, true, member.npi.toString() != "-1");


            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the fetch or repository lookup makes the list take its error
                // path instead of receiving data.
                requireView().findViewById<SmartRecyclerView>(R.id.smartRecyclerView).onFetchDataError()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
