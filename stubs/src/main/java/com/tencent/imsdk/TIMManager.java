// Stand-in for the Tencent IM SDK (legacy v4 API): TIMManager, login session, polling and conversation cache
// (not the real library).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry point. All state lives behind an {@link ImTransport}: {@link HttpImTransport} (the backend stand-in) when
 * the app names a host config, else {@link LocalImTransport}, unless {@link #setTransport} installs another. While
 * logged in, the transport is polled about once a second from a main looper Handler; new messages go to the
 * {@link TIMMessageListener}s on the main thread. Every callback is posted to the main looper.
 */
public class TIMManager {

    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final String TAG = "TIMManager";
    private static final long POLL_INTERVAL_MS = 1000;
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile ImTransport transport = new LocalImTransport();
    private Handler mainHandler;
    private ExecutorService worker;

    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    private int status = TIM_STATUS_LOGOUT;
    private String loginUser = "";
    private String sessionId;
    /** Bumped on every login/logout so stale poll loops and answers are dropped. */
    private int generation;
    private boolean pollInFlight;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    // ---- stand-in only ----

    /** Switches where IM state lives (e.g. a backend server); takes effect for the next login. */
    public void setTransport(ImTransport transport) {
        if (transport != null) {
            this.transport = transport;
        }
    }

    public ImTransport getTransport() {
        return transport;
    }

    // ---- SDK API ----

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null) {
            return false;
        }
        this.context = context == null ? null : context.getApplicationContext();
        this.sdkConfig = config;
        String hostConfig = hostConfigSetting(this.context);
        if (transport instanceof LocalImTransport && hostConfig != null && !hostConfig.isEmpty()) {
            transport = new HttpImTransport(hostConfig);
        }
        log(3, "init sdkAppId=" + config.getSdkAppId());
        return true;
    }

    public boolean isInited() {
        return sdkConfig != null;
    }

    public TIMSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config == null ? new TIMUserConfig() : config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void login(final String identifier, final String userSig, final TIMCallBack cb) {
        if (!isInited()) {
            postError(cb, ImTransport.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            postError(cb, ImTransport.ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        final ImTransport t = transport;
        final String oldUser;
        final String oldSession;
        final String newSession = UUID.randomUUID().toString();
        final int gen;
        synchronized (this) {
            oldUser = loginUser;
            oldSession = sessionId;
            clearSession();
            status = TIM_STATUS_LOGINING;
            gen = generation;
        }
        log(3, "login " + identifier);
        call(new Op<List<ImTransport.ConversationInfo>>() {
            @Override
            public ImTransport.Result<List<ImTransport.ConversationInfo>> run() {
                if (oldSession != null) {
                    t.logout(oldUser, oldSession);
                }
                ImTransport.Result<Void> r = t.login(identifier, userSig, newSession);
                if (!r.isOk()) {
                    return ImTransport.Result.fail(r.code, r.desc);
                }
                return t.conversations(identifier, newSession);
            }
        }, new Done<List<ImTransport.ConversationInfo>>() {
            @Override
            public void done(ImTransport.Result<List<ImTransport.ConversationInfo>> r) {
                synchronized (TIMManager.this) {
                    if (gen != generation) {
                        return;
                    }
                    if (!r.isOk()) {
                        status = TIM_STATUS_LOGOUT;
                    } else {
                        loginUser = identifier;
                        sessionId = newSession;
                        status = TIM_STATUS_LOGINED;
                        for (ImTransport.ConversationInfo info : r.value) {
                            TIMConversation c = conversationFor(info.type, info.peer);
                            c.unread = info.unread;
                            if (info.last != null) {
                                c.updateLast(TIMMessage.fromRecord(info.last, c));
                            }
                        }
                    }
                }
                if (!r.isOk()) {
                    log(1, "login failed " + r.code + " " + r.desc);
                    if (cb != null) {
                        cb.onError(r.code, r.desc);
                    }
                    return;
                }
                schedulePoll(gen);
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        final ImTransport t = transport;
        final String user;
        final String session;
        synchronized (this) {
            user = loginUser;
            session = sessionId;
            clearSession();
        }
        log(3, "logout " + user);
        if (session == null) {
            postSuccess(cb);
            return;
        }
        call(new Op<Void>() {
            @Override
            public ImTransport.Result<Void> run() {
                t.logout(user, session);
                return ImTransport.Result.ok(null);
            }
        }, new Done<Void>() {
            @Override
            public void done(ImTransport.Result<Void> r) {
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    public synchronized int getLoginStatus() {
        return status;
    }

    /** The logged-in identifier, or "" when logged out. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** Conversations that have messages or a draft, most recent first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> out = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (c.getLastMsg() != null || c.hasDraft()) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.sortKey(), a.sortKey());
            }
        });
        return out;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationFor(type == null ? TIMConversationType.Invalid : type, peer);
    }

    // ---- package internals ----

    interface Op<T> {
        ImTransport.Result<T> run();
    }

    interface Done<T> {
        void done(ImTransport.Result<T> r);
    }

    /** Snapshot of the session for a transport call; null when logged out. */
    synchronized String[] session() {
        return status == TIM_STATUS_LOGINED ? new String[]{loginUser, sessionId} : null;
    }

    synchronized TIMConversation conversationFor(TIMConversationType type, String peer) {
        String p = peer == null ? "" : peer;
        String key = type + "\n" + p;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, p);
            conversations.put(key, c);
        }
        return c;
    }

    /** Runs op on the transport's thread (inline or the worker) and hands its result to done on the main looper. */
    <T> void call(final Op<T> op, final Done<T> done) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ImTransport.Result<T> r;
                try {
                    r = op.run();
                } catch (RuntimeException e) {
                    r = ImTransport.Result.fail(ImTransport.ERR_HTTP_REQ_FAILED, String.valueOf(e));
                }
                final ImTransport.Result<T> result = r;
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        done.done(result);
                    }
                });
            }
        };
        if (transport.isBlocking()) {
            runInBackground(task);
        } else {
            task.run();
        }
    }

    synchronized void runInBackground(Runnable task) {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread th = new Thread(r, "im-transport");
                    th.setDaemon(true);
                    return th;
                }
            });
        }
        worker.execute(task);
    }

    void postSuccess(final TIMCallBack cb) {
        if (cb == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    void postError(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    <T> void postValue(final TIMValueCallBack<T> cb, final T value) {
        if (cb == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    void postError(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    void log(int level, String msg) {
        TIMSdkConfig c = sdkConfig;
        if (c == null || c.getLogLevel() <= 0 || level > c.getLogLevel()) {
            return;
        }
        if (c.getLogListener() != null) {
            c.getLogListener().log(level, TAG, msg);
        }
        if (c.isLogPrintEnabled()) {
            Log.println(level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG, TAG, msg);
        }
    }

    // ---- internals ----

    /**
     * The app's host config URL, where the backend stand-in is found: the system property "xxliving.hostConfig",
     * else the application's meta-data "HOST_CONFIG"; null when neither is set (the in-process transport stays).
     */
    private static String hostConfigSetting(Context context) {
        String url = System.getProperty("xxliving.hostConfig");
        if (url == null && context != null) {
            try {
                android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        android.content.pm.PackageManager.GET_META_DATA).metaData;
                url = meta == null ? null : meta.getString("HOST_CONFIG");
            } catch (Exception e) {
                url = null;
            }
        }
        return url;
    }

    private synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Caller holds the lock. */
    private void clearSession() {
        generation++;
        status = TIM_STATUS_LOGOUT;
        loginUser = "";
        sessionId = null;
        pollInFlight = false;
        conversations.clear();
    }

    /**
     * In this stub, new messages arrive only through this one-second poll of the transport, unlike
     * the Tencent IM SDK, which receives them pushed over its own connection.
     */
    private void schedulePoll(final int gen) {
        main().postDelayed(new Runnable() {
            @Override
            public void run() {
                pollOnce(gen);
            }
        }, POLL_INTERVAL_MS);
    }

    private void pollOnce(final int gen) {
        final ImTransport t = transport;
        final String user;
        final String session;
        synchronized (this) {
            if (gen != generation || status != TIM_STATUS_LOGINED) {
                return;
            }
            if (pollInFlight) {
                schedulePoll(gen);
                return;
            }
            pollInFlight = true;
            user = loginUser;
            session = sessionId;
        }
        call(new Op<List<ImTransport.Record>>() {
            @Override
            public ImTransport.Result<List<ImTransport.Record>> run() {
                return t.poll(user, session);
            }
        }, new Done<List<ImTransport.Record>>() {
            @Override
            public void done(ImTransport.Result<List<ImTransport.Record>> r) {
                List<TIMMessage> msgs = new ArrayList<>();
                synchronized (TIMManager.this) {
                    if (gen != generation) {
                        return;
                    }
                    pollInFlight = false;
                    if (r.code == ImTransport.ERR_LOGIN_KICKED_OFF_BY_OTHER
                            || r.code == ImTransport.ERR_USER_SIG_EXPIRED
                            || r.code == ImTransport.ERR_SDK_NOT_LOGGED_IN) {
                        clearSession();
                    } else if (r.isOk()) {
                        for (ImTransport.Record rec : r.value) {
                            TIMConversation c = conversationFor(rec.convType,
                                    rec.convType == TIMConversationType.C2C ? rec.sender
                                            : rec.convType == TIMConversationType.System ? "" : rec.peer);
                            TIMMessage m = TIMMessage.fromRecord(rec, c);
                            // A record the login's conversation list already counted is not counted again.
                            if (!rec.online && rec.seq > c.sortKey()) {
                                c.unread++;
                                c.updateLast(m);
                            }
                            msgs.add(m);
                        }
                    }
                }
                if (r.code == ImTransport.ERR_LOGIN_KICKED_OFF_BY_OTHER || r.code == ImTransport.ERR_SDK_NOT_LOGGED_IN) {
                    log(2, "forced offline: " + r.desc);
                    TIMUserStatusListener l = userConfig.getUserStatusListener();
                    if (l != null) {
                        l.onForceOffline();
                    }
                    return;
                }
                if (r.code == ImTransport.ERR_USER_SIG_EXPIRED) {
                    log(2, "user sig expired");
                    TIMUserStatusListener l = userConfig.getUserStatusListener();
                    if (l != null) {
                        l.onUserSigExpired();
                    }
                    return;
                }
                schedulePoll(gen);
                if (!msgs.isEmpty()) {
                    for (TIMMessageListener l : listeners) {
                        if (l.onNewMessages(new ArrayList<>(msgs))) {
                            break;
                        }
                    }
                }
            }
        });
    }
}
