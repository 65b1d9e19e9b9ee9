/*
 * Provides the View that a footer implementation supplies to its host.
 */
package com.galmeto.commonroom

import android.view.View

interface IFooterView {
    fun getView(): View
}
