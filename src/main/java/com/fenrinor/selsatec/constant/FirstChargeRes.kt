/*
 * Names the remote resources for the first-charge screens. The companion holds the resource key
 * strings, and getModuleKey supplies the module key they belong under.
 */
package com.fenrinor.selsatec.constant

import com.galmeto.base.helper.RemoteResModule

class FirstChargeRes: RemoteResModule {
    companion object{
        const val btnFirstCharge = "btn_first_charge"
        const val bgFirstCharge3 = "bg_first_charge3"
        const val bgFirstCharge10 = "bg_first_charge10"
        const val bgFirstCharge50 = "bg_first_charge50"
    }

    override fun getModuleKey(): String {
        return "FirstCharge"
    }
}
