package com.galmeto.base.been;

/**
 * Share parameters of a short video (shareVideo, EnterVideo.share): title and desc fill the
 * WeChat share message.
 */
public class VideoShare implements java.io.Serializable {
    public String title;
    public String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
