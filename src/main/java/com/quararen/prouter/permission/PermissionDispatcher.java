/*
 * A single shared registry of weakly held PermissionInterceptorCallback listeners, which
 * PermissionInterceptor notifies when a route's permission request is denied. addCallback skips
 * null and an instance that is already registered, compared by identity. Each dispatch removes
 * cleared references and calls every live listener in the order they were added. The list is a
 * plain ArrayList that is used without locking.
 */
package com.quararen.prouter.permission;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description： 权限拦截器分派者
 */
public class PermissionDispatcher {
    public static final PermissionDispatcher INSTANCE = new PermissionDispatcher();
    public List<WeakReference<PermissionInterceptorCallback>> callbacks = new ArrayList<>(4);

    public static PermissionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A listener held only by this list can be collected and silently drop out, so its owner must
     * keep a strong reference to it.
     */
    public void addCallback(PermissionInterceptorCallback callback) {
        if (!containsReference(callbacks, callback)) {
            if (callback != null) {
                callbacks.add(new WeakReference<>(callback));
            }
        }
    }

    public void dispatchPermissionDenied(FragmentActivity ctx, String permission) {
        Iterator<WeakReference<PermissionInterceptorCallback>> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<PermissionInterceptorCallback> next = iterator.next();
            // A cleared reference stays cleared, so after removal the get below returns null and
            // that entry is skipped.
            if (next.get() == null) {
                iterator.remove();
            }
            PermissionInterceptorCallback callback = next.get();
            if (callback != null) {
                callback.onPermissionDenied(ctx, permission);
            }

        }
    }

    /**
     * Same identity check as PRouter.containsReference: true only for a WeakReference whose
     * current referent is paramT, so cleared entries and null never match.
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


    public interface PermissionInterceptorCallback {
        public void onPermissionDenied(FragmentActivity ctx, String permission);
    }
}
