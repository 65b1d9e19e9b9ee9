/*
 * Declares an ARouter IProvider contract that builds gift UI aimed at a target user, as a Fragment
 * or a BaseDialogFragment.
 */
package com.galmeto.base.bridge

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.bean.OutGiftWrap

interface IOutGifProvider : IProvider {
    /**
     * call defaults to null, so callers may leave out the OutGiftWrap callback.
     */
    fun newOutRoomGiftFragment(targetUid: String, from_type: String, authid: String,call: ((OutGiftWrap) -> Unit)? = null) :Fragment
    fun newOutGiftDialog(targetUid: String, from_type: String, authid: String) : BaseDialogFragment
}
