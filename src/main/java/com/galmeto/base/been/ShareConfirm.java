package com.galmeto.base.been;

/**
 * 分享完成后服务端的收益情况
 */

public class ShareConfirm {
    /**
     * 服务端返回的收益金币数量
     */
    public String num = "";
}
