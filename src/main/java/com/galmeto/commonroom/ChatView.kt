/*
 * A live-room chat panel that shows three vertical lists: chat messages, the current user's reward
 * entries and a gift ticker. The constructor inflates the layout and wires each list to its
 * adapter. It also registers the view with LivingRoomManager as a room status monitor, and
 * onRoomManagerRelease unregisters it. Callers push items through addChatLine, addGiftLine and
 * addRewardMsg, and showChatLine switches between the chat and gift lists. A room close empties
 * the chat and reward lists, and user clicks from the chat adapter are forwarded through
 * openUinfoCall.
 */
package com.galmeto.commonroom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.galmeto.base.been.GiftAnimationModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.im.IChatLineMsg
import com.galmeto.commonroom.adapter.ChatGiftAdapter
import com.galmeto.commonroom.adapter.ChatMsgAdapter
import com.galmeto.commonroom.adapter.MyRewardAdapter
import kotlinx.android.synthetic.main.view_room_chat.view.*

class ChatView : FrameLayout, RoomStatusMonitor, ChatMsgAdapter.AdapterCallBack {


    private val myRewardAdapter: MyRewardAdapter by lazy { MyRewardAdapter() }

    private val chatMsgAdapter: ChatMsgAdapter by lazy {
        ChatMsgAdapter(this)
    }

    // Receives the uid passed to onUserClick; while null, those clicks do nothing.
    var openUinfoCall: ((String) -> Unit)? = null

    // The lazy chatGiftAdapter captures this list on first access, and addGiftLine edits it in
    // place, so assigning a new list afterwards leaves the adapter showing the old one.
    var giftLists: ArrayList<CharSequence> = ArrayList()
    private val chatGiftAdapter: ChatGiftAdapter by lazy {
        ChatGiftAdapter(giftLists)
    }
  /*隐藏谁的评论*/
    var hideChatMsgUserId: String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    private fun getLayoutId(): Int {
        return R.layout.view_room_chat
    }

    private fun inflateLayout() {
        inflate(context, getLayoutId(), this)
    }

    private fun setupViews() {
        // Paired with the removal in onRoomManagerRelease, so the monitor stays registered until
        // that callback runs.
        LivingRoomManager.addRoomStatusMonitor(this) // 注册房间状态变化的监听器
        inflateLayout()
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        this.rcvMyReward.layoutManager = manager
        this.rcvMyReward.adapter = myRewardAdapter

        val mmanager = LinearLayoutManager(context)
        mmanager.orientation = LinearLayoutManager.VERTICAL
        // stackFromEnd keeps a short chat list anchored to the bottom, where new lines appear.
        mmanager.stackFromEnd = true
        this.rcvChatLine.layoutManager = mmanager
        this.rcvChatLine.adapter = chatMsgAdapter

        // Only the room owner gets topChatlayout hidden; every other role sees it.
        if (LivingRoomManager.getRoleType() == RoleType.type_room_owner) {
            topChatlayout.visibility = View.GONE
        } else {
            topChatlayout.visibility = View.VISIBLE
        }
        // Users cannot scroll the gift ticker, and only addGiftLine moves it to the newest line.
        val ommanager=object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        this.rcvGiftLine.layoutManager =ommanager
        this.rcvGiftLine.adapter = chatGiftAdapter
    }


    override fun onRoomClosed(roomSession: RoomSession) {
        super.onRoomClosed(roomSession)
        // Chat and reward lists are emptied here, but the gift ticker list keeps its lines.
        chatMsgAdapter.getData().clear();
        chatMsgAdapter.notifyDataSetChanged()
        myRewardAdapter.getData().clear();
        myRewardAdapter.notifyDataSetChanged()
    }

    fun addGiftLine(msg: CharSequence) {
        giftLists.add(msg)
        // Trimming runs once the list reaches 100 entries, and the loop then removes the first 90.
        // For example, a size of 100 leaves the 10 newest lines, so the list never grows past 100.
        if (giftLists.size >= 100) {
            val mSize: Int = giftLists.size
            for (i in 0 until mSize) {
                if (i < 100 - 10) {
                    giftLists.removeAt(0)
                }
            }
        }
        chatGiftAdapter.notifyDataSetChanged()
        (rcvGiftLine.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(chatGiftAdapter.itemCount - 1, 0)
    }

    override fun onRoomManagerRelease() {
        LivingRoomManager.removeRoomStatusMonitor(this) // 解绑房间状态监听器
    }

    // Session changes need no handling here.
    override fun onRoomSessionChanged(roomSession: RoomSession) {
    }


    // The chat and gift lists share one space, and exactly one of them is visible after each call.
    fun showChatLine(show: Boolean) {
        if (show) {
            rcvChatLine.visibility = View.VISIBLE
            rcvGiftLine.visibility = View.GONE
        } else {
            rcvChatLine.visibility = View.GONE
            rcvGiftLine.visibility = View.VISIBLE
        }
    }


    fun addRewardMsg(giftaModel: GiftAnimationModel) {
        val gift = giftaModel.data
        // mutil is a number stored as text. Null data, a null mutil or an empty mutil all give -1,
        // and non-numeric text makes toInt throw.
        val coinNum = if (gift != null) {
            val mutil = gift.mutil
            if (mutil != null) {
                if (mutil.length != 0) mutil.toInt() else -1
            } else {
                -1
            }
        } else {
            -1
        }
        // Only a positive coin count from a sender whose userName matches the current user's
        // nickname adds a reward entry.
        if (coinNum > 0) {
            if (giftaModel.userName == UserInfoManager.getUserInfo()!!.nickname) {
                myRewardAdapter.addData(giftaModel)
            }
        }

    }

    fun addChatLine(chatLine: IChatLineMsg) {
        try {
            // Action "13" lines go to the top of the list and skip the hidden-user filter. All
            // other lines are appended unless their sender is hideChatMsgUserId.
            if (chatLine.action == 13.toString()) {
                chatMsgAdapter.addData(0, chatLine)
                (rcvChatLine.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(chatMsgAdapter.itemCount - 1, 0)
            } else {
                if (hideChatMsgUserId==chatLine.sendUid) {
                    return
                }
                chatMsgAdapter.addData(
                    chatLine
                )
                (rcvChatLine.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(chatMsgAdapter.itemCount - 1, 0)
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }

    override fun onUserClick(uid: String) {
        openUinfoCall?.invoke(uid)
    }

    fun setChatTextSize(textSize: Boolean) {
        // The reward text size follows the flag: the large size when set, the small one otherwise.
        if ((myRewardAdapter.textSize == myRewardAdapter.maxTextSize.toFloat()) != textSize) {
            myRewardAdapter.toggleTextSize()
        }
        // The same flag also sets the chat adapter's full-width mode across both chat layouts.
        chatMsgAdapter.setFullWidth(
            textSize,
            topChatlayout, chatlayout
        )

    }


}
