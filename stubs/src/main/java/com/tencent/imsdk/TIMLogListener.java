// Stand-in for the Tencent IM SDK (legacy v4 API): receives SDK log lines (not the real library).
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
