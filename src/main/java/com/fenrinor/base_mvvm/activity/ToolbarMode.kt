package com.fenrinor.base_mvvm.activity

import androidx.annotation.IntDef

/**
 * How BaseFrameActivity.requestToolbarMode places the toolbar: 0 lays it over the content,
 * 1 moves the content down by the toolbar's height.
 */
@IntDef(0, 1)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class ToolbarMode
