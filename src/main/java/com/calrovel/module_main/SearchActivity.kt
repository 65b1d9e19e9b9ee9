/*
 * Shows a search screen that switches one shared RecyclerView between a recommendation grid and a
 * list of user search results, both fed by SearchViewModel live data. The text field drives the
 * flow. A non-empty keyword turns the cancel button into a search button, and either that button
 * or the IME search action calls searchUsers. Emptying the field calls loadRecommend. Each
 * observer installs its own adapter, layout manager and decoration before giving the recycler
 * data, so the live data that emitted last decides what is shown. Follow taps in either adapter
 * call followUser3, whose callback lambda marks the tapped button as followed and disables it.
 */
package com.calrovel.module_main

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.selsatec.constant.MainRes
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.prouter.PRouter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.quararen.ut.StatusBarUtil
import com.quararen.ut.ViewUtil
import com.calrovel.module_main.R
import com.calrovel.module_main.adapter.SearchAdapter
import com.calrovel.module_main.adapter.SearchRecommendAdapter
import com.galmeto.base.RecyclerActivity
import com.galmeto.base.been.SearchModel
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.widget.CommonEmptyView

@Route(path = "/home/search")
class SearchActivity : RecyclerActivity<SearchModel>() {
    /**
     * Built on first access to searchVm, from this activity's ViewModelStore, through
     * ActivityVmFac given the application, the launch intent's extras and the activity.
     */
    private val searchVmLazy = ViewModelLazy(SearchViewModel::class, { this.viewModelStore }) {
        ActivityVmFac(application, intent.extras, this)
    }

    private val searchVm: SearchViewModel by searchVmLazy

    private val adapterLazy = lazy {
        SearchAdapter()
    }
    /**
     * Serves the search results; recommendations use recommendAdapter on the same recycler.
     */
    override val adapter: SearchAdapter by adapterLazy

    /**
     * The lookup runs on first access, so it must not be read before the content view holding
     * R.id.smartRecyclerView is set.
     */
    private val smartRecyclerLazy = lazy { this.findViewById<SmartRecyclerView>(R.id.smartRecyclerView) }
    override val mSmartRecycler: SmartRecyclerView by smartRecyclerLazy

    private val layoutManagerLazy = lazy { LinearLayoutManager(this) }
    /**
     * Linear layout for search results; the recommendation grid builds its own manager on each
     * emission.
     */
    override val layoutManager: LinearLayoutManager by layoutManagerLazy


    private val recommendAdapterLazy = lazy {
        SearchRecommendAdapter().apply {
            // The double !! throws if the entity has no host or the host has no uid.
            followCall = { view, entity ->
                searchVm.followUser3(entity.host!!.uid!!, LifeCircleCallBack(this@SearchActivity.lifecycle, {
                    (view as TextView).apply {
                        // Updates the view captured when it was clicked, not a view looked up
                        // again when the callback runs.
                        text = this@SearchActivity.resources.getString(R.string.followed)
                        isEnabled = false
                    }
                }))
            }
        }
    }
    private val recommendAdapter: SearchRecommendAdapter by recommendAdapterLazy

    /**
     * A single shared instance, so the itemDecorationCount guard and removeItemDecoration both act
     * on the same object.
     */
    private val recommendItemDecoration = RecommendItemDecoration()


    /**
     * Set only inside the itemsLiveData observer; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendLayoutManager: GridLayoutManager


    /**
     * Updated on each non-empty text change and on IME search. Clearing the field does not reset
     * it, so it keeps the last non-empty text.
     */
    var keyword: String = ""

    /**
     * Holds the tvFollow view from the latest tap in the results list; null before any tap or when
     * that row was not laid out.
     */
    private var followTextView: TextView? = null


