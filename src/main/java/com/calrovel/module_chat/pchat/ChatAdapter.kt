/*
 * Adapter for a chat message list that also decides which messages show a timestamp. Each view
 * holder class from the factory gets its own view type, and all of them use one item layout. The
 * timestamp choice is stored as a set of message ids. refreshLastMessage checks incoming messages
 * against an anchor, lastMessage, which is the latest timed message. Removing a message can hand
 * its timestamp to a neighbour and move that anchor.
 */
package com.calrovel.module_chat.pchat

import android.view.View
import com.calrovel.module_chat.R
import com.calrovel.module_chat.viewholder.MsgViewHolderFactory
import com.galmeto.base.helper.im.bean.IMMessage

class ChatAdapter : BaseMsgMultiTypeAdapter(arrayListOf()) {
    /**
     * Five minutes in milliseconds (300,000). A message needs at least this gap after the anchor
     * to get its own timestamp.
     */
    private val timeThreshold = 5 * 60 * 1000L
    /**
     * View type per holder class, numbered from 1 in the factory's list order. Every type inflates
     * chat_message_item.
     */
    private val holderTypes: HashMap<Class<out MsgViewHolderBase<*>>, Int>
    /**
     * Ids of the messages that currently display a time. shouldShowTime reads this set.
     */
    private val msgIds: MutableSet<String>
    var eventListener: ViewHolderEventListener? = null
    var sessionId: String? = null
    /**
     * Anchor that later messages are compared against. Both refreshLastMessage and the removal
     * path rewrite it.
     */
    var lastMessage: IMMessage<*>? = null

    init {
        this.holderTypes = HashMap()
        val list: List<Class<out MsgViewHolderBase<*>>> = MsgViewHolderFactory.getAllViewHolderTypes() as List<Class<out MsgViewHolderBase<*>>>
        var i = 0
        for (item in list) {
            registerItemType(++i, R.layout.chat_message_item, item)
            holderTypes[item] = i
        }
        this.msgIds = HashSet()
    }

    fun clearData() {
        mData.clear()
    }

    /**
     * Adapter position of the last message, offset by header rows. It is -1 when there are no
     * headers and no messages.
     */
    fun getLastIndex() = headerLayoutCount + mData.size - 1

    /**
     * Throws if the factory resolves a holder class that init did not register.
     */
    override fun getDefItemViewType(position: Int) = holderTypes[MsgViewHolderFactory.resolveViewHolder(getItem(position))]!!

    /**
     * Returns true when m becomes the new anchor, and a null last always gives m a time. Seconds
     * are scaled to milliseconds. With last at 100 s and m at 350 s, the delta is 250,000, below
     * the threshold, so m gets no time and the call returns false. With m at 400 s, the delta is
     * 300,000, so m gets a time and the call returns true.
     */
    private fun checkMessage(m: IMMessage<*>, last: IMMessage<*>?): Boolean {
        if (shouldSkip(m)) {
            updateSelection(m,false)
            return false
        } else if(last==null){
            updateSelection(m,true)
        }else {
            val t1 = last.timMessage.timestamp()
            val t2 = m.timMessage.timestamp()

            val delta = t2 * 1000L - t1 * 1000L

            // Identical timestamps give m a time and also write m straight into lastMessage, even
            // when refreshLast is false. An older m gives a negative delta, which falls below the
            // threshold.
            if (delta != 0L) {
                if (delta >= timeThreshold) {
                    updateSelection(m,true)
                } else {
                    updateSelection(m, false)
                    return false
                }
            } else {
                updateSelection(m, true)
                lastMessage = m
            }
        }

        return true
    }

    private fun shouldSkip(m: IMMessage<*>): Boolean {
        return false
    }

    private fun updateSelection(m: IMMessage<*>, add: Boolean) {
        if (add) {
            msgIds.add(m.timMessage.msgId)
        } else {
            msgIds.remove(m.timMessage.msgId)
        }
    }

    fun removeMessage(msg: IMMessage<*>, checkTimetag: Boolean) {
        var position = 0
        val iterator = data.iterator()
        // Position stops at the first item matching msg. With no match it ends at the item count.
        while (iterator.hasNext() && !iterator.next().isTheSame(msg)) {
            ++position
        }
        if (position < messageCount) {
            remove(position)
            if (checkTimetag) {
                // Runs after removal, so messageCount and pos already describe the shortened list.
                handleRemovedMessage(msg,position)
            }
        }
    }

    /**
     * Acts only if the removed message showed a time. That time moves to the item now at pos, or
     * to the new last item when the removed one was at the end. For example, removing index 2 of 3
     * leaves a count of 2, so pos == messageCount and item 1 gets the time.
     */
    private fun handleRemovedMessage(msg: IMMessage<*>,pos:Int) {
        if (shouldShowTime(msg)) {
            updateSelection(msg, false)
            if (messageCount > 0) {
                val next: IMMessage<*>
                if(pos==messageCount){
                    next =  getItem(pos-1)!!
                }else {
                    next = getItem(pos)!!
                }
                if (shouldSkip(next)) {
                    updateSelection(next, false)
                    // If the removed message was the anchor, the newest remaining timed message is
                    // searched for from the end.
                    if (lastMessage != null && lastMessage!!.isTheSame(msg)) {
                        lastMessage = null
                        for (i in (messageCount - 1) downTo 0) {
                            val item = getItem(i)!!
                            if (shouldShowTime(item)) {
                                lastMessage = item
                                break
                            }
                        }
                    }
                    return
                }
                updateSelection(next, true)
                // The anchor moves to next only when it was unset or was the removed message.
                if (lastMessage != null && !lastMessage!!.isTheSame(msg)) {
                    return
                } else {
                    lastMessage = next
                }
            } else {
                // Nothing is left, so there is no anchor.
                lastMessage = null
            }
        }
    }

    fun shouldShowTime(msg: IMMessage<*>): Boolean {
        return msgIds.contains(msg.timMessage.msgId)
    }

    /**
     * Messages are checked in list order, each against the latest timed message before it.
     * clearLast starts without an anchor, so the first message always gets a time. refreshLast
     * saves the final anchor into lastMessage.
     */
    fun refreshLastMessage(msgs: List<IMMessage<*>>,clearLast:Boolean,refreshLast:Boolean) {
        var lastmsg:IMMessage<*>? = if(clearLast)null else lastMessage
        for (msg in msgs) {
            if (checkMessage(msg, lastmsg)) {
                lastmsg = msg
            }
        }
        if(refreshLast) {
            lastMessage = lastmsg
        }
    }

    interface ViewHolderEventListener {
        fun onItemLongClick(view: View, msgViewHolderBase: MsgViewHolderBase<*>, iMMessage: IMMessage<*>): Boolean

        fun onMessageSelected(iMMessage: IMMessage<*>)
    }


}
