/*
 * Base activity that inflates the subclass layout, can lay a toolbar over the content frame, and
 * makes that toolbar the support action bar. onCreate keeps a fixed order. It creates the content
 * view and finishes if there is none. It runs the onActivityCreateStart and changeTheme hooks,
 * sets the content, then adds a toolbar inflated from a centered or normal layout. init runs last.
 * Subclasses shape the toolbar through open request and is methods, read during onCreate and
 * setupToolbar.
 */
package com.fenrinor.base_mvvm.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.fenrinor.base_mvvm.R
import com.fenrinor.base_mvvm.uitil.ClickUtil
import com.fenrinor.base_mvvm.uitil.SoftInputUtil

abstract class BaseFrameActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    private var mContentView: View? = null

    protected lateinit var mRootView: ViewGroup

    var mToolbar: Toolbar? = null
        private set

    /**
     * Any touch-down on the toolbar hides the soft keyboard; returning false leaves the event to
     * the toolbar's own handling.
     */
    private val toolbarTouch: View.OnTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideSoftInputView()
        }
        false
    }

    private var centerTitle: TextView? = null

    private fun getLayInflater(): LayoutInflater {
        return LayoutInflater.from(this)
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    /**
     *  创建内容视图，layoutResID 不大于 0 时返回 null.
     */
    open fun createContainerView(inflater: LayoutInflater, layoutResID: Int): View? {
        if(layoutResID > 0){
            return  inflater.inflate(layoutResID,null)
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = getLayInflater()
        // A null content view ends the activity and returns before any hook, setContentView or
        // init runs.
        mContentView = createContainerView(inflater, getLayoutId()) ?: kotlin.run {
            finish()
            return
        }
        // Both hooks run after the content view is inflated but before it is set on the window.
        onActivityCreateStart()
        changeTheme()
        setContentView(mContentView)
        // The toolbar is added to this frame after the content, so it draws above the content
        // view.
        mRootView = findViewById<ViewGroup>(android.R.id.content)!!
        if (isToolBarEnable()) {
            val layoutId = if (isTitleCenter()) R.layout.frame_base_toolbar_center else R.layout.frame_base_toolbar_normal
            mToolbar = inflater.inflate(layoutId, null) as Toolbar

            // The height comes from the AppCompat default action bar dimension and is reused below
            // as the content's top margin in mode 1.
            val toolbarHeight = resources.getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material)
            val tbl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight)
            mRootView.addView(mToolbar, tbl)
            if (isTitleCenter()) {
                // Only the centered layout supplies toolbar_title_tv; otherwise centerTitle stays
                // null and titles go through Toolbar.title.
                centerTitle = mToolbar?.findViewById(R.id.toolbar_title_tv)
            }
            // 模式 1：内容视图下移 toolbar 的高度
            if (requestToolbarMode() == 1) {
                // After setContentView the view sits in the content frame with FrameLayout params;
                // only the top margin changes, set to toolbarHeight pixels, so the content starts
                // below the toolbar.
                val params = mContentView!!.layoutParams as FrameLayout.LayoutParams
                params.setMargins(
                        params.leftMargin,
                        toolbarHeight,
                        params.rightMargin,
                        params.bottomMargin
                )
                mContentView!!.layoutParams = params
            }
            // The title text defaults to the activity title; the color is a resource id resolved
            // below, and the size goes to TextView.textSize in sp.
            setToolbarTitle(getToolBarTitle(), getToolBarTitleColor(), getToolBarTitleSize())
            setupToolbar()
        }
        init()
    }

    fun setToolbar(toolbar: Toolbar) {
        // Replacing the toolbar hides the old one rather than removing it, then registers the new
        // one as the action bar.
        if (mToolbar != toolbar) {
            mToolbar?.visibility = View.GONE
            mToolbar = toolbar
            setupToolbar()
        }
    }

    fun reSetToolbarTitle(title: CharSequence) {
        // Updates the activity title as well as the visible toolbar text; centered titles go to
        // centerTitle and others to Toolbar.title.
        setTitle(title)
        if(mToolbar != null) {
            if (isTitleCenter()) {
                centerTitle?.text = title
            } else {
                mToolbar?.title = title
            }
        }
    }
    /**
     * Color and size apply only to the centered TextView; the normal toolbar receives the text
     * alone.
     */
    private fun setToolbarTitle(toolbarTitle: CharSequence, color: Int, size: Float) {
        if (mToolbar != null) {
            if (isTitleCenter()) {
                centerTitle.also {
                    it?.text = toolbarTitle
                    it?.setTextColor(resources.getColor(color))
                    it?.textSize = size
                }

            } else {
                mToolbar?.title = toolbarTitle
            }
        }
    }

    /**
     * The activity title must be a String here; the cast fails for other CharSequence types.
     */
    open fun getToolBarTitle(): String = title as String


    open fun getToolBarTitleColor(): Int = R.color.color_black

    open fun getToolBarTitleSize(): Float = 26f

    private fun setupToolbar() {
        if (mToolbar != null) {
            // This must come before the supportActionBar calls below, which act on this toolbar.
            setSupportActionBar(mToolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnable())
            supportActionBar?.setDisplayShowHomeEnabled(true)
            val navigationIcon = requestNavigationIcon()
            // Only a positive resource id replaces the up indicator; the default -1 keeps the
            // theme's icon.
            if (navigationIcon > 0) {
                supportActionBar?.setHomeAsUpIndicator(navigationIcon)
            }
            // A centered title hides the action bar's own title, so only toolbar_title_tv shows
            // text.
            if (isTitleCenter()) {
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
            val toolbarBackground = requestToolBarBackground()
            // With the default null, any background from the toolbar layout is cleared.
            mToolbar?.background = toolbarBackground
            mToolbar?.setOnTouchListener(toolbarTouch)
            mToolbar?.setOnMenuItemClickListener(this)
            mToolbar?.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Back navigation runs only when ClickUtil.isClickAllowed returns true.
                    if (ClickUtil.isClickAllowed()) {
                        onBackPressed()
                    }
                }
            });
        }
    }
    /**
     * toolbar是否显示
     */
    open fun isToolBarEnable(): Boolean = true

    open fun requestToolBarBackground(): Drawable? {
        return null
    }

    /**
     * 返回导航栏图标
     *
     * @return 图标资源id，-1为默认icon
     */
    @DrawableRes
    open fun requestNavigationIcon(): Int {
        return -1
    }

    /**
     * 是否显示 导航父节点
     */
    open fun homeAsUpEnable(): Boolean {
        return true
    }

    /**
     *  toolbar 是否居中
     */
    open fun isTitleCenter(): Boolean {
        return false
    }

    /**
     * 返回menu菜单
     *
     * @return menu资源id
     */
    open fun requestMenuId(): Int {
        return 0
    }

    open fun onActivityCreateStart() {
    }

    open fun changeTheme() {
    }

    /**
     * Mode 1, the default, pushes the content below the toolbar; any other value leaves the
     * toolbar covering the top of the content.
     */
    @ToolbarMode
    open fun requestToolbarMode(): Int {
        return 1
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //获取到menu菜单的ID
        val menuId = requestMenuId()
        // Zero, the default, inflates no menu.
        if (menuId > 0) {
            //导入
            menuInflater.inflate(menuId, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }
    /**
     * @return 关闭当前页面
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Home closes the page; other items go to onOptionsItemSelected, so toolbar and action-bar
        // items are handled in one place.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            onOptionsItemSelected(item)
        }
    }

    fun hideSoftInputView() {
        SoftInputUtil.hideSoftInput(this)
    }

    abstract fun showLoading(toShow: Boolean)


}
