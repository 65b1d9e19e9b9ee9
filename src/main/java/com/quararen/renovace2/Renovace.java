package com.quararen.renovace2;

import android.text.TextUtils;

import com.galmeto.base.config.UploadHttpConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.quararen.renovace2.Util.RenovaceLogUtil;
import com.quararen.renovace2.config.Config;
import com.quararen.renovace2.thread.RenovaceThread;
import com.quararen.renovace2.thread.ThreadStrategy;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services over the envelope {code, message, data}. A service method declares the
 * payload type: the envelope is checked and its data is returned, or a
 * {@link RenovaceException}(code, message) is raised when code is not {@link RenovaceCode#SUCCESS}.
 * A declared type that is itself an envelope (it has code and message fields, like CommonModel)
 * gets the whole body. Observables run on the io scheduler and deliver on the thread named by
 * {@link RenovaceThread}.
 *
 * The services follow the config's base URL as it changes: each call goes to the Retrofit built
 * for the current base URL.
 */
public class Renovace {

    /**
     * The app's config: its base URL, headers and signing.
     */
    public static final Class<? extends Config> DEFAULT_CONFIG = UploadHttpConfig.class;

    /**
     * Retrofit needs a base URL even before the real one is known. Relative paths then fail to
     * connect; absolute URLs (such as the host config's) still work.
     */
    private static final String UNSET_BASE_URL = "http://localhost/";

    private static final Gson GSON = new Gson();

    private static final Map<Class<? extends Config>, Config> configs = new HashMap<>();
    private static final Map<Class<? extends Config>, OkHttpClient> clients = new HashMap<>();
    private static final Map<Class<? extends Config>, Holder> retrofits = new HashMap<>();

    /**
     * One Retrofit for one base URL, with the services made from it.
     */
    private static class Holder {
        final String baseUrl;
        final Retrofit retrofit;
        final Map<Class<?>, Object> services = new HashMap<>();

        Holder(String baseUrl, Retrofit retrofit) {
            this.baseUrl = baseUrl;
            this.retrofit = retrofit;
        }
    }

    public static <T> T create(Class<T> service) {
        return create(service, DEFAULT_CONFIG);
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> service, final Class<? extends Config> configClass) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object target = currentService(service, configClass);
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /**
     * The client built by the config of that class, made once and kept.
     */
    public static synchronized OkHttpClient getOkHttpClient(Class<? extends Config> configClass) {
        OkHttpClient client = clients.get(configClass);
        if (client == null) {
            client = getConfig(configClass).client();
            if (client == null) {
                client = new OkHttpClient();
            }
            clients.put(configClass, client);
        }
        return client;
    }

    private static synchronized Config getConfig(Class<? extends Config> configClass) {
        Config config = configs.get(configClass);
        if (config == null) {
            try {
                config = configClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create config " + configClass.getName(), e);
            }
            configs.put(configClass, config);
        }
        return config;
    }

    private static synchronized Object currentService(Class<?> service,
                                                      Class<? extends Config> configClass) {
        String baseUrl = normalizeBaseUrl(getConfig(configClass).getBaseUrl());
        Holder holder = retrofits.get(configClass);
        if (holder == null || !holder.baseUrl.equals(baseUrl)) {
            RenovaceLogUtil.log("base url of " + configClass.getSimpleName() + " -> " + baseUrl);
            holder = new Holder(baseUrl, buildRetrofit(baseUrl, getOkHttpClient(configClass)));
            retrofits.put(configClass, holder);
        }
        Object target = holder.services.get(service);
        if (target == null) {
            target = holder.retrofit.create(service);
            holder.services.put(service, target);
        }
        return target;
    }

    private static String normalizeBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return UNSET_BASE_URL;
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory(GSON))
                .addCallAdapterFactory(new ObserveThreadCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * Reads the envelope of every response and hands back its data; request bodies go through
     * Gson as usual.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {

        private final Gson gson;
        private final GsonConverterFactory gsonFactory;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
            this.gsonFactory = GsonConverterFactory.create(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return parse(value.string(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        private Object parse(String body, Type type) {
            JsonElement root = JsonParser.parseString(body);
            Integer code = envelopeCode(root);
            if (code == null) {
                // not an envelope: the body is the value itself
                return gson.fromJson(root, type);
            }
            JsonObject envelope = root.getAsJsonObject();
            if (code != RenovaceCode.SUCCESS) {
                JsonElement message = envelope.get("message");
                throw new RenovaceException(code,
                        message == null || message.isJsonNull() ? null : message.getAsString());
            }
            Class<?> rawType = TypeToken.get(type).getRawType();
            if (isEnvelopeType(rawType)) {
                return gson.fromJson(envelope, type);
            }
            JsonElement data = envelope.get("data");
            if (data == null || data.isJsonNull()) {
                return emptyValue(rawType, type);
            }
            return gson.fromJson(data, type);
        }

        private static Integer envelopeCode(JsonElement root) {
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement code = root.getAsJsonObject().get("code");
            if (!(code instanceof JsonPrimitive)) {
                return null;
            }
            try {
                return code.getAsInt();
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * A model that carries the envelope's own code and message fields.
         */
        private static boolean isEnvelopeType(Class<?> rawType) {
            return hasField(rawType, "code") && hasField(rawType, "message");
        }

        private static boolean hasField(Class<?> cls, String name) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A success without data: Rx streams and non-null Kotlin results still need a value.
         */
        private Object emptyValue(Class<?> rawType, Type type) {
            if (rawType == Object.class) {
                return new Object();
            }
            if (rawType == String.class) {
                return "";
            }
            if (Collection.class.isAssignableFrom(rawType)) {
                return new ArrayList<>();
            }
            try {
                return gson.fromJson(new JsonObject(), type);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /**
     * Moves an Observable's results to the thread its method's {@link RenovaceThread} names.
     */
    private static class ObserveThreadCallAdapterFactory extends CallAdapter.Factory {

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            ThreadStrategy strategy = null;
            for (Annotation annotation : annotations) {
                if (annotation instanceof RenovaceThread) {
                    strategy = ((RenovaceThread) annotation).observeThread();
                }
            }
            final CallAdapter<Object, Object> delegate =
                    (CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations);
            if (strategy == null) {
                // View models set LiveData and views from their subscribe callbacks, so results come to the main thread
                // unless the method asks for IO.
                strategy = ThreadStrategy.MAIN;
            }
            final Scheduler scheduler = strategy == ThreadStrategy.MAIN
                    ? AndroidSchedulers.mainThread() : Schedulers.io();
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    return ((Observable<?>) delegate.adapt(call)).observeOn(scheduler);
                }
            };
        }
    }
}
