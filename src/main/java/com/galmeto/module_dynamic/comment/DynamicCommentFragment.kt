/*
 * Shows the comment thread for one moment, picked by authid and type from the arguments, as a
 * single flat list of comment rows, reply rows and load-more rows (CommentType). In header mode
 * the list also starts with a moment header row and a count row. initViewData reads the arguments
 * and calls initComments, which registers one binder per row class, wires the tap, send, emoji and
 * paging listeners, and requests page 1. The DynamicVm LiveData observers set up in
 * observeLiveData then splice each answer into items and notify the MultiTypeAdapter.
 * replyPosition and expandIndex are list positions set by taps and read when the matching reply or
 * reply page arrives, so every insert and removal has to keep them aligned.
 */
package com.galmeto.module_dynamic.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.datasource.ReposityManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.FragmentVmFac
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SoftInputUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.AbsComment
import com.galmeto.base.been.CommentBean
import com.galmeto.base.been.CommentType
import com.galmeto.base.been.MomentModel
import com.galmeto.base.been.ReplyBean
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.uitls.ScreenUtils
import com.galmeto.base.widget.CommonTipDialog
import com.galmeto.emoji.EmotionAdapter
import com.galmeto.emoji.EmotionKindViewPager
import com.galmeto.module_dynamic.R
import com.galmeto.module_dynamic.comment.adapter.CommentCountAdapter
import com.galmeto.module_dynamic.comment.adapter.LoadMoreAdapter
import com.galmeto.module_dynamic.comment.adapter.MomentCommentAdapter
import com.galmeto.module_dynamic.comment.adapter.ParentCommentAdapter
import com.galmeto.module_dynamic.comment.adapter.ReplayCommentAdapter
import com.galmeto.module_dynamic.page.createDynamicAdapter
import com.galmeto.module_dynamic.vm.DynamicVm
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import java.util.ArrayList
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 动态评论 fragment
 */
