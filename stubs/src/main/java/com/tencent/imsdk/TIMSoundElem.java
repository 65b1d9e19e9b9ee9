// Stand-in for the Tencent IM SDK (legacy v4 API): voice element: a local file when sending, a stored URL once sent (not the real library).
package com.tencent.imsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    String uuid = "";
    long dataSize;
    private long duration;
    String url = "";

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getUuid() {
        return uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    /** Length in seconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void getUrl(TIMValueCallBack<String> cb) {
        TIMManager m = TIMManager.getInstance();
        if (url.isEmpty()) {
            m.postError(cb, ImTransport.ERR_FILE_TRANS_DOWNLOAD_FAILED, "sound has no stored url");
        } else {
            m.postValue(cb, url);
        }
    }

    /** Copies the stored sound (file: or http(s): URL) to the given path on a background thread. */
    public void getSoundToFile(final String toPath, final TIMCallBack cb) {
        final String from = url;
        final TIMManager m = TIMManager.getInstance();
        if (from.isEmpty() || toPath == null || toPath.isEmpty()) {
            m.postError(cb, ImTransport.ERR_INVALID_PARAMETERS, "no stored url or no target path");
            return;
        }
        m.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = from.startsWith("/") ? new java.io.FileInputStream(from) : new URL(from).openStream();
                    try {
                        OutputStream out = new FileOutputStream(new File(toPath));
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) > 0) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    m.postSuccess(cb);
                } catch (Exception e) {
                    m.postError(cb, ImTransport.ERR_FILE_TRANS_DOWNLOAD_FAILED, String.valueOf(e));
                }
            }
        });
    }
}
