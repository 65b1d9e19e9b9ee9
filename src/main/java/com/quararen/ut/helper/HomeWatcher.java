/*
 * Reports presses of the Home and recent-apps keys by registering a broadcast receiver for
 * Intent.ACTION_CLOSE_SYSTEM_DIALOGS and reading the "reason" extra of each broadcast. startWatch
 * registers the receiver on the context and stores the listener. stopWatch unregisters the
 * receiver and drops the listener, so the two calls are meant to be paired. The context is held
 * only through a WeakReference, so the watcher does not keep it alive.
 */
package com.quararen.ut.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

public class HomeWatcher {

    public static final String TAG = "HomeWatcher";

    public OnHomePressedListener listener;

    public WeakReference<Context> contextRef;

    public InnerRecevier receiver;

    public IntentFilter filter;

    public HomeWatcher(Context context) {
        this.contextRef = new WeakReference<>(context);
        receiver = new InnerRecevier();
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * set on HomePressedListener
     *
     * @param listener OnHomePressedListener
     */
    public void startWatch(OnHomePressedListener listener) {
        if (receiver != null) {
            contextRef.get().registerReceiver(receiver, filter);
        }

        this.listener = listener;
    }

    /**
     * stop watch home key press
     */
    public void stopWatch() {
        if (receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
        }

        if (listener != null) {
            listener = null;
        }
    }

    /**
     * 主页按键处理监听
     */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppsPressed();
    }

    /**
     * home key receiver
     */
    public class InnerRecevier extends BroadcastReceiver {
        public final String reasonKey = "reason";
        public final String homeReason = "homekey";
        public final String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // closeSystemDialogs
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason == null) {
                    return;
                }
                // Broadcasts that arrive after stopWatch has cleared the listener are ignored
                // here.
                if (listener == null) {
                    return;
                }
                // Any reason other than these two values is ignored, so other ways of closing
                // system dialogs trigger no callback.
                if (reason.equals(homeReason)) {
                    listener.onHomePressed();
                } else if (reason.equals(recentAppsReason)) {
                    listener.onRecentAppsPressed();
                }
            }
        }
    }

    
}