    override fun observeLiveData() {


        searchVm.itemsLiveData.observe(this, Observer { list ->
            list ?: return@Observer
            // A fresh grid manager per emission, stored so the recycler setup below and later code
            // use the same one.
            val layoutManager =
                GridLayoutManager(this@SearchActivity, 6).also { this.recommendLayoutManager = it }

            // Span count per item type on a 6-column grid
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Spans on 6 columns, for example: type 0 takes 4 and type 2 takes 2, so one of
                // each fills a row; other types take 3, two per row. The lookup indexes this
                // emission's list, which must match the data given to the adapter below.
                override fun getSpanSize(position: Int): Int = when (list[position].itemType) {
                    0 -> 4
                    2 -> 2
                    else -> 3
                }
            }
            mSmartRecycler.recyclerView.apply {
                adapter = recommendAdapter
                setLayoutManager(this@SearchActivity.recommendLayoutManager)
                // Stops repeated emissions from adding the decoration again, which would stack its
                // offsets.
                if (itemDecorationCount == 0) {
                    mSmartRecycler.recyclerView.addItemDecoration(recommendItemDecoration)
                }
            }

            // Copies into a mutable list for the adapter.
            recommendAdapter.setNewData(list.toMutableList())
            recommendAdapter.setEnableLoadMore(false)
            // The tip shows only with recommendations; the results observer hides it.
            findViewById<TextView>(R.id.search_tip)
                .visibility = View.VISIBLE
        })

