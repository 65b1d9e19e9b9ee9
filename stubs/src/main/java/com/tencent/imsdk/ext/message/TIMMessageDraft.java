// Stand-in for the Tencent IM SDK (legacy v4 API): a conversation draft kept on the device (not the real library).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<>();
    private byte[] userDefinedData = new byte[0];
    private long timestamp = System.currentTimeMillis() / 1000;

    public TIMMessageDraft() {
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    public void addElem(TIMElem elem) {
        if (elem != null) {
            elems.add(elem);
            timestamp = System.currentTimeMillis() / 1000;
        }
    }

    public byte[] getUserDefinedData() {
        return userDefinedData;
    }

    public void setUserDefinedData(byte[] data) {
        userDefinedData = data == null ? new byte[0] : data;
        timestamp = System.currentTimeMillis() / 1000;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
