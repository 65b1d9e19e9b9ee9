/*
 * Callback for PRouter navigation: onSuccess on arrival, onError with a TYPE and an optional
 * message otherwise.
 */
package com.quararen.prouter;

/**
 * description： 路由回调
 */
public interface PRouterCallBack {

    public static enum TYPE {
        PRESLOVE_ERROR, LOSTURL, INTERRUPT, UNKNOW
    }

    public void onSuccess();

    public void onError(TYPE type, String msg);
}
