// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.TXLiveBase): not the real library.
// It only keeps the licence values it is given; it validates nothing and unlocks nothing.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static TXLiveBase instance;

    private String licenceUrl;
    private String licenceKey;

    private TXLiveBase() {
    }

    public static synchronized TXLiveBase getInstance() {
        if (instance == null) {
            instance = new TXLiveBase();
        }
        return instance;
    }

    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.licenceKey = key;
    }
}
