/*
 * Backs a search screen by loading and caching a reshaped recommendation list, running keyword
 * searches and sending follow requests. Results reach the UI only through the LiveData fields,
 * while showLoadingCall toggles a loading indicator around requests. The constructor starts the
 * first recommendation load, and later calls replay the cache once that load has succeeded.
 */
package com.calrovel.module_main

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.meldenix.vm.LifeCircleCallBack
import com.galmeto.base.been.LiveModel
import com.galmeto.base.been.SearchModel
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.service.serach.SearchReposity
import io.reactivex.Observable

class SearchViewModel(application: Application, data: Bundle?) :
    BaseViewModel(application, data) {

    var followState = MutableLiveData<Any>()
    /**
     * Holds the reshaped recommendation list and stays empty until a load succeeds, which is how
     * loadRecommend decides whether to fetch.
     */
    private var recommendItems = ArrayList<SearchItemModel<Any>>()
    var itemsLiveData = MutableLiveData<List<SearchItemModel<Any>>>()
    var searchResultsLiveData = MutableLiveData<List<SearchModel>>()

    init {
        Log.d("zxb", "----------")
        loadRecommend()
    }


    @SuppressLint("CheckResult")
    fun loadRecommend() {
        // The cache is still empty while a request is running, so a second call made then starts
        // another request.
        if (recommendItems.isEmpty()) {
            showLoadingCall?.invoke(true)
            getRepo(LiveReposity::class.java)
                .liveList(UserInfoManager.getUserId().toString(), "rm")
                .flatMap {


                        val items: MutableList<SearchItemModel<Any>> =
                        mutableListOf()

                    // positions 1,2 and 4,5 are grouped into one item each
                    val rm: MutableList<LiveModel> = mutableListOf()
                    val hot: MutableList<LiveModel> = mutableListOf()
                    // Entries are routed by position: 0 and 3 become single items of type 0, 1–2
                    // and 4–5 are collected into two groups, and index 6 onward become items with
                    // the default type.
                    for ((index, value) in it.withIndex()) {
                        when (index) {
                            0 , 3->{
                                items.add(SearchItemModel(value,0))
                            }
                            1,2 -> {

                                rm.add(value)

                            }
                            4,5 -> {

                                hot.add(value)

                            }
                            else -> {
                                items.add(SearchItemModel(value))


                            }
                        }

                    }
                    // For seven entries a0..a6 the loop yields [a0, a3, a6]. Inserting rm at 1 and
                    // hot at 3 gives [a0, [a1,a2], a3, [a4,a5], a6]. With exactly four entries,
                    // hot is inserted empty.
                    if (it.size > 1){
                        items.add(1, SearchItemModel(rm,2))
                    }
                    if (it.size > 3){
                        items.add(3, SearchItemModel(hot,2))
                    }

                    // The whole list is emitted as one value, so the subscriber receives it in a
                    // single call.
                    Observable.fromArray(
                        items


                    )

                }


                .subscribe({
                    showLoadingCall?.invoke(false)
                    // The cache is refilled only on success, and on error it stays empty, so the
                    // next call retries.
                    this.recommendItems.clear()
                    this.recommendItems.addAll(it)
                    this.itemsLiveData.value = it
                }, {
                    showLoadingCall?.invoke(false)
                    it?.printStackTrace()
                })
        } else {
            // Republishes the cached list with no request and no loading indicator.
            this.itemsLiveData.value = this.recommendItems
        }
    }

    @SuppressLint("CheckResult")
    fun searchUsers(kws: String) {
        // Loading is switched off in the completion callback, after the results are posted, or on error.
        showLoadingCall?.invoke(true)
        getRepo(SearchReposity::class.java)
            .searchResult(UserInfoManager.getUserId(), kws)
            .subscribe({
                this.searchResultsLiveData.value = it
            }, {
                showLoadingCall?.invoke(false)
                if (it != null) {
                    it.printStackTrace()
                    toast(it.message)
                }
            }, {
                //onComplete
                showLoadingCall?.invoke(false)
            })
    }

    @SuppressLint("CheckResult")
    fun followUser3(uid: String,lifeCircleCallBack: LifeCircleCallBack<Any>) {
        // No loading indicator is shown here, and the callback is notified only on success, so a
        // failed follow just prints the error and toasts its message.
        getRepo(SearchReposity::class.java)
            .followUser(UserInfoManager.getUserId(), "follow", followuid = uid, rename = "")
            .subscribe({
                lifeCircleCallBack.notifySuccess(it)
            }, {
                if (it != null) {
                    it.printStackTrace()
                    toast(it.message)
                }
            })
    }


}
