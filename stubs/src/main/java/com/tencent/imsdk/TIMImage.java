// Stand-in for the Tencent IM SDK (legacy v4 API): one stored size of an image element (not the real library).
package com.tencent.imsdk;

public class TIMImage {
    TIMImageType type = TIMImageType.Original;
    String uuid = "";
    long size;
    long width;
    long height;
    String url = "";

    public TIMImage() {
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
