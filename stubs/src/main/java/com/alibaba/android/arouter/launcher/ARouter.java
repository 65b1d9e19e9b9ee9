// Stand-in for ARouter (com.alibaba:arouter-api): path router over @Route classes found on the class path (not the real library).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init(Application) reads the @Route and @Interceptor classes from the class-path root that holds
 * the application's classes and keeps a path -> class table. navigation opens activities (after the
 * interceptors, by priority), makes fragments and hands out providers, one cached instance each.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String SYRINGE_SUFFIX = "$$ARouter$$Autowired";

    private static volatile ARouter instance;
    private static volatile boolean hasInit;
    private static volatile boolean debuggable;
    private static ILogger logger = new DefaultLogger();

    private static Context appContext;
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();
    private static final List<IInterceptor> interceptors = new ArrayList<>();

    private ARouter() {
    }

    /**
     * Unlike ARouter, whose getInstance throws an InitException until init has run, this stub
     * hands out the instance before init. Navigation then matches no path, because the route table
     * is still empty.
     */
    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /** Builds the route table once; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (hasInit || application == null) {
            return;
        }
        appContext = application;
        ClassLoader loader = application.getClass().getClassLoader();
        List<RouteScanner.Found> interceptorEntries = new ArrayList<>();
        for (File root : classPathRoots(application.getClass())) {
            try {
                for (RouteScanner.Found found : RouteScanner.scan(root)) {
                    if (RouteScanner.ROUTE_DESC.equals(found.annotation)) {
                        if (found.path == null || found.path.isEmpty()) {
                            continue;
                        }
                        Class<?> target = loadClass(found.className, loader);
                        if (target != null) {
                            routes.put(found.path, target);
                            logger.debug(TAG, "route " + found.path + " -> " + found.className);
                        }
                    } else {
                        interceptorEntries.add(found);
                    }
                }
            } catch (Exception e) {
                logger.error(TAG, "could not scan " + root + ": " + e);
            }
        }
        Collections.sort(interceptorEntries, new Comparator<RouteScanner.Found>() {
            @Override
            public int compare(RouteScanner.Found a, RouteScanner.Found b) {
                return Integer.compare(a.priority, b.priority);
            }
        });
        for (RouteScanner.Found found : interceptorEntries) {
            Class<?> type = loadClass(found.className, loader);
            if (type == null || !IInterceptor.class.isAssignableFrom(type)) {
                continue;
            }
            try {
                IInterceptor interceptor = (IInterceptor) type.getDeclaredConstructor().newInstance();
                interceptor.init(application);
                interceptors.add(interceptor);
            } catch (Exception e) {
                logger.error(TAG, "could not create interceptor " + found.className + ": " + e);
            }
        }
        hasInit = true;
        logger.info(TAG, "init done: " + routes.size() + " routes, " + interceptors.size() + " interceptors");
    }

    /**
     * The directory or jar the application class was loaded from (found through the class file's
     * resource URL, else its code source). When that is the framework itself (a bare
     * android.app.Application), the directories on java.class.path are used.
     */
    private static List<File> classPathRoots(Class<?> appClass) {
        List<File> roots = new ArrayList<>();
        if (!appClass.getName().startsWith("android.")) {
            File root = rootOf(appClass);
            if (root != null) {
                roots.add(root);
            }
        }
        if (roots.isEmpty()) {
            String classPath = System.getProperty("java.class.path", "");
            for (String entry : classPath.split(File.pathSeparator)) {
                File file = new File(entry);
                if (!entry.isEmpty() && file.isDirectory()) {
                    roots.add(file);
                }
            }
        }
        return roots;
    }

    private static File rootOf(Class<?> type) {
        String resource = type.getName().replace('.', '/') + ".class";
        try {
            ClassLoader loader = type.getClassLoader();
            URL url = loader == null ? ClassLoader.getSystemResource(resource) : loader.getResource(resource);
            if (url != null && "file".equals(url.getProtocol())) {
                String file = new File(url.toURI()).getPath();
                return new File(file.substring(0, file.length() - resource.length()));
            }
            if (url != null && "jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                return new File(new URL(spec.substring(0, spec.indexOf("!/"))).toURI());
            }
            CodeSource source = type.getProtectionDomain().getCodeSource();
            URL location = source == null ? null : source.getLocation();
            if (location != null && "file".equals(location.getProtocol())) {
                return new File(location.toURI());
            }
        } catch (Exception e) {
            logger.warning(TAG, "no class-path root for " + type.getName() + ": " + e);
        }
        return null;
    }

    private static Class<?> loadClass(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (Throwable e) {
            logger.warning(TAG, "could not load " + name + ": " + e);
            return null;
        }
    }

    public static synchronized void setLogger(ILogger userLogger) {
        if (userLogger != null) {
            logger = userLogger;
        }
    }

    public static synchronized void openLog() {
        logger.showLog(true);
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static synchronized void printStackTrace() {
        logger.showStackTrace(true);
    }

    /**
     * An empty or null path still gives a postcard here, with a null group. ARouter throws a
     * HandlerException for an empty path.
     */
    public Postcard build(String path) {
        return new Postcard(path, groupOf(path));
    }

    public Postcard build(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        return new Postcard(path, groupOf(path)).setUri(uri);
    }

    private static String groupOf(String path) {
        if (path == null || !path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        return end > 0 ? path.substring(1, end) : null;
    }

    /** Calls inject(target) on "<target class>$$ARouter$$Autowired" when that class exists. */
    public void inject(Object target) {
        if (target == null) {
            return;
        }
        String name = target.getClass().getName() + SYRINGE_SUFFIX;
        try {
            Class<?> syringe = Class.forName(name, true, target.getClass().getClassLoader());
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // No @Autowired fields for this class.
        } catch (Exception e) {
            logger.error(TAG, "inject into " + target.getClass().getName() + " failed: " + e);
        }
    }

    /** The routed provider implementing service, or null when none is routed. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        synchronized (routes) {
            for (Class<?> destination : routes.values()) {
                if (service.isAssignableFrom(destination) && IProvider.class.isAssignableFrom(destination)) {
                    return (T) providerFor(destination);
                }
            }
        }
        logger.warning(TAG, "no provider for " + service.getName());
        return null;
    }

    private static IProvider providerFor(Class<?> destination) {
        synchronized (providers) {
            IProvider provider = providers.get(destination);
            if (provider == null) {
                try {
                    provider = (IProvider) destination.getDeclaredConstructor().newInstance();
                    provider.init(appContext);
                    providers.put(destination, provider);
                } catch (Exception e) {
                    logger.error(TAG, "could not create provider " + destination.getName() + ": " + e);
                    return null;
                }
            }
            return provider;
        }
    }

    /**
     * Resolves the postcard's path and opens it. An unknown path reports onLost (or logs) and
     * returns null. A requestCode >= 0 with an Activity context starts the activity for a result.
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode,
                             final NavigationCallback callback) {
        final Context current = context == null ? appContext : context;
        postcard.setContext(current);
        Class<?> destination = resolve(postcard);
        if (destination == null) {
            logger.warning(TAG, "There is no route matched the path [" + postcard.getPath() + "]"
                    + (debuggable ? ", known paths: " + routes.keySet() : ""));
            // With no callback, ARouter hands a lost postcard to a routed DegradeService, and in
            // debug mode it also shows a toast. This stub only logs the lost path and reports
            // onLost.
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        postcard.setDestination(destination);
        postcard.setType(typeOf(destination));
        if (callback != null) {
            callback.onFound(postcard);
        }
        switch (postcard.getType()) {
            case ACTIVITY:
                // The interceptors run here in turn on the calling thread, with no time limit.
                // ARouter runs them on its own thread pool and interrupts the navigation when they
                // take longer than the postcard's timeout.
                runInterceptors(0, postcard, new InterceptorCallback() {
                    @Override
                    public void onContinue(Postcard passed) {
                        startActivity(current, passed == null ? postcard : passed, requestCode, callback);
                    }

                    @Override
                    public void onInterrupt(Throwable exception) {
                        logger.info(TAG, "navigation to " + postcard.getPath() + " interrupted: " + exception);
                        if (callback != null) {
                            callback.onInterrupt(postcard);
                        }
                    }
                });
                return null;
            case PROVIDER:
                IProvider provider = providerFor(destination);
                postcard.setProvider(provider);
                if (callback != null) {
                    callback.onArrival(postcard);
                }
                return provider;
            case FRAGMENT:
                Object fragment = newFragment(destination, postcard.getExtras());
                if (callback != null) {
                    callback.onArrival(postcard);
                }
                return fragment;
            default:
                logger.warning(TAG, "path " + postcard.getPath() + " routes to " + destination.getName()
                        + ", which is neither an activity, a fragment nor a provider");
                return null;
        }
    }

    private static Class<?> resolve(Postcard postcard) {
        String path = postcard.getPath();
        if (path == null) {
            return null;
        }
        synchronized (routes) {
            Class<?> target = routes.get(path);
            if (target == null && path.indexOf('?') > 0) {
                target = routes.get(path.substring(0, path.indexOf('?')));
            }
            return target;
        }
    }

    private static RouteType typeOf(Class<?> destination) {
        if (Activity.class.isAssignableFrom(destination)) {
            return RouteType.ACTIVITY;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return RouteType.PROVIDER;
        }
        if (isFragment(destination)) {
            return RouteType.FRAGMENT;
        }
        return RouteType.UNKNOWN;
    }

    private static boolean isFragment(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if ("androidx.fragment.app.Fragment".equals(name) || "android.app.Fragment".equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static Object newFragment(Class<?> destination, Bundle extras) {
        try {
            Object fragment = destination.getDeclaredConstructor().newInstance();
            fragment.getClass().getMethod("setArguments", Bundle.class).invoke(fragment, extras);
            return fragment;
        } catch (Exception e) {
            logger.error(TAG, "could not create fragment " + destination.getName() + ": " + e);
            return null;
        }
    }

    /** Runs interceptor i; each onContinue moves to the next one, the last hands over to done. */
    private static void runInterceptors(final int index, final Postcard postcard, final InterceptorCallback done) {
        final IInterceptor interceptor;
        synchronized (interceptors) {
            interceptor = index < interceptors.size() ? interceptors.get(index) : null;
        }
        if (interceptor == null) {
            done.onContinue(postcard);
            return;
        }
        interceptor.process(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard passed) {
                runInterceptors(index + 1, passed == null ? postcard : passed, done);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                done.onInterrupt(exception);
            }
        });
    }

    private static void startActivity(final Context context, final Postcard postcard, final int requestCode,
                                      final NavigationCallback callback) {
        final Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }
}
