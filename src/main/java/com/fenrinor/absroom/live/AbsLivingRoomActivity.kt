package com.fenrinor.absroom.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.absroom.func.RoomTimer
import com.fenrinor.absroom.weight.FixPagerSnapHelper
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.asbroom.audiolive.RoomAdapter
import com.galmeto.base.BaseActivity

/**
 * A live room screen that pages vertically through a list of rooms. Each page shows one room's
 * cover; the page that settles in view receives the single room content view of the subclass and
 * its session is joined through LivingRoomManager, which leaves the room shown before.
 */
abstract class AbsLivingRoomActivity<S : RoomSession> : BaseActivity(), RoomStatusMonitor {

    private lateinit var recyclerView: RecyclerView

    private val layoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private val roomAdapter: RoomAdapter<S> by lazy {
        object : RoomAdapter<S>() {
            override fun getCoverLayout(parent: ViewGroup): View? = null
        }
    }

    /** Adapter position of the page that holds the room content, or -1 before the first one. */
    private var shownAdapterPosition = -1

    /** The rooms the pager pages through. */
    abstract fun getRoomSessions(): List<S>

    /** Index in getRoomSessions() of the room shown now. */
    abstract fun getSelectedPosition(): Int

    /** Stores the index in getRoomSessions() of the room shown now. */
    abstract fun setSelectedPosition(position: Int)

    /** The live room's content, moved into whichever page is current. */
    abstract fun getRoomContent(): ViewGroup

    /** The pager was filled with [sessions]. */
    open fun onRoomListChanged(sessions: List<S>) {}

    /** A page settled in view; its room is joined right after this. */
    open fun onRoomPageSelected(roomSession: RoomSession) {}

    override fun getLayoutId(): Int = 0

    override fun createContainerView(inflater: LayoutInflater, layoutResID: Int): View? {
        val root = FrameLayout(this)
        recyclerView = RecyclerView(this)
        recyclerView.id = com.quararen.xxliving.R.id.recyclerView
        root.addView(recyclerView, FrameLayout.LayoutParams(-1, -1))
        return root
    }

    override fun initViewData() {
        LivingRoomManager.addRoomStatusMonitor(this)
        RoomTimer.register()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = roomAdapter
        FixPagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSettled()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A jump by scrollToPosition reports (0, 0) after its layout.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageSettled()
                }
            }
        })
        val sessions = getRoomSessions()
        roomAdapter.setNewData(ArrayList(sessions))
        onRoomListChanged(sessions)
        switchToRoom(getSelectedPosition())
    }

    /**
     * Shows the room at [position] of getRoomSessions() without animation.
     */
    fun switchToRoom(position: Int) {
        val count = getRoomSessions().size
        if (count == 0 || position < 0 || position >= count) return
        setSelectedPosition(position)
        layoutManager.scrollToPositionWithOffset(adapterPositionOf(position, count), 0)
    }

    /**
     * The adapter position for room [index]: near the current page, or in the middle of the
     * endless list at the start so the user can swipe both ways.
     */
    private fun adapterPositionOf(index: Int, count: Int): Int {
        if (roomAdapter.itemCount <= 1) return 0
        val base = if (shownAdapterPosition >= 0) shownAdapterPosition else Int.MAX_VALUE / 2
        return base - base % count + index
    }

    private fun onPageSettled() {
        val sessions = getRoomSessions()
        if (sessions.isEmpty()) return
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || first == shownAdapterPosition) return
        val page = layoutManager.findViewByPosition(first) ?: return
        val holder = RoomAdapter.findRoomHolder(page) ?: return
        shownAdapterPosition = first
        val index = first % sessions.size
        setSelectedPosition(index)
        val content = getRoomContent()
        if (content.parent !== holder) {
            (content.parent as? ViewGroup)?.removeView(content)
            holder.addView(content, FrameLayout.LayoutParams(-1, -1))
        }
        val session = sessions[index]
        onRoomPageSelected(session)
        LivingRoomManager.joinRoom(session)
    }

    override fun onRoomSessionChanged(roomSession: RoomSession) {}

    override fun onRoomJoined(roomSession: RoomSession) {}

    override fun onRoomStatusReset() {}

    override fun onRoomManagerRelease() {}

    override fun onDestroy() {
        LivingRoomManager.removeRoomStatusMonitor(this)
        LivingRoomManager.release()
        super.onDestroy()
    }
}
