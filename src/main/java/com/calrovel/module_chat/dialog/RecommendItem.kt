/*
 * Wraps one recommendation slot's avatar, name and selector views, together with its friend and a
 * selected flag that the selector toggles.
 */
package com.calrovel.module_chat.dialog

import android.widget.TextView

import com.galmeto.base.been.MakeFriendModel

import de.hdodenhof.circleimageview.CircleImageView

class RecommendItem(
    var avatarView: CircleImageView,
    var nameView: TextView,
    var selectorView: TextView
) {

    var friend: MakeFriendModel? = null
    /**
     * Starts true, so a slot counts as chosen until it is tapped.
     */
    var selected = true


    init {
        selectorView.setOnClickListener {
            selectorView.isSelected = !selectorView.isSelected
            selected = selectorView.isSelected
        }
    }


    fun isSelected2(): Boolean {
        return selected
    }


}
