package com.quararen.renovace2.Util;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class Utils {

    /**
     * The first type argument given to a generic superclass, looking up from cls. For
     * {@code class A : RoomActiveParamMsg<AllTaskBean>}, getGenericType(A) is AllTaskBean. Null
     * when no superclass is parameterized.
     */
    public static Type getGenericType(Class<?> cls) {
        return getSuperclassTypeArgument(cls);
    }

    /**
     * Same as {@link #getGenericType(Class)}: the nearest parameterized superclass's first type
     * argument.
     */
    public static Type getSuperclassTypeArgument(Class<?> cls) {
        Class<?> current = cls;
        while (current != null && current != Object.class) {
            Type superclass = current.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superclass).getActualTypeArguments();
                if (args.length > 0) {
                    return args[0];
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    /**
     * The last path segment of url, without query or fragment. When the url has no path, its
     * hash code stands in as the name.
     */
    public static String getFileName(String url) {
        String name = null;
        if (!TextUtils.isEmpty(url)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url == null ? 0 : url.hashCode());
        }
        return name;
    }
}
