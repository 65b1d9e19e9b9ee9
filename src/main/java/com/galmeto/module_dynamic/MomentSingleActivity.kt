/*
 * Hosts a DynamicCommentFragment for a single moment, reached through the
 * "/Dynamic/MomentSingleActivity" route with a "momentId" extra. initViewData must inject before
 * building the fragment, because momentId stays empty until ARouter copies the extra in.
 */
package com.galmeto.module_dynamic

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.BaseActivity
import com.galmeto.module_dynamic.comment.DynamicCommentFragment
import kotlin.jvm.JvmField

@Route(path = "/Dynamic/MomentSingleActivity")
class MomentSingleActivity : BaseActivity() {

    @JvmField
    @Autowired(required = true)
    var momentId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_moment_single
    }

    override fun initViewData() {
        // Without this call momentId keeps its "" default.
        ARouter.getInstance().inject(this)
        // The fragment gets momentId with "1", runs in header mode, and uses momentId as its
        // header placeholder.
        val fm = DynamicCommentFragment.newInstance(momentId, "1").apply {
            headerPlaceholder = momentId
            headerMode = true
        }
        val tr=supportFragmentManager.beginTransaction()
        tr.add(R.id.fmRoot,fm,"dynamicCommentFragment").show(fm)
        // commitAllowingStateLoss lets the add go through even after state was saved, though the
        // transaction can then be lost on restore.
        tr.commitAllowingStateLoss()
    }


    override fun getToolBarTitle(): String {
        return "动态详情"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }


    override fun observeLiveData() {

    }

}
