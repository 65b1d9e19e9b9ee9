package com.quararen.renovace2.config;

import okhttp3.OkHttpClient;

/**
 * What Renovace needs to reach a server: where it is and the client to reach it with. Renovace
 * makes one instance of each Config class through its no-argument constructor.
 */
public interface Config {

    /**
     * Read again before each call, so a changed base URL takes effect on the next request.
     */
    String getBaseUrl();

    /**
     * Asked once per Config class; Renovace keeps the client.
     */
    OkHttpClient client();

    /**
     * Folder for the HTTP cache, or null for none.
     */
    String cachePath();
}
