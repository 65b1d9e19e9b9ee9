/*
 * Holds no state or methods; it only supplies an Application-bound BaseViewModel.
 */
package com.calrovel.module_user.viewmodel

import android.app.Application
import com.meldenix.vm.BaseViewModel

class SettingViewModel(application: Application) : BaseViewModel(application) {

}
