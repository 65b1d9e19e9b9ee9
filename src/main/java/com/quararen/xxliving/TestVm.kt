/*
 * Declares an empty view model taking an application and optional saved state.
 */
package com.quararen.xxliving

import android.app.Application
import android.os.Bundle
import com.meldenix.vm.BaseViewModel

class TestVm (application: Application,savedInstanceState: Bundle?) :BaseViewModel( application){


}
