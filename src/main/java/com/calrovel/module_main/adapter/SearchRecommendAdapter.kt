/*
 * Displays a list of recommended live rooms in three row layouts: a big single card, a normal
 * single card, and a row holding up to two rooms. setNewData flattens the rooms of every row into
 * liveModels in display order. A tap on any avatar can then enter rooms using that whole list and
 * the tapped room's position in it. convert passes each room to updateView, which loads the host
 * avatar, sets the follow button and wires both clicks. Follow taps go out through followCall,
 * which the owner assigns; liveModels is rebuilt only in setNewData.
 */
package com.calrovel.module_main.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.selsatec.EnterRoomHelper
import com.fenrinor.selsatec.FirstChargeHelper
import com.quararen.imageloader.ImageLoader
import com.quararen.matisse.internal.ui.widget.SquareFrameLayout
import com.calrovel.module_main.R
import com.calrovel.module_main.SearchItemModel
import com.galmeto.base.been.LiveModel
import com.galmeto.base.widget.SquareImageView

class SearchRecommendAdapter :
    BaseMultiItemQuickAdapter<SearchItemModel<Any>, BaseViewHolder>(ArrayList()) {
    /**
     * Each view type maps to a layout in init and decides how getData is cast: TYPE_TWO holds a
     * List of LiveModel, and the other types hold a single LiveModel.
     */
    companion object {
        const val TYPE_BIG = 0
        const val TYPE_NORMAL = 1
        const val TYPE_TWO = 2
    }

    /**
     * Called with the tapped follow view and its room. It defaults to a no-op, so follow taps do
     * nothing until the owner assigns it.
     */
    var followCall: (View, LiveModel) -> Unit = { _, _ -> }

    /**
     * Rebuilds liveModels along with the adapter data and flattens two-room rows: rows [big A, two
     * [B, C], normal D] give [A, B, C, D]. A null list leaves liveModels unchanged.
     */
    override fun setNewData(data: MutableList<SearchItemModel<Any>>?) {
        super.setNewData(data)
        data?.let { list->
            liveModels.clear()
            list.forEach {
                if (it.getItemViewType() == TYPE_TWO){
                    // a two-item row carries a list of rooms
                    (it.getData()  as List<*>).forEach {

                        liveModels.add(it as LiveModel)
                    }
                }else{
                    liveModels.add (it.getData() as LiveModel )
                }
            }
        }
    }
    /**
     * Flat list of every room in display order, shared with the avatar click handlers in
     * updateView, which change its elements and look up indexes in it.
     */
    var liveModels = arrayListOf<LiveModel>()
    /**
     * Registers one layout per view type; the base adapter picks the layout from each item's
     * getItemViewType.
     */
    init {
        addItemType(TYPE_BIG, R.layout.item_search_recommend_big)
        addItemType(TYPE_NORMAL, R.layout.item_search_recommentd)
        addItemType(TYPE_TWO, R.layout.item_search_recommend_two)
    }

    override fun convert(helper: BaseViewHolder, itemSearch: SearchItemModel<Any>) {
        // Both slots are hidden first because holders are reused. Only the slots that get a room
        // are shown again, so a one-room list leaves the second slot hidden.
        if (helper.itemViewType == TYPE_TWO) {
            helper.itemView.findViewById<SquareFrameLayout>(R.id.sflItemTwo1).visibility = View.GONE
            helper.itemView.findViewById<SquareFrameLayout>(R.id.sflItemTwo2).visibility = View.GONE
            (itemSearch.getData() as? List<*>)?.let {
                it.forEachIndexed { index, element ->
                    val item = element as LiveModel
                    // Index 0 fills the first slot, and every later index fills the second.
                    if (index == 0) {
                        helper.itemView.findViewById<SquareFrameLayout>(R.id.sflItemTwo1).visibility = View.VISIBLE
                        updateView(R.id.ivAvatarTwo1, R.id.tvFollowTwo1, item, helper)
                    } else {
                        helper.itemView.findViewById<SquareFrameLayout>(R.id.sflItemTwo2).visibility = View.VISIBLE
                        updateView(R.id.ivAvatarTwo2, R.id.tvFollowTwo2, item, helper)
                    }
                }
            }

        } else {
            updateView(R.id.iv_avatar, R.id.tv_follow, itemSearch.getData() as LiveModel, helper)
        }


    }

    /**
     * Binds one room to the avatar and follow views given by id. The same code serves both
     * single-card layouts and each half of a two-room row.
     */
    private fun updateView(
        avatarId: Int, followId: Int,
        liveModel: LiveModel, holder: BaseViewHolder
    ) {

        val imageView: ImageView = holder.getView<SquareImageView>(avatarId)
        val followView: TextView = holder.getView(followId)
        ImageLoader.with(mContext).setUrl(liveModel.host.avatar)
            .setErrorResId(R.drawable.default_square_middle)
            .setMaxHeight(R.drawable.default_square_middle).into(imageView)

        // An is_follow of 1 shows the followed label and disables the button. Any other value
        // re-enables it, which matters when the view is reused from a followed room.
        if (liveModel.is_follow == 1) {
            holder.setText(followId, R.string.str_followed)
            followView.isEnabled = false
        } else {
            holder.setText(followId, R.string.str_follow)
            followView.isEnabled = true
        }

        // The listener reads liveModels when tapped, not when bound, so it sees the list from the
        // latest setNewData.
        imageView.setOnClickListener {
            // Before entering, each room gets online_live "1" and a needFirstCharge copied from
            // isIs_gold, or false when firstChargeDisabled is set. A copy of the list is passed
            // along with the tapped room's index.
            val onChargeAccepted: () -> Unit = {
                liveModels.forEach {
                    it.online_live = "1"
                    if (!FirstChargeHelper.firstChargeDisabled) {
                        it.needFirstCharge = it.isIs_gold
                    } else {
                        // not need charge
                        it.needFirstCharge = false
                    }
                }
                val models = arrayListOf<LiveModel>()
                models.addAll(liveModels)
                EnterRoomHelper.enterRoom(models, liveModels.indexOf(liveModel), "gz")
            }
            // Room entry runs only when the callback reports true; with false, nothing follows.
            FirstChargeHelper.checkAndShowChargeDialog(true, liveModel.isIs_gold, chargedCall = { needCharge ->
                if (needCharge) {
                    onChargeAccepted.invoke()
                }
            })

            Log.d("dbg", "click---------" + liveModels.indexOf(liveModel))
        }

        // The adapter does not change is_follow here; the owner handles it through followCall.
        followView.setOnClickListener {
            followCall(it, liveModel)
        }

    }
}
