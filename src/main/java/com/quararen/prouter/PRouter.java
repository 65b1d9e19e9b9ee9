/*
 * Wraps ARouter so that most navigation overloads funnel into one private method. That method
 * rejects an empty path or a null context, copies the URI's query parameters into the postcard
 * extras as strings, passes the postcard through the registered RouterInteceptor objects and then
 * asks ARouter to navigate, wrapping any PRouterCallBack in a NavigationCallbackImpl. init or
 * initWithDebug must run first, since it installs PLogger, initialises ARouter and creates the
 * interceptor list. Interceptors are held by weak references and drop out once collected.
 * navigateObject, navigateObjectFrom, navigateWithNavigationCallback and navigateUrl take shorter
 * paths that skip some of these steps.
 */
package com.quararen.prouter;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * description： 路由封装
 */
public class PRouter {

    public static final String tag = "PRouter";

    /**
     * Null until initWithDebug runs: addInterceptor ignores calls made before that, and
     * runInterceptors needs the list to exist. An interceptor stays registered only while
     * something else holds a strong reference to it.
     */
    public static List<WeakReference<RouterInteceptor>> interceptors;
    public static final String keyParams = "pincerouter_key_params";

    public static void init(Application application) {
        initWithDebug(application, false);
    }

    /**
     * navigate to the object
     *
     * @param path
     */
    public static Object navigateObject(String path) {

        // Goes straight to ARouter, with no query merge, no interceptors and no context, and
        // returns whatever ARouter's navigation yields for the path.
        return ARouter.getInstance().build(path).navigation();
    }


    /**
     * A null application returns early and leaves interceptors null. A repeat call replaces the
     * list with an empty one, which drops earlier registrations.
     */
    public static void initWithDebug(Application application, boolean enableDebug) {
        if (application == null) {
            return;
        }
        ARouter.setLogger(new PLogger());
        if (enableDebug) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
        interceptors = new ArrayList<>(4);
    }

    public static Object navigateObjectFrom(Context context, String path) {
        return ARouter.getInstance().build(path).navigation(context);
    }


    /**
     * 添加路由处理拦截器
     *
     * @param interceptor
     */
    public static synchronized void addInterceptor(RouterInteceptor interceptor) {
        // Ignores null, calls made before init, and an instance that is already registered.
        if (interceptor == null || interceptors == null) {
            return;
        }
        if (!containsReference(interceptors, interceptor)) {
            interceptors.add(new WeakReference<RouterInteceptor>(interceptor));
        }
    }

    /**
     * True only when some element is a WeakReference that currently points at the very same
     * instance (==, not equals). Cleared references and other element types never match, so a null
     * paramT gives false.
     */
    public static boolean containsReference(List paramList, Object paramT) {
        Iterator localIterator = paramList.iterator();
        Object ref;
        do {
            if (!localIterator.hasNext()) {
                return false;
            }
            ref = localIterator.next();
        }
        while ((!(ref instanceof WeakReference)) || (((WeakReference) ref).get() == null) || (((WeakReference) ref).get() != paramT));
        return true;
    }

    // the first live interceptor that does not throw decides the result
    public static Postcard runInterceptors(Postcard postcard) {
        // Requires init to have run, because interceptors is null before it.
        Iterator<WeakReference<RouterInteceptor>> iterator = interceptors.iterator();
        while (iterator.hasNext()) {
            WeakReference<RouterInteceptor> next = iterator.next();
            if (next.get() == null) {
                // Removing through the iterator prunes collected interceptors during the same pass
                // without a ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            RouterInteceptor inteceptor = next.get();
            try {
                return inteceptor.intercept(postcard);
            } catch (Exception e) {
                // An interceptor that throws is logged and the next one is tried. If none is live,
                // or all of them throw, the postcard passed in comes back unchanged.
                e.printStackTrace();
            }
        }
        return postcard;

    }

    public static void navigate(Context context, String url) {
        Postcard postcard = ARouter.getInstance().build(url);
        navigatePostcard(context, postcard);
    }

    /**
     * The path overloads and the Uri overloads differ only in how ARouter builds the postcard. The
     * ForResult variants pass a request code, and every overload that returns nothing ends in the
     * private navigatePostcardWithCallback.
     */
    public static void navigateForResult(Context context, String path, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path);
        navigatePostcardWithCallback(context, postcard, requestCode, null);
    }


    public static void navigateWithCallback(Context context, String path, PRouterCallBack pRouterCallBack) {
        Postcard postcard = ARouter.getInstance().build(path);
        navigatePostcardWithCallback(context, postcard, pRouterCallBack);
    }

    public static void navigateForResultWithCallback(Context context, String path, int requestCode, PRouterCallBack pRouterCallBack) {
        Postcard postcard = ARouter.getInstance().build(path);
        navigatePostcardWithCallback(context, postcard, requestCode, pRouterCallBack);
    }

    public static void navigateUri(Context context, Uri url) {
        Postcard postcard = ARouter.getInstance().build(url);
        navigatePostcard(context, postcard);
    }

    public static void navigateUriForResult(Context context, Uri uri, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(uri);
        navigatePostcardWithCallback(context, postcard, requestCode, null);
    }

