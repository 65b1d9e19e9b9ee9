package com.galmeto.base.config;

import com.galmeto.base.config.encrypt.Md5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing shared by the HTTP configs.
 */
public class AppHttpConfig {

    /**
     * MD5 (lowercase hex) of the parameters as "k1=v1&k2=v2..." in ascending key order; null
     * values count as empty.
     */
    public static String getMD5Sign(Map<String, String> params) {
        Map<String, String> sorted = params instanceof TreeMap ? params : new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return Md5.md5(sb.toString());
    }
}
