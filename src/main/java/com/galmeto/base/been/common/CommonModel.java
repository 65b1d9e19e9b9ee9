/*
 * Base response fields shared by the parse, list and special models, with success decided only by
 * comparing code against RenovaceCode.SUCCESS. Fields left unset keep Java defaults: null strings,
 * false flags, zero numbers.
 */
package com.galmeto.base.been.common;

import com.quararen.renovace2.RenovaceCode;

import java.io.Serializable;

public class CommonModel implements Serializable {
    /**
     * Starts at -1, so isSuccess is false until code is set to RenovaceCode.SUCCESS, unless that
     * constant is itself -1.
     */
    public int code = -1;
    /**
     * Looks only at code; status, errorCode and errorInfo play no part, so a response can carry
     * error text and still count as a success.
     */
    public boolean isSuccess() {
        return code == RenovaceCode.SUCCESS;
    }

    public String message;
    public int npi;//随机标志
    public long count; // 共计数据条数
    public long frequence;  // 房价刷新频率
    public String total;
    public int countNum;
    public boolean status;
    public long todayGain;
    //================= 错误处理 ============
    public String errorCode;
    public String errorInfo;

    public boolean is_set_btn;

    public boolean yaMedals;

    public String familyname;
    public String familyLevel;
    public String sixrank;

    @Override
    public String toString() {
        return "CommonModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", npi=" + npi +
                ", count=" + count +
                ", frequence=" + frequence +
                ", total='" + total + '\'' +
                ", countNum=" + countNum +
                ", status=" + status +
                ", todayGain=" + todayGain +
                ", errorCode=" + errorCode +
                ", errorInfo=" + errorInfo +
                ", is_set_btn=" + is_set_btn +
                '}';
    }
}
