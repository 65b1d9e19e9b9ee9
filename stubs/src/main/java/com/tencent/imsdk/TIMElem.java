// Stand-in for the Tencent IM SDK (legacy v4 API): base of message elements (not the real library).
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElem() {
    }

    public TIMElemType getType() {
        return type;
    }
}