class DynamicCommentFragment : BaseFragment() {
    companion object {
        /**
         * Puts authid and type into the arguments Bundle. initViewData reads them back under the
         * same keys, and initComments needs type to be set before it runs.
         */
        fun newInstance(authid: String, type: String): DynamicCommentFragment {
            val fragment = DynamicCommentFragment()
            val b = Bundle()
            b.putString("authid", authid)
            b.putString("type", type)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Scoped to this fragment's own viewModelStore. The factory gets the application, the fragment
     * arguments and this fragment, so the model is built with the same authid and type.
     */
    val viewModel: DynamicVm by createViewModelLazy(
        DynamicVm::class,
        { viewModelStore },
        { FragmentVmFac(requireActivity().application, arguments, this) })

    private lateinit var authid: String
    /**
     * Passed both as the style of the comment and reply binders and as the type argument of
     * loadComments and addComment.
     */
    private lateinit var type: String
    var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * The rows behind the RecyclerView, in display order. Header mode starts with
     * headerPlaceholder at 0 and a boxed Int count at 1. After that come CommentBean rows, each
     * followed by its shown ReplyBean rows and then a CommentType row when it has replies.
     */
    lateinit var items: MutableList<Any>
    /**
     * When true, a moment header and a count row sit above the comments and the title bar is
     * hidden. When false, the count is shown in tvCount and the empty view is toggled instead.
     */
    var headerMode: Boolean = false
    var commentCount: Int = 0
    /**
     * Called with (heat added, new total comment count) after a comment or reply is added, and
     * with (0, count) after a delete.
     */
    var commentCountCallback: ((Int, Int) -> Unit)? = null
    /**
     * Set when the input is opened for typing. The first drag on the list clears it instead of
     * hiding the emoji frame, and send, onPause and opening the emoji panel reset it.
     */
    var replyPending: Boolean = false
    /**
     * Index in items of the comment or reply being answered. The send button reads from it, and
     * replyLiveData inserts the new reply right after it.
     */
    var replyPosition: Int = 0
    /**
     * Index in items of the load-more row whose replies were last requested. The replyListLiveData
     * observer inserts the arriving replies at this index.
     */
    var expandIndex: Int = 0
    var closeListener: (() -> Unit)? = null
    var emotionPager: EmotionKindViewPager? = null
    var emojiPanelShown = false
    lateinit var animation: Animation
    /**
     * Only its class matters: it is the single String in items, so the String binder (the moment
     * header) draws index 0.
     */
    var headerPlaceholder: String = "0"

    /**
     * Handed to the header binder and to createDynamicAdapter. The comment RecyclerView gets a
     * separate LinearLayoutManager in initComments.
     */
    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Built over the flRoot view on first use, so it can only be touched after the view exists.
     */
    private val outGiftAniHelper by lazy {
        OutGiftAniHelper(requireView().findViewById(R.id.flRoot))
    }
    /**
     * Holds the moment shown in the header. Its item 0 gets heat added when a comment or reply is
     * posted and is marked followed on followLiveData.
     */
    private val adapter: BaseQuickAdapter<MomentModel, *> by lazy {
        createDynamicAdapter(
            requireContext(),
            this,
            { },
            viewModel,
            layoutManager,
            childFragmentManager,
            outGiftAniHelper, true
        )
    }


    /**
     * Runs once per view creation. It starts the spinner, which the first comment page stops, and
     * builds a fresh items list and adapter. It then attaches the list to rcvComment, asks for
     * comment page 1 and installs every listener. The listeners keep capturing the position the
     * binder reports and index into items with it.
     */
    fun initComments() {
        startLoadingAnimation()
        var loadMoreAdapter = LoadMoreAdapter()
        var parentCommentAdapter = ParentCommentAdapter()
        parentCommentAdapter.style = type
        var replayCommentAdapter = ReplayCommentAdapter()
        replayCommentAdapter.setStyle(type)
        // Rebuilt here, so a recreated view starts from an empty list while page keeps its old
        // value.
        items = mutableListOf()
        multiTypeAdapter = MultiTypeAdapter()
        if (headerMode) {
            var headerAdapter = MomentCommentAdapter()

            var countAdapter = CommentCountAdapter()
            headerAdapter.layoutManager = layoutManager
            headerAdapter.outGiftAniHelper = outGiftAniHelper
            headerAdapter.adapterMM = adapter
            // In header mode, String rows go to the moment header binder and Int rows to the count
            // binder. items holds Any, so the count is a boxed java.lang.Integer, which is why
            // javaObjectType is registered rather than the primitive class.
            multiTypeAdapter!!.register(String::class.java, headerAdapter)
            multiTypeAdapter!!.register(Int::class.javaObjectType, countAdapter)
            items.add(0, headerPlaceholder)
        }

        multiTypeAdapter!!.register(CommentBean::class.java, parentCommentAdapter)

        multiTypeAdapter!!.register(ReplyBean::class.java, replayCommentAdapter)
        multiTypeAdapter!!.register(CommentType::class.java, loadMoreAdapter)
        // Changes made later go into items and are followed by notify calls on multiTypeAdapter.
        multiTypeAdapter!!.items = items
        requireView().findViewById<RecyclerView>(R.id.rcvComment).adapter = multiTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.rcvComment).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The first request always asks for page "1". Later pages go through page, which the list
        // observer advances.
        viewModel.loadComments(authid, 1.toString(), type)
        // Tapping a top-level comment records its index and puts "回复@nickname:" in the hint. The
        // send button uses the "@" in that hint to tell a reply from a new comment.
        parentCommentAdapter.replyListener = object : ParentCommentAdapter.OnClickReply {
            override fun onReplyClick(position: Int) {
                replyPosition = position
                val comment = items[position] as CommentBean
                requireView().findViewById<EditText>(R.id.etInput)
                    .setHint("回复@" + comment.nickname + ":")
                showReplyInput()
            }

            override fun onReplyLongClick(position: Int) {}
        }
        // Pull-to-refresh is turned off and only load-more at the bottom is used.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
                LogUtil.log("setOnLoadMoreListener")
                // Requests whatever page holds. The observer increments page only after a full
                // page of pageSize comments, and ends load-more when a page comes back shorter.
                viewModel.loadComments(authid, page.toString(), type)
            })
        // Reply rows support the same reply-by-hint flow as comments, plus a more menu whose only
        // handled action is delete.
        replayCommentAdapter.setOnClickReply(object : ReplayCommentAdapter.OnClickReply {
            override fun onReply(position: Int) {
                LogUtil.log("发表回复")
                replyPosition = position
                val comment = items[position] as ReplyBean
                requireView().findViewById<EditText>(R.id.etInput)
                    .setHint("回复@" + comment!!.nickname + ":")
                showReplyInput()
            }

            override fun onMore(position: Int) {

                // position is captured when the menu opens, and the delete callback later removes
                // the row at that same index.
                val dialog = CommentMoreDialog.newInstance(items[position] as AbsComment)
                dialog.callback = object : CommentMoreDialog.Callback {
                    @SuppressLint("CheckResult")
                    override fun onDelete(absComment: AbsComment) {
                         ReposityManager.getInstance()
                            .getReposity(MomentReposity::class.java)
                            .delcomment(
                                absComment.getId()
                            )
                            .subscribe(
                                {
                                    // The comments closed before the answer: the delete stands, no row is left to change.
                                    if (view == null) return@subscribe
                                    // Only the one tapped row is removed. For example, deleting
                                    // index 7 shifts every later row up by one and sends a
                                    // single-item removal to the adapter.
                                    items.removeAt(position)
                                    this@DynamicCommentFragment.multiTypeAdapter!!.notifyItemRangeRemoved(
                                        position,
                                        1
                                    )
                                    //更新评论数
                                    if (!headerMode) {
                                        // The total is decreased locally by one rather than
                                        // re-read from the server.
                                        commentCount -= 1
                                        requireView().findViewById<TextView>(R.id.tvCount)
                                            .text =
                                            "$commentCount 条评论"
                                    } else {
                                        // The count row is always adapter position 1 in header
                                        // mode. The stored count keeps rebinding right; a bound
                                        // row is updated at once.
                                        commentCount -= 1
                                        if (items[1] is Int) {
                                            items[1] = commentCount
                                        }
                                        val holder =
                                            requireView().findViewById<RecyclerView>(R.id.rcvComment).findViewHolderForAdapterPosition(
                                                1
                                            )
                                        if (holder != null && holder is CommentCountAdapter.ViewHolder) {
                                            val countView =
                                                holder.countView
                                            countView.text = "共$commentCount 条评论"
                                        }
                                    }
                                    // No heat change is reported for a delete, only the new count.
                                    commentCountCallback?.invoke(0, commentCount)
                                    updateEmptyState()
                                    ToastUtil.makeShortText(context, "删除成功")
                                },
                                { e ->
                                    ToastUtil.makeShortText(
                                        context,
                                        e.message
                                    )
                                })
                    }
                }
                dialog.show(childFragmentManager, "")
            }
        })
        // Handles the three actions of a CommentType row: first expand, load the next reply page,
        // and collapse.
        loadMoreAdapter.loadMoreListener = object : LoadMoreAdapter.OnLoadMore {
            override fun onExpandReplies(position: Int) {
                expandIndex = position
                var currentIndex = position
                // Walks up from the tapped row to the nearest CommentBean, which owns the replies.
                // If none is found the index ends at 0, and nothing loads unless items[0] is a
                // comment.
                while (currentIndex >= 0) {
                    if (items[currentIndex] is CommentBean) {
                        break
                    }
                    currentIndex -= 1
                }
                if (currentIndex < 0) currentIndex = 0
                if (items[currentIndex] is CommentBean) {
                    val comment = items[currentIndex] as CommentBean
                    // The first expand always asks for reply page "1". The replies land at
                    // expandIndex, just before this load-more row.
                    viewModel.loadReplies(
                        comment.id,
                        "1"
                    )
                }
            }

            // Removes every reply row between the parent comment and this load-more row, then
            // resets the row to its collapsed type 0. count ends as the number of replies removed.
            // For example, with a comment at 5, replies at 6 to 8 and the row at 9, the walk
            // counts 5 rows down to index 5, then sets currentIndex to 6 and count to 5 - 2 = 3.
            override fun onCollapse(position: Int) {
                var count = 0
                var currentIndex = position
                while (currentIndex >= 0) {
                    count++
                    if (items[currentIndex] is CommentBean) {
                        currentIndex += 1;count -= 2;break
                    }
                    currentIndex -= 1
                }
                if (currentIndex < 0) currentIndex = 0
                LogUtil.log("点击收起 $currentIndex --- $position")
                var offset = currentIndex
                // Removes position - currentIndex rows, always at currentIndex, because each
                // removal shifts the next reply into that slot. In the example, index 6 is removed
                // three times and the load-more row moves from 9 to 6.
                while (offset < position) {
                    items.removeAt(currentIndex)
                    offset++
                }
                (items[currentIndex] as CommentType).setType(0);
                // The range start and length match the rows just removed, and the load-more row
                // now sits at currentIndex.
                multiTypeAdapter!!.notifyItemRangeRemoved(currentIndex,  position-currentIndex)
                val holder =
                    requireView().findViewById<RecyclerView>(R.id.rcvComment).findViewHolderForAdapterPosition(
                        currentIndex
                    )
                if (holder != null && holder is LoadMoreAdapter.ViewHolder) {
                    val lh = holder
                    val tvContent =
                        lh.expandText
                    val icon = lh.expandIcon
                    var it = items[currentIndex]
                    if (it is CommentType) {
                        val item = it as CommentType
                        // If the row is bound on screen, its text and count are updated at once,
                        // for example "展开3条更多回复" for the three replies removed above.
                        item!!.setReplyCount(count)
                        tvContent.text = "展开${item!!.replyCount}条更多回复"
                        icon.isSelected = false
                    }
                }

            }

            // Works out which reply page comes next from how many rows sit between the parent
            // comment and this row. count includes both the comment and this row. With a comment
            // at 5, 20 replies at 6 to 25 and the row at 26, count is 22, 22 / 20 = 1, so page 2
            // is requested. With 40 replies, count is 42 and page 3 is requested.
            override fun onExpandMore(position: Int) {
                expandIndex = position
                var currentIndex = position
                var count = 0
                while (currentIndex >= 0) {
                    count++
                    if (items[currentIndex] is CommentBean) {
                        break
                    }
                    currentIndex -= 1
                }
                if (currentIndex < 0) currentIndex = 0
                // With fewer than pageSize rows counted (for example a comment, 12 replies and the
                // row, so 14), no request is made.
                if (count >= pageSize) {
                    val index = count / pageSize

                    LogUtil.log("cpi---> $index")

                    val comment = items[currentIndex] as CommentBean
                    viewModel.loadReplies(
                        comment.id,
                        (index + 1).toString()
                    )
                }
            }

        }
        // Sends the input text. If the hint contains "@", the text becomes a reply to the comment
        // or reply at replyPosition. Otherwise it becomes a new top-level comment on the moment.
        // Empty text only shows a toast.
        requireView().findViewById<LinearLayout>(R.id.llSend).setOnClickListener {
            val content: String =
                requireView().findViewById<EditText>(R.id.etInput).text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.makeShortText(context, "请输入评论内容")
                return@setOnClickListener
            }
            // A row at replyPosition that is neither a CommentBean nor a ReplyBean sends nothing,
            // but the input is still cleared below.
            if (requireView().findViewById<EditText>(R.id.etInput)!!.hint.contains("@")) {
                var item = items[replyPosition]
                if (item is CommentBean) {
                    val comment = item
                    viewModel.addReply(
                        comment!!.getId(),
                        content
                    )
                }  else if (item is ReplyBean) {
                    val comment = item
                    viewModel.addReply(
                        comment!!.getId(),
                        content
                    )
                }
            } else {
                // The new comment arrives through commentLiveData, which places it in the list.
                viewModel.addComment(authid, content, type)
            }

