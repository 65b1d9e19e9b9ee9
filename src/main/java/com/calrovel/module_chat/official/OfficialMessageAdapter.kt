/*
 * Binds each official message row: the title, the formatted time, a hidden detail button, and a
 * child click on the content view that the adapter's item-child click listener receives. The title
 * color marks rows that carry a jump target.
 */
package com.calrovel.module_chat.official

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.module_chat.R
import com.calrovel.module_chat.ext.formatConversationTime
import com.galmeto.base.been.OfficialMsgBean

class OfficialMessageAdapter :
    BaseQuickAdapter<OfficialMsgBean, BaseViewHolder>(R.layout.chat_official_message_item, arrayListOf()) {
    override fun convert(helper: BaseViewHolder, item: OfficialMsgBean) {
        helper.setText(R.id.contentTv, item.title)
                .setText(
                    R.id.timeTv,
                    formatConversationTime(item.init_time * 1000)
                )
                .setVisible(R.id.detailBtn, false)
                .addOnClickListener(R.id.contentView)
        // A row with neither new_jump nor href gets the first color; a row with either one gets
        // the second.
        if (TextUtils.isEmpty(item.new_jump)&&TextUtils.isEmpty(item.href) ) {
            helper.setTextColor(R.id.contentTv, Color.parseColor("#191919"))
        } else {
            helper.setTextColor(R.id.contentTv, Color.parseColor("#F3455B"))
        }
    }
}
