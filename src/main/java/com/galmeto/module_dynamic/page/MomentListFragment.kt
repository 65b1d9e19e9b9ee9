/*
 * Shows a paged list of moments for one feed type, chosen when the fragment is created, and for
 * every type except follow a header row of topic chips. newInstance stores the type in the
 * arguments, and initViewData reads it back, wires the RecyclerView and builds a
 * SmartRefreshHelper. That helper's loader asks DynamicVm for a page and, on page 0 of non-follow
 * feeds, also for the topic list. The topic observer rebuilds the header row each time a list is
 * emitted, and a refresh is started both in initViewData and on every onResume.
 */
package com.galmeto.module_dynamic.page

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.refresh.SmartRefreshHelper
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.TopicBean
import com.galmeto.module_dynamic.R
import com.galmeto.module_dynamic.TopicDetailsActivity
import com.galmeto.module_dynamic.vm.DynamicVm
import com.galmeto.module_dynamic.widget.ReItemDecoration
import kotlinx.android.synthetic.main.fragment_moment_list.*

class MomentListFragment : AbsDynamicFragment<DynamicVm>() {
    companion object {
        const val FOLLOW_TYPE = "follow"
        const val NEW_TYPE = "new"
        const val HOT_TYPE = "hot"

        /**
         * The type is stored under the "type" key that initViewData reads back; a fragment created
         * without it ends up with an empty type.
         */
        fun newInstance(type: String): MomentListFragment {
            val fragment = MomentListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val bigGiftContainer: ViewGroup by lazy {
        flRecyContent
    }
    override val mRecyclerView: RecyclerView by lazy {
        recyclerView
    }
    var type: String = ""

    override fun getLayoutId() = R.layout.fragment_moment_list

    override lateinit var smartRefreshHelper: SmartRefreshHelper<MomentModel>

    override fun initViewData() {
        arguments?.let {
            type = it.getString("type") ?: ""
        }
        // Any type other than follow shows the header, including an empty or unknown type.
        if (type != FOLLOW_TYPE) {
            llHeader.visibility = View.VISIBLE
        } else {
            llHeader.visibility = View.GONE
        }
        super.initViewData()
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        mRecyclerView.addItemDecoration(ReItemDecoration())
        smartRefreshHelper = SmartRefreshHelper(
            adapter, recyclerView,
            refreshLayout,
            emptyView, 0, true, true
        ) {
            // The loader receives the requested page index.
            dynamicVm.loadMomentPage(it, type)
            // Topics are reloaded only for page 0, so loading later pages never rebuilds the
            // header row.
            if (type != FOLLOW_TYPE && it == 0) {
                dynamicVm.loadTopicList()
            }
        }
        smartRefreshHelper.onRefresh()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        dynamicVm.topicListLiveData.observe(this, Observer<List<TopicBean>> {
            // 将已有布局全部移除
            llTopicContainer.removeAllViews()
            // A null list leaves the header row empty after the views are removed.
            it?.forEach { mBean ->
                val topicView = LayoutInflater.from(context).inflate(
                    R.layout.item_topic_header,
                    llTopicContainer, false
                )
                val textView = topicView.findViewById<TextView>(R.id.tvContent)
                val icon = topicView.findViewById<ImageView>(R.id.ivBg)
                textView.text = mBean.content
                // A topic with an empty or null bg_path gets the shape background; otherwise it
                // gets white text over a loaded image.
                if (TextUtils.isEmpty(mBean.bg_path)) {
                    textView.setBackgroundResource(R.drawable.shape_topic)
                } else {
                    textView.setTextColor(Color.WHITE)
                    // The image load starts after the text view is laid out, so onSuccess can size
                    // the ImageView to the chip's measured width.
                    textView.post {
                        ImageLoader.with(context).setUrl(mBean.bg_path).load(
                            object : ImageLoadListener {
                                override fun onSuccess(bitmap: Bitmap) {
                                    val width = textView.width
                                    val height = textView.height
                                    val layoutParams = icon.layoutParams
                                    layoutParams.width = width
                                    icon.layoutParams = layoutParams
                                    icon.setImageBitmap(bitmap)
                                }

                                // On a failed load the chip falls back to the shape background,
                                // but its text stays white.
                                override fun onFailure(e: Throwable?) {
                                    textView.setBackgroundResource(R.drawable.shape_topic)
                                }
                            }
                        )
                    }
                }
                // requireContext throws if the click arrives after the fragment is detached.
                textView.setOnClickListener { _ ->
                    TopicDetailsActivity.start(requireContext(), mBean)
                }
                llTopicContainer.addView(topicView)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume runs the refresh again, so the list and, for non-follow feeds, the topics
        // are requested again.
        smartRefreshHelper.onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
