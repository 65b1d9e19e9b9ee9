/*
 * An ARouter interceptor that reads the Permission annotation on a route's destination class and
 * requests those permissions through PermissionHelper on the UI thread before the route goes on.
 * Granting continues the navigation. A denial first notifies PermissionDispatcher listeners and
 * then interrupts the route with a PermissionDeniedException. A route with no FragmentActivity
 * context, no destination, or no annotation or an empty one continues unchanged after a log line.
 */
package com.quararen.prouter.permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.quararen.logger.LogUtil;
import com.quararen.permission.PermissionCallback;
import com.quararen.permission.PermissionHelper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * ARouter orders interceptors by this priority value.
 */
@Interceptor(priority = 1)
public class PermissionInterceptor implements IInterceptor {
    public static final String tag = "PermissionInterceptor";

    public PermissionInterceptor() {
    }

    public void init(Context context) {
    }

    /**
     * Every path that gets past the null-callback check hands the postcard on with
     * callback.onContinue(postcard). Only a denial passes a PermissionDeniedException instead.
     */
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        // The postcard's context is the one ARouter stored during navigation, and only a
        // FragmentActivity can host the permission request.
        final Context context = postcard == null ? null : postcard.getContext();
        // With no callback, the route is neither continued nor interrupted.
        if (callback == null) {
            return;
        }
        if (postcard != null && context != null && context instanceof FragmentActivity) {
            Class destination = postcard.getDestination();
            if (destination == null) {
                callback.onContinue(postcard);
                LogUtil.tag("PermissionInterceptor")
                        .error("destination class is null");
                return;
            }

            // The annotation is looked up on the destination class itself, so a route without it
            // needs no permission.
            Permission permission = (Permission) destination.getAnnotation(Permission.class);
            if (permission == null) {

                callback.onContinue(postcard);
                LogUtil.tag("PermissionInterceptor")
                        .debug("no permission annotation");
                return;
            }

            String[] permissions = permission.value();
            if (permissions.length == 0) {
                callback.onContinue(postcard);
                LogUtil.tag("PermissionInterceptor")
                        .error("permissions is empty");
                return;
            }

            // The set removes duplicates: {"A", "A", "B"} is requested as two permissions.
            final Set<String> permissionSet = new HashSet<>(6);
            permissionSet.addAll(Arrays.asList(permissions));

            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                public void run() {
                    (new PermissionHelper((FragmentActivity) context)).request(permissionSet, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            callback.onContinue(postcard);
                        }

                        @Override
                        public void onDenied(String permission, String message) {
                            PermissionCallback.super.onDenied(permission, message);
                            // Listeners are notified before the interrupt, with the permission
                            // that PermissionHelper reported as denied.
                            PermissionDispatcher.getInstance().dispatchPermissionDenied((FragmentActivity) context, permission);
                            callback.onInterrupt(new PermissionDeniedException(permission));
                        }
                    });
                }
            });
        } else {
            callback.onContinue(postcard);
            LogUtil.tag("PermissionInterceptor")
                    .error("postcard is empty or context is not Activity");
        }

    }
}