        searchVm.searchResultsLiveData.observe(this, Observer { list ->
            list ?: return@Observer

            // Restores the linear manager, results adapter and spacing-free layout that the
            // recommendation observer replaced.
            mSmartRecycler.recyclerView.layoutManager = layoutManager
            mSmartRecycler.recyclerView.adapter = this@SearchActivity.adapter
            mSmartRecycler.recyclerView.removeItemDecoration(recommendItemDecoration)

            if (list == null) {
                mSmartRecycler.onFetchDataError()
            } else {
                mSmartRecycler.onFetchDataFinish(list, false)
            }
            // Load more stays off after each result, so results are never paged.
            adapter.setEnableLoadMore(false)
            findViewById<TextView>(R.id.search_tip)
                ?.visibility = View.GONE
        })

    }

    override fun isToolBarEnable(): Boolean = false

    override fun initViewData() {
        super<RecyclerActivity>.initViewData()
        StatusBarUtil.setupStatusBar(this)
        // Both gestures are disabled because fetcherFuc does nothing; data arrives only through
        // the view model's live data.
        mSmartRecycler.smartRefreshLayout.setEnableRefresh(false)
        mSmartRecycler.smartRefreshLayout.setEnableLoadMore(false)
        setupSearchInput()

        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            // One button serves as search or cancel, depending on the label that afterTextChanged
            // last set.
            if (findViewById<TextView>(R.id.tv_search_cancel).getText() == getString(R.string.search_txt)) {
                // The search label appears only while the field is non-empty, so keyword holds the
                // current text here.
                searchVm.searchUsers(this.keyword)
            } else {
                finish()
            }
        }

        findViewById<ImageView>(R.id.ivClear).setOnClickListener {
            // Emptying the field fires afterTextChanged, which reloads recommendations and
            // restores the cancel label.
            findViewById<EditText>(R.id.et_search_edit).setText("")
        }

        adapter.apply {
            setOnItemChildClickListener { adapter, view, position ->
                val searchModel = this@SearchActivity.adapter.data[position]
                    ?: return@setOnItemChildClickListener

                when (view.id) {
                    R.id.tvFollow -> {

                        val smartRecyclerView = mSmartRecycler.recyclerView
                        // This stores the tvFollow view at the tapped position. The follow
                        // callback below uses the view captured for this tap.
                        val tappedView = adapter.getViewByPosition(smartRecyclerView, position, R.id.tvFollow) as TextView?
                        followTextView = tappedView

                        searchVm.followUser3(searchModel.uid, LifeCircleCallBack(this@SearchActivity.lifecycle, {
                            tappedView?.let {
                                it.text = resources.getString(R.string.followed)
                                it.isEnabled = false
                            }
                        }))

                    }

                    R.id.searchCover -> {

                        // Integer.parseInt throws NumberFormatException if uid is not a decimal
                        // integer.
                        PRouter.navigatePostcard(
                            this@SearchActivity,
                            ARouter.getInstance().build("/userCenter/userHome")
                                .withInt("uid", Integer.parseInt(searchModel.uid))
                        )
                    }
                }
            }
        }
    }

    /**
     * The getter builds a new CommonEmptyView on every read.
     */
    override val emptyView: IEmptyView get() = CommonEmptyView(this).apply {
        setEmptyIcon(PreLoadResHelper.getRemoteRes(MainRes(), "home_search_empty_state"))
        setEmptyTips(R.string.search_result_empty_txt)
        setContentBackground(R.color.color_191B20)
    }

    /**
     * An empty fetcher; refresh and load more are disabled in initViewData, so nothing is expected
     * to call it for data.
     */
    private val fetcher: (Int) -> Unit = {}
    override val fetcherFuc: (Int) -> Unit get() = fetcher


    private fun setupSearchInput() {

        findViewById<EditText>(R.id.et_search_edit).run {
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH
                        -> {
                            // Reads the field directly rather than trusting the watcher's copy.
                            keyword = findViewById<EditText>(R.id.et_search_edit).text.toString()
                            // An empty query shows a toast instead of searching.
                            if (keyword.isEmpty()) {
                                Toast.makeText(
                                    this@SearchActivity,
                                    R.string.search_toast_tips,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                searchVm.searchUsers(this@SearchActivity.keyword)
                            }
                        }
                    }
                    // Returns false for every action, so the event is never reported as consumed.
                    return false
                }

            })

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The !! throws if the watcher is handed a null Editable.
                    if (s?.length!! > 0) {
                        keyword = s.toString()

                        this@SearchActivity.findViewById<ImageView?>(R.id.ivClear)?.visibility = View.VISIBLE
                        this@SearchActivity.findViewById<TextView?>(R.id.tv_search_cancel)?.setText(R.string.search_txt)
                    } else {
                        // Runs on every change that leaves the field empty, including the clear
                        // button.
                        searchVm.loadRecommend()

                        this@SearchActivity.findViewById<ImageView?>(R.id.ivClear)?.visibility = View.GONE
                        this@SearchActivity.findViewById<TextView?>(R.id.tv_search_cancel)?.setText(R.string.cancel)
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    /**
     * Splits spacing by position parity. Even positions get 5dp left and 3dp right, odd ones 3dp
     * left and 5dp right, and all get 8dp bottom. In two columns this gives 5dp outer edges and a
     * 6dp gap between columns.
     */
    class TopItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = view.layoutParams as RecyclerView.LayoutParams
            val viewLayoutPosition = layoutManager.viewLayoutPosition
            when (viewLayoutPosition % 2) {
                0 -> {
                    val verSpacing = ViewUtil.dp2px(5F)
                    val horSpacing = ViewUtil.dp2px(8F)
                    val cenSpacing = ViewUtil.dp2px(3F)
                    outRect.set(verSpacing, 0, cenSpacing, horSpacing)
                }
                else -> {
                    val verSpacing = ViewUtil.dp2px(5F)
                    val horSpacing = ViewUtil.dp2px(8F)
                    val cenSpacing = ViewUtil.dp2px(3F)
                    outRect.set(cenSpacing, 0, verSpacing, horSpacing)
                }
            }
        }
    }

    /**
     * The first two positions get 15dp top. Every item gets 4dp on each side, so neighbours sit
     * 8dp apart, plus 8dp below. Positions 0 and 1 form the top row only when they share a row in
     * the 6-column span layout.
     */
    class RecommendItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = view.layoutParams as RecyclerView.LayoutParams
            val viewLayoutPosition = layoutManager.viewLayoutPosition
            when (viewLayoutPosition) {
                0, 1 -> {
                    val horSpacing = ViewUtil.dp2px(15)
                    val verSpacing = ViewUtil.dp2px(8)
                    outRect.set(verSpacing / 2, horSpacing, verSpacing / 2, verSpacing)
                }
                else -> {
                    val spacing = ViewUtil.dp2px(8)
                    outRect.set(spacing / 2, 0, spacing / 2, spacing)
                }
            }
        }
    }
}
