/*
 * Obtains a TsRewardDialogFragment through its newInstance factory each time this object is
 * invoked.
 */
package com.galmeto.commonroom.vm

import com.galmeto.commonroom.widget.tianbao.TsRewardDialogFragment

object TsRewardDialogFragmentProvider :()->TsRewardDialogFragment{
    override fun invoke() = TsRewardDialogFragment.newInstance()

}
