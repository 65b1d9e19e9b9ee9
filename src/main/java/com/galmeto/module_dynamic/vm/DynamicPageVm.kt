package com.galmeto.module_dynamic.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the main activity and the moments pages: which main tab and which moments tab are
 * shown. Videos auto play only while the moments tab is shown on its short-video page (index 2).
 */
class DynamicPageVm : ViewModel() {

    companion object {
        const val VIDEO_PAGE_INDEX = 2
    }

    private val pageSelectedData = MutableLiveData<Boolean>(false)

    private val pageIndexLiveData = MutableLiveData<Int>()

    /**
     * Tab that a page asks to be shown.
     */
    val selectedTabLiveData = MutableLiveData<Int>()

    val autoPlayLiveData = MediatorLiveData<Boolean>().apply {
        value = false
        addSource(pageSelectedData) { value = computeAutoPlay() }
        addSource(pageIndexLiveData) { value = computeAutoPlay() }
    }

    private fun computeAutoPlay(): Boolean =
        pageSelectedData.value == true && pageIndexLiveData.value == VIDEO_PAGE_INDEX

    fun setPageSelected(selected: Boolean) {
        pageSelectedData.value = selected
    }

    fun setPageIndex(index: Int) {
        pageIndexLiveData.value = index
    }

    fun pageIndexData(): MutableLiveData<Int> = pageIndexLiveData
}
