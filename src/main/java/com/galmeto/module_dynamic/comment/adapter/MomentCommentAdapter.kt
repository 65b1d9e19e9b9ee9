/*
 * Binds a single moment ID to a row that holds its own nested RecyclerView, and fills that list
 * once from the network through the shared adapterMM. Callers must set layoutManager and adapterMM
 * before the row is bound. needLoad and the empty-adapter check stop the request from being sent
 * again when the row is rebound.
 */
package com.galmeto.module_dynamic.comment.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.player.video.list.LifeCircleListVideoPlayer
import com.galmeto.base.been.MomentModel
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.module_dynamic.R
import me.drakeet.multitype.ItemViewBinder

class MomentCommentAdapter : ItemViewBinder<String, MomentCommentAdapter.ViewHolder>() {

    var layoutManager: LinearLayoutManager? = null

    /**
     * Late-initialised: it is first read after the layoutManager null check, so binding before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var adapterMM: BaseQuickAdapter<MomentModel, *>

    var outGiftAniHelper: OutGiftAniHelper? = null


    var offset: Int = 0

    /**
     * Cleared on the first load so later binds return at once. Nothing here sets it back to true.
     */
    var needLoad = true

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, momentId: String) {
        if (!needLoad || layoutManager == null) {
            return
        }
        // If the adapter already holds items, nothing is rebound and needLoad stays true.
        if (adapterMM.getData().size == 0) {
            // Cleared before the request is sent, so a rebind while the request is still running
            // does not start a second one.
            needLoad = false
            holder.recyclerView.layoutManager = layoutManager
            adapterMM.bindToRecyclerView(holder.recyclerView)
            //请求网络
            val reposity = ReposityManager.getInstance().getReposity(MomentReposity::class.java)
            reposity.singmoment(momentId, UserInfoManager.getUserId())
                    .subscribe({
                        adapterMM.addData(it.list)
                        // Posting waits until the RecyclerView has laid out the added rows, so
                        // child 0 is the first moment's view.
                        holder.recyclerView.post {
                            if (it.list.isNotEmpty() && it.list[0].mine_type == "2") {
                                holder.recyclerView.getChildAt(0).findViewById<LifeCircleListVideoPlayer>(R.id.mVideoPlayer)?.run { startPlay() }
                            }

                        }

                    }, {
                        // On failure the error is printed and its message, if any, is shown as a
                        // toast. needLoad stays false, so this code does not retry.
                        it.printStackTrace()
                        it.message?.asToast()
                    })

        }
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var recyclerView: RecyclerView

        init {
            recyclerView = itemView.findViewById(R.id.rcvMoment)
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_moment_comment, parent, false)
        return ViewHolder(view)
    }

}
