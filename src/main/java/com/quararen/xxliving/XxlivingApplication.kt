package com.quararen.xxliving

import com.galmeto.base.BaseApplication

/**
 * The app's Application, named in the manifest; all start-up work is BaseApplication's.
 */
class XxlivingApplication : BaseApplication()
