/*
 * Serves the routed provider path with factory methods for a target uid, source type and auth id.
 * One builds the full gift dialog and the other builds only the embeddable gift fragment.
 */
package com.fenrinor.gift.outgift

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bridge.IOutGifProvider

@Route(path = "/giftview/outRoomGiftDialog")
class OutGiftProviderImpl : IOutGifProvider {
    /**
     * Nothing is prepared here; each dialog or fragment is built when it is requested.
     */
    override fun init(context: Context?) {

    }

    override fun newOutGiftDialog(targetUid: String, from_type: String, authid: String): BaseDialogFragment {
        return OutRoomGiftDialog.newInstance(targetUid, from_type, authid)
    }

    override fun newOutRoomGiftFragment(
        targetUid: String,
        from_type: String,
        authid: String,
        call: ((OutGiftWrap) -> Unit)?
    ): Fragment {
        return OutRoomGiftFragment.newInstance(targetUid, from_type, authid).apply {
            // The caller's callback becomes wrapListener directly, so each OutGiftWrap goes to the
            // caller. A null callback leaves the listener null.
            wrapListener = call
        }
    }
}