    public static void navigateUriWithCallback(Context context, Uri uri, PRouterCallBack pRouterCallBack) {
        Postcard postcard = ARouter.getInstance().build(uri);
        navigatePostcardWithCallback(context, postcard, pRouterCallBack);
    }

    public static void navigateUriForResultWithCallback(Context context, Uri uri, int requestCode, PRouterCallBack pRouterCallBack) {
        Postcard postcard = ARouter.getInstance().build(uri);
        navigatePostcardWithCallback(context, postcard, requestCode, pRouterCallBack);
    }

    public static void navigatePostcard(Context context, @NonNull Postcard postcard) {
        navigatePostcardWithCallback(context, postcard, (PRouterCallBack) null);
    }

    public static void navigatePostcardWithCallback(Context context, @NonNull Postcard postcard, PRouterCallBack pRouterCallBack) {
        // -1 is the request code used whenever the caller asks for no result.
        navigatePostcardWithCallback(context, postcard, -1, pRouterCallBack);
    }

    private static void navigatePostcardWithCallback(Context context, @NonNull Postcard postcard, int requestCode, PRouterCallBack pRouterCallBack) {
        // Both precondition failures report PRESLOVE_ERROR with a short message and return before
        // ARouter is called. Without a callback they return silently.
        if (TextUtils.isEmpty(postcard.getPath())) {
            if (pRouterCallBack != null) {
                pRouterCallBack.onError(PRouterCallBack.TYPE.PRESLOVE_ERROR, "url null");
            }
            return;
        }
        if (context == null) {
            if (pRouterCallBack != null) {
                pRouterCallBack.onError(PRouterCallBack.TYPE.PRESLOVE_ERROR, "context null");
            }
            return;
        }
        try {
            // The postcard's uri, or else the path parsed as a Uri, is used so that any query
            // string can be copied into the bundle.
            Uri uri = postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath());
            // Writing the uri back means a postcard built from a path alone now carries a uri as
            // well.
            postcard.setUri(uri);
            //提取query的字段
            HashMap<String, String> queryMap = parseQuery(uri);
            if ((queryMap != null && !queryMap.isEmpty())) {
                // A new Bundle is used when postcard.getExtras() returns null. A query key equal to an
                // existing key overwrites it, and every value is stored as a String.
                Bundle bundle = postcard.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                for (String key : queryMap.keySet()) {
                    bundle.putString(key, queryMap.get(key));
                }
                // Needed when the bundle was created above, because a new Bundle is not yet
                // attached to the postcard.
                postcard.with(bundle);
            }
            // Interceptors run after the query merge, so they see those extras. The postcard they
            // return is the one ARouter navigates.
            postcard = runInterceptors(postcard);
            // With no PRouterCallBack, ARouter receives a null callback rather than an empty
            // wrapper.
            ARouter.getInstance().navigation(context, postcard, requestCode, pRouterCallBack == null ? null : new NavigationCallbackImpl(pRouterCallBack));
        } catch (Exception e) {
            if (pRouterCallBack != null) {
                pRouterCallBack.onError(PRouterCallBack.TYPE.PRESLOVE_ERROR, "uri error");
            }
        }
    }

    /**
     * Returns null for a null uri or an empty encoded query, and otherwise a map of decoded pairs
     * in which a later duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> parseQuery(Uri uri) {
        if (uri == null) {
            return null;
        }
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        HashMap<String, String> queryMap = new HashMap<>(8);
        try {
            // everything after "url=" is taken as the url value
            int start = ("&" + query).indexOf("&url=");
            if (start >= 0) {
                String substring = query.substring(start + 4);
                queryMap.put("url", URLDecoder.decode(substring, "UTF-8"));
                query = query.substring(0, start);
            }
            if (query.length() > 0) {
                String[] pairs = query.split("&");
                for (String keyPair : pairs) {
                    int index = keyPair.indexOf("=");
                    // Skips a pair with no "=" or an empty key (index <= 0), and one whose "=" is
                    // the last character, such as "a=" (index 1, length 2), so empty values are
                    // dropped.
                    if (index <= 0 || index >= keyPair.length() - 1) {
                        continue;
                    }
                    // URLDecoder also turns "+" into a space, in keys and values alike.
                    String key = URLDecoder.decode(keyPair.substring(0, index), "UTF-8");
                    String value = URLDecoder.decode(keyPair.substring(index + 1), "UTF-8");
                    queryMap.put(key, value);
                }
            }
        } catch (Exception e) {
            // A decoding failure stops parsing, and the pairs already put are still returned.
            e.printStackTrace();
        }
        return queryMap;

    }

    /**
     * Hands the postcard straight to ARouter with request code -1: no null checks, no query merge
     * and no PRouter interceptors.
     */
    public static void navigateWithNavigationCallback(Context context, Postcard postcard, NavigationCallback callback) {
        ARouter.getInstance().navigation(context, postcard, -1, callback);
    }


    /**
     * Only runs the interceptors on a bare postcard that holds the parsed url. The returned
     * postcard is discarded and ARouter navigation is not called, so any effect comes from the
     * interceptors themselves.
     */
    public static void navigateUrl(String url) {
        Postcard postcard = new Postcard();
        postcard.setUri(Uri.parse(url));
        runInterceptors(postcard);

    }

}
