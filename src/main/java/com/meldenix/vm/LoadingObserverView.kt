package com.meldenix.vm

/**
 * A screen that shows its view model's loading state; the view model factories hand showLoading to the view model.
 */
interface LoadingObserverView {
    fun showLoading(isLoading: Boolean)
}
