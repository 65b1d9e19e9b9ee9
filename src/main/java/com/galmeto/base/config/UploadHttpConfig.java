/*
 * Configures the OkHttp client for uploads: every request gets identity and auth headers, and
 * multipart requests are rebuilt so that common form fields and an MD5 signature travel with the
 * original parts. Inside RequestInterceptor, the common values and every non-file form field are
 * gathered into one key-sorted map. That map feeds both the signature and the log line from
 * printParams. The channel, version, app id and uuid values are static, read once when
 * RequestInterceptor is first loaded.
 */
package com.galmeto.base.config;

import android.os.Build;
import android.text.TextUtils;

import com.tortenex.deviceunique.OAIDHelper;
import com.quararen.http.DefaultHttpConfig;
import com.quararen.http.GzipInterceptor;
import com.quararen.renovace2.Util.RenovaceLogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.quararen.ut.OsInfoUtil;
import com.quararen.ut.SpUtil;
import com.quararen.ut.TimeUtil;
import com.quararen.ut.constans.FileConstants;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.cons.SPConstant;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.uitls.ChannelUtil;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class UploadHttpConfig extends DefaultHttpConfig {

    @Override
    public String cachePath() {

        return FileConstants.CACHE_PATH;
    }

    @Override
    public OkHttpClient client() {
        // Application interceptors run before the network interceptors that client(builder) adds,
        // so the gzip interceptor sees the already signed multipart body.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RequestInterceptor());
        client(builder);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    @Override
    public String getBaseUrl() {
        return EnvironmentConfig.HOST_URL;
    }

    @Override
    public void client(OkHttpClient.Builder clientBuilder) {
        clientBuilder.addNetworkInterceptor(new GzipInterceptor());
    }

    /**
     * 请求拦截器
     */
    public static class RequestInterceptor implements Interceptor {

        private RequestInterceptor() {
        }

        /**
         * Every request gets the headers below. Only a MultipartBody is rebuilt with common fields
         * and a _sign part; any other body, or no body, goes on with the headers alone.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            // 获取Request
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("DEVICE", OsInfoUtil.getDeviceName())
                    .addHeader("UUID", uuid)
                    .addHeader("app", appId)
                    .addHeader("v", "" + appVersion)
                    .addHeader("LID", "" + UserInfoManager.INSTANCE.getUserId())
                    .addHeader("OS", "Android " + Build.VERSION.RELEASE)
                    .addHeader("TUNE", channel)
                    .addHeader("AUTHORIZECODE", UserInfoManager.INSTANCE.getUserToken())
                    .addHeader("User-Agent", "qiyuLive/" + appVersion + " (Android; http/" + appId + ")")
                    .build();

            // 获取请求头
            Headers headers = request.headers();

            // 添加公共参数
            Map<String, String> params = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // Plain lexicographic order, so the common keys iterate as app, device, imei,
                    // randstr, timestamp, token, tune, and the common form parts are added in that
                    // order.
                    return lhs.compareTo(rhs);
                }
            });

            // Token is only sent once a user id exists, so a logged-out request has no token field
            // in the body or the signature.
            if (!TextUtils.isEmpty(UserInfoManager.INSTANCE.getUserId())) {
                params.put("token", UserInfoManager.INSTANCE.getUserToken());
            }
            params.put("device", OsInfoUtil.getDeviceName());
            params.put("imei", uuid);
            params.put("tune", channel);
            params.put("app", appId);
            params.put("timestamp", "" + TimeUtil.getTimestamp());
            // nextInt(999999) gives 0..999998, which the modulo leaves unchanged, and +1 shifts it
            // to 1..999999, so randstr is never 0.
            params.put("randstr", String.valueOf((new Random()).nextInt(999999) % 999999 + 1));

            // 获取RequestBody
            RequestBody requestBody = request.body();
            if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
                requestBuilder.setType(MultipartBody.FORM);

                // 添加公共参数
                for (String key : params.keySet()) {
                    requestBuilder.addFormDataPart(key, params.get(key));
                }

                // 原文件中的参数
                for (int i = 0; i < multipartBody.size(); i++) {
                    // Non-file field values are copied into params so they are signed too. A field
                    // named like a common key replaces that value in params (signature and log),
                    // while both parts stay in the body.
                    addPartParam(multipartBody.part(i), params);
                    requestBuilder.addPart(multipartBody.part(i));
                }

                // The sign covers params only after all fields are collected, and _sign itself is
                // not in the map; a part added after this point would go unsigned.
                String _sign = AppHttpConfig.getMD5Sign(params);
                requestBuilder.addFormDataPart("_sign",_sign);
                MultipartBody requestBody2 = requestBuilder.build();

                // 打印参数
                printParams(request.url().uri().toString(), params, _sign);

                // headers is the set built at the top, so the added headers are kept; post() swaps
                // in the new body.
                Request post = request.newBuilder().headers(headers).post(requestBody2).build();

                return chain.proceed(post);
            }

            return chain.proceed(request);
        }

        /**
         * 从Part中取出name和value添加到params中
         */
        private void addPartParam(MultipartBody.Part part, Map<String, String> params) {
            // The first header is read as the part's disposition. Parts with no headers, or with a
            // filename attribute (file uploads), stay out of params and so out of the signature.
            RequestBody requestBody = part.body();
            Headers headers = part.headers();
            if (headers.size() <= 0) {
                return;
            }
            String value = headers.value(0);
            if (value.contains("filename")) {
                return;
            }
            // Example: form-data; name="title" splits into form-data and name="title", giving nvs
            // {name: "title"} with the quotes kept; segments without = are ignored.
            String[] split1 = value.split(";");

            Map<String, String> nvs = new HashMap<>();
            for (String str : split1) {
                if (str.contains("=")) {
                    String[] split2 = str.split("=");
                    nvs.put(split2[0].trim(), split2[1].trim());
                }
            }

            String name = nvs.get("name");
            String regEx = quotedValuePattern;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            // When a quoted run is found, the first and last characters are dropped, so "title"
            // becomes title.
            if (m.find()) {
                name = name.substring(1, name.length() - 1);
            }
            String bodyStr = bodyToString(requestBody);
            params.put(name, bodyStr);
        }

        /**
         * requestBody转成string
         */
        private String bodyToString(RequestBody request) {
            // The body is copied into an in-memory buffer and read back as UTF-8. On IOException
            // the trace is printed and an empty string is returned; the buffer is cleared either
            // way.
            Buffer buf = new Buffer();
            try {
                request.writeTo(buf);
                return buf.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                buf.clear();
            }
            return "";
        }

        /**
         * Computed once at class initialisation, so later changes to these sources do not reach
         * the headers.
         */
        public static String channel = ChannelUtil.getChannel(AppCache.getApp());
        public static int appVersion = AppUtil.getVersionCode(AppCache.getApp());
        public static String appId = BaseApplication.Companion.getAppId() + "";

        // 或者由其他唯一标识符代替
        public static String uuid = SpUtil.get(SPConstant.Config.INSTANCE.getSpName()).getString(SPConstant.Config.INSTANCE.getUUID(), OAIDHelper.getUuid(AppCache.getApp()));

        public static String quotedValuePattern = "\"(.*)\"";

    }

    /**
     * Skips null or empty maps. Otherwise it logs the URL, then each key=value on its own line in
     * map order with the token masked as ***, then the signature.
     */
    public static void printParams(String url, Map<String, String> params, String sign) {
        if (params != null && params.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append("\n");
                // 不在日志中输出登录凭证
                stringBuilder.append(entry.getKey() + "=" + ("token".equals(entry.getKey()) ? "***" : entry.getValue()));
            }
            stringBuilder.append("\n");
            stringBuilder.append("_sign=" + sign);

            RenovaceLogUtil.log(String.format("Url=%s\nParams: {%s}", new Object[]{
                    url, stringBuilder
            }));
        }
    }

}