            // After any send, the keyboard is hidden and the box returns to its default hint and
            // empty text, which also leaves reply mode.
            SoftInputUtil.hideSoftInput(requireView().findViewById<View>(R.id.etInput))
            replyPending = false
            requireView().findViewById<EditText>(R.id.etInput)
                .setHint("有爱评论，说点有趣的~")
            requireView().findViewById<EditText>(R.id.etInput).setText("")

        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            if (closeListener != null) {
                closeListener?.invoke()
            }

        }
        requireView().findViewById<ImageView>(R.id.ivFaceEmoji).setOnClickListener {
            toggleEmojiPanel()
        }

        // Tapping the box marks input as pending and forces emojiPanelShown to true. The toggle
        // then takes its "hide emoji, show keyboard" branch, so tapping the text field always
        // switches to the keyboard.
        requireView().findViewById<EditText>(R.id.etInput).setOnClickListener {
            replyPending = true
            emojiPanelShown = true
            toggleEmojiPanel()
            requireView().findViewById<EditText>(R.id.etInput)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            // When the user starts dragging the list, the keyboard is hidden and the input is
            // reset. The emoji frame is hidden too, except on the first drag after the input was
            // opened, which only clears replyPending.
            requireView().findViewById<RecyclerView>(R.id.rcvComment).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                LogUtil.log("onScrollStateChanged-->$newState")
                                if (replyPending) {
                                    replyPending = false
                                } else {
                                    emojiPanelShown = false
                                    requireView().findViewById<FrameLayout>(
                                        R.id.fmRoot
                                    ).visibility = View.GONE
                                }

                                // Posted to the input view's queue, so the keyboard hide runs on a
                                // later main-loop pass.
                                requireView().findViewById<EditText>(R.id.etInput).post {
                                    SoftInputUtil.hideSoftInput(requireView().findViewById<View>(R.id.etInput))
                                }
                                requireView().findViewById<EditText>(R.id.etInput)
                                    .setHint("有爱评论，说点有趣的~")
                                requireView().findViewById<EditText>(R.id.etInput).setText("")
                            }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    }
                }
            )
        }


    }

    /**
     * Spins ivLoading endlessly, one full turn every 400 ms around its own centre. The comment
     * list observer clears it when the first page arrives.
     */
    fun startLoadingAnimation() {
        animation =
            RotateAnimation(
                0f,
                360f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        animation.setDuration(400)
        animation.setInterpolator(LinearInterpolator())
        animation.setRepeatCount(Animation.INFINITE)
        requireView().findViewById<ImageView>(R.id.ivLoading).startAnimation(animation)
    }

    /**
     * Next comment page to request with load-more. It starts at 1 and is advanced only by the list
     * observer.
     */
    var page = 1
    /**
     * Threshold for both comment pages and reply pages. A page with fewer items is treated as the
     * last one.
     */
    var pageSize = 20
    /**
     * Focuses the input and opens the keyboard, unless the emoji frame is visible, in which case
     * it does nothing. The keyboard call is posted so it runs after requestFocus has been handled.
     */
    fun showReplyInput() {
        if (requireView().findViewById<FrameLayout>(R.id.fmRoot).isShown) {
            return
        }
        replyPending = true
        requireView().findViewById<EditText>(R.id.etInput).requestFocus()
        requireView().findViewById<EditText>(R.id.etInput).post {
            SoftInputUtil.showSoftInput(requireView().findViewById<View>(R.id.etInput))
        }
    }

    /**
     * Switches the input area between the emoji pager and the keyboard. Hiding sets the emoji
     * frame to GONE first, so the showReplyInput call that follows is not stopped by its
     * visibility check. Showing hides the keyboard and makes the frame visible 100 ms later.
     */
    fun toggleEmojiPanel() {
        if (emojiPanelShown) {
            emojiPanelShown = false
            requireView().findViewById<ImageView>(R.id.ivFaceEmoji)
                .setImageResource(R.drawable.ic_face_input)
            emotionPager?.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.fmRoot).visibility = View.GONE
            showReplyInput()
        } else {
            replyPending = false
            emojiPanelShown = true
            requireView().findViewById<ImageView>(R.id.ivFaceEmoji)
                .setImageResource(R.drawable.chat_btn_expression_keyboard_n)
            SoftInputUtil.hideSoftInput(requireView().findViewById<View>(R.id.etInput))
            // The pager is built only the first time, or again when the frame has no child, for
            // example after the view was recreated. Otherwise the existing pager is just shown
            // again.
            if (emotionPager == null || requireView().findViewById<FrameLayout>(R.id.fmRoot).childCount == 0) {
                MainThreadHelper.postDelayed({
                    emotionPager = EmotionKindViewPager(requireContext())
                    requireView().findViewById<FrameLayout>(R.id.fmRoot).visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.fmRoot).addView(emotionPager)
                    val layoutParams = emotionPager!!.layoutParams
                    // Sets the pager to 220 dp high and binds it to etInput, which its setupPager
                    // takes along with childFragmentManager.
                    layoutParams.height = ScreenUtils.dip2px(context, 220f)
                    emotionPager!!.layoutParams = layoutParams
                    emotionPager!!.setupPager(
                        childFragmentManager, requireView().findViewById<EditText>(
                            R.id.etInput
                        )
                    )
                }, 100)

            } else {
                MainThreadHelper.postDelayed({
                    requireView().findViewById<FrameLayout>(R.id.fmRoot).visibility = View.VISIBLE
                    emotionPager!!.visibility = View.VISIBLE
                }, 100)

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_dynamic_comment
    }

    /**
     * Arguments are read before initComments, which uses authid and type. A missing key falls back
     * to "0" for authid and "1" for type.
     */
    override fun initViewData() {
        if (arguments != null) {
            authid = requireArguments().getString("authid", "0")
            type = requireArguments().getString("type", "1")
        }
        initComments()

    }

    /**
     * Applies only outside header mode. Zero comments shows llEmpty in place of the list, and any
     * other count shows the list. In header mode the list always stays visible.
     */
    fun updateEmptyState() {
        if (!headerMode) {
            if (commentCount == 0) {
                requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rcvComment).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rcvComment).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Every observer is tied to this fragment's lifecycle. Each one edits items, then notifies the
     * adapter or updates a bound view holder directly.
     */
    override fun observeLiveData() {
        viewModel.commentListListLiveData.observe(this, Observer { momentCommentBean ->
            requireView().findViewById<ImageView>(R.id.ivLoading).clearAnimation()
            requireView().findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE

            // The server's total replaces the local commentCount on every page, so any local
            // adjustment after a delete is overwritten here.
            commentCount = momentCommentBean.getComment_num()
            updateEmptyState()
            // With pageSize 20, a page of 20 advances page (for example 1 to 2), and a page of 7
            // ends load-more for good.
            if (momentCommentBean.getList().size < pageSize) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMoreWithNoMoreData()
            } else {
                ++page
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore()
            }
            // Each comment is followed by a collapsed CommentType row (type 0) carrying its reply
            // count, but only when it has at least one reply. Replies themselves load only when
            // the user expands.
            val flatList: MutableList<Any> = mutableListOf()
            for (comment in momentCommentBean.getList()) {
                flatList.add(comment)
                if (comment.getReply_num().toInt() > 0) {
                    val type = CommentType(0, comment.getReply_num().toInt())
                    flatList.add(type)
                }
            }
            items.addAll(flatList)
            // The count row is inserted at index 1 only if it is not already there. On the first
            // page, items[1] is the first comment, so the count goes in before it. With no
            // comments, only the header is present and the count becomes index 1. Later pages find
            // the Int already in place.
            if (headerMode) {
                requireView().findViewById<RelativeLayout>(
                    R.id.rlTitle
                ).visibility = View.GONE
                //检测数据量
                if (items.size >= 2) {
                    if (items[1] is Int) {
                        //直近上次刷新状态 不动
                    } else {
                        items.add(1, momentCommentBean.getComment_num())
                        //刚初始化
                    }
                } else if (items.size == 1) {
                    items.add(1, momentCommentBean.getComment_num())
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvCount).text =
                    "${commentCount}条评论"
            }
            // A full rebind, because rows were appended and in header mode a count row may have
            // been inserted at 1.
            multiTypeAdapter!!.notifyDataSetChanged()
        })
        // Places a newly posted comment at the top of the comments. In header mode items[0] is the
        // header String, so the comment goes to index 2, below the header and the count row.
        // Otherwise it goes to index 0.
        viewModel.commentLiveData.observe(this, Observer { commentBean ->
            if (items.size == 0) {
                items.add(0, commentBean)
                multiTypeAdapter!!.notifyItemRangeInserted(0,  1)
                requireView().findViewById<RecyclerView>(R.id.rcvComment)
                    .smoothScrollToPosition(0)
            } else {
                if (items[0] !is CommentBean) {
                    items.add(2, commentBean);//去掉标题占位下标+1
                    multiTypeAdapter!!.notifyItemRangeInserted(2,  1)
                    requireView().findViewById<RecyclerView>(R.id.rcvComment)
                        .smoothScrollToPosition(1)
                } else {
                    items.add(0, commentBean)
                    multiTypeAdapter!!.notifyItemRangeInserted(0,  1)

                    requireView().findViewById<RecyclerView>(R.id.rcvComment)
                        .smoothScrollToPosition(0)
                }

            }
            //回调
            commentCount = commentBean.getComment_num().toInt()
            // The server's total and added heat are reported to the host through the callback.
            commentCountCallback?.invoke(commentBean.getAddHeat(), commentCount)
            updateEmptyState()
            if (!headerMode) {
                requireView().findViewById<TextView>(R.id.tvCount).text =
                    commentBean.getComment_num() + " 条评论"
            } else {
                // The stored Int keeps the count right when the row is rebound later, and a holder
                // that is currently bound is updated at once.
                if (items[1] is Int) {
                    items[1] = commentBean.comment_num.toInt()
                }
                val holder =
                    requireView().findViewById<RecyclerView>(R.id.rcvComment).findViewHolderForAdapterPosition(
                        1
                    )
                if (holder != null && holder is CommentCountAdapter.ViewHolder) {
                    val countView = holder.countView
                    countView.text = "共" + commentBean!!.comment_num + " 条评论"
                }
                //这里更新评论成功直接设置热度
                val heat = commentBean.getAddHeat()
                // The added heat is applied to the moment in the header adapter. For example,
                // heat_num "10" with an added heat of 2 becomes "12".
                val item = adapter.getItem(0)
                item!!.setHeat_num((item!!.getHeat_num().toInt() + heat).toString())

            }
        })
        // A posted reply goes directly under the comment or reply it answers, at replyPosition +
        // 1. The total count and heat are then handled the same way as for a new comment.
        viewModel.replyLiveData.observe(this, Observer { replyBean ->
            items.add(replyPosition + 1, replyBean)
            multiTypeAdapter!!.notifyItemRangeInserted(replyPosition + 1,  1)
            commentCount = replyBean.getComment_num().toInt()
            commentCountCallback?.invoke(replyBean.getAddHeat(), commentCount)
            updateEmptyState()
            if (!headerMode) {
                requireView().findViewById<TextView>(R.id.tvCount).text =
                    replyBean.comment_num + " 条评论"

            } else {
                if (items[1] is Int) {
                    items[1] = replyBean.comment_num.toInt()
                }
                val holder =
                    requireView().findViewById<RecyclerView>(R.id.rcvComment).findViewHolderForAdapterPosition(
                        1
                    )
                if (holder != null && holder is CommentCountAdapter.ViewHolder) {
                    val countView = holder.countView
                    countView.text = "共" + replyBean!!.comment_num + " 条评论"

                }
                //这里更新评论成功直接设置热度
                val heat = replyBean.getAddHeat()
                val item = adapter.getItem(0)
                item!!.setHeat_num((item!!.getHeat_num().toInt() + heat).toString())
            }
        })
        // A failed comment shows a tip dialog with the error text and a cancel button. Its
        // positive button opens the membership page through ARouter and PRouter.
        viewModel.commentErrorLiveData.observe(this, Observer { t ->
            val dialog = CommonTipDialog.TipBuild()
                .setContent(t.orEmpty())
                .isNeedCancelBtn(true)
                .setPositiveText("成为会员")
                .setListener(object : BaseDialogFragment.BaseDialogListener() {

                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        var postcard = ARouter.getInstance()
                            .build("/userCenter/vipNoble")
                        PRouter.navigatePostcard(activity, postcard)
                    }
                })
                .build()
            dialog.show(childFragmentManager, "")
        })
        // Inserts a page of replies just before the load-more row at expandIndex, then marks that
        // row as more to load (1) or fully expanded (2).
        viewModel.replyListLiveData.observe(this, Observer { replies ->
            // A row tapped again before its replies came asks twice; the later answer finds the
            // load-more row moved away from expandIndex and is dropped.
            if (items.getOrNull(expandIndex) !is CommentType) return@Observer
            val list = ArrayList<ReplyBean>()
            for (reply in replies) {
                list.add(reply)
            }
            // parentIndex is the index of the first reply slot, one past the owning comment.
            // expandIndex differs from it only when replies are already shown.
            var parentIndex = 0
            var index = expandIndex
            while (index >= 0) {
                if (items[index] is CommentBean) {
                    parentIndex = index + 1
                    break
                }
                index--
            }
            //去重
            if (expandIndex != parentIndex) {
                // Each incoming reply is compared with every ReplyBean already shown under the
                // same comment, scanning from expandIndex up to parentIndex. Matching ids are
                // dropped, so overlapping pages do not show a reply twice.
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    var comment = iterator.next()
                    var current = expandIndex
                    if (current >= parentIndex) {
                        while (true) {
                            if (items[current] is ReplyBean) {
                                val item = items[current] as ReplyBean
                                if (item!!.id == comment.id) {
                                    iterator.remove()
                                }
                            }
                            if (current == parentIndex) {
                                break
                            }
                            current--
                        }
                    }
                }
            }
            // Inserting at expandIndex pushes the load-more row down by the number of replies
            // kept, so it now sits at expandIndex + list.size.
            items.addAll(expandIndex, list)

            val type = items[expandIndex + list.size] as CommentType
            // Uses the size after duplicates were removed. For example, 20 received with 3 already
            // shown leaves 17, which is below pageSize, so the row is marked fully expanded.
            if (list.size < pageSize) {
                type.setType(2);//全部展开了
            } else {
                type.setType(1);//还有更多
            }
            // If the load-more row is on screen, its text switches to "展开更多回复" for type 1, or to
            // "收起" with the icon selected for type 2.
            multiTypeAdapter!!.notifyItemRangeInserted(expandIndex,  list.size)
            val holder =
                requireView().findViewById<RecyclerView>(R.id.rcvComment).findViewHolderForAdapterPosition(
                    expandIndex + list.size
                )
            if (holder != null && holder is LoadMoreAdapter.ViewHolder) {
                val lh = holder
                val tvContent =
                    lh.expandText
                val icon = lh.expandIcon
                if (type.getType() == 1) {
                    tvContent.text = "展开更多回复"
                    icon.isSelected = false
                } else {
                    tvContent.text = "收起"
                    icon.isSelected = true
                }
            }

        })

        // Marks the moment at the top of the header adapter as followed. Nothing is rebound here.
        viewModel.followLiveData.observe(this, Observer {
            val followBean = (adapter.data[0] as MomentModel)
            followBean.setIsfollow(true)
        })
        // The moment itself was deleted, so the hosting activity is closed.
        viewModel.deleteLiveData.observe(this, Observer {
            ToastUtil.makeShortText(context, "删除成功")
            requireActivity().finish()

        })
    }

    /**
     * Clears a flag on EmotionAdapter that is shared by every instance, since it is set on the
     * class.
     */
    override fun onDestroyView() {
        EmotionAdapter.enableAnimation = false
        super.onDestroyView()
    }

    /**
     * Leaving the screen drops any pending-input state and hides the keyboard for the whole
     * activity.
     */
    override fun onPause() {
        replyPending = false
        SoftInputUtil.hideSoftInput(activity)
        super.onPause()
    }
}
