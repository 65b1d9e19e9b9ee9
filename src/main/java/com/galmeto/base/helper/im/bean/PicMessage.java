package com.galmeto.base.helper.im.bean;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

/**
 * Image message. Before it is sent only the local path is known; once sent or received the element
 * holds the stored sizes (original, thumbnail, large) with their URLs.
 */
public class PicMessage extends IMMessage<TIMImageElem> {

    public String path = "";

    public PicMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[图片]";
    }

    @Override
    public void save() {

    }

    @Override
    public void parseIMMessage(TIMImageElem timElem) {
        path = timElem.getPath();
    }

    public String getPath() {
        return path;
    }

    /**
     * The stored image of the given size, or null when the element has none (e.g. not sent yet).
     */
    public TIMImage getTIMImage(TIMImageType type) {
        if (timElem == null) {
            return null;
        }
        for (TIMImage image : timElem.getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }
}
