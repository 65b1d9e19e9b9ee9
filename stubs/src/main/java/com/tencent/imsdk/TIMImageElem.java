// Stand-in for the Tencent IM SDK (legacy v4 API): image element: a local path when sending, stored sizes once sent (not the real library).
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    /** Original, Thumb and Large images; empty until the message was sent or received. */
    public ArrayList<TIMImage> getImageList() {
        return new ArrayList<>(images);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }
}
