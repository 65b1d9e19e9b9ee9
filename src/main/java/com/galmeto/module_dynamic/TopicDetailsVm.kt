/*
 * Holds which topic tab is selected and starts on the like tab; the three tab keys in the
 * companion are mutable vars shared by every instance.
 */
package com.galmeto.module_dynamic

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel

class TopicDetailsVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    companion object {
        // 最新
        var tabNew: String = "new"

        // 热门
        var tabLike: String = "like"

        // 精华
        var tabFine: String = "fine"
    }

    var currentTab = tabLike
}
