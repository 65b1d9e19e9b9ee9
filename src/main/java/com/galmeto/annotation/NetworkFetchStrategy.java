/*
 * Lists four ways to choose between cached and remote data, each storing its own constant name as
 * description.
 */
package com.galmeto.annotation;

public enum NetworkFetchStrategy {
    OnlyCache("OnlyCache"),        //只从缓存取
    OnlyRemote("OnlyRemote"), //只从网络获取
    CacheFirst("CacheFirst"),     //如果本地存在,则不请求网络，否则，请求网络
    Both("Both");          //先从缓存显示，再从网络获取

    public String description = "OnlyRemote";

    NetworkFetchStrategy(String description) {
        this.description = description;
    }
}
