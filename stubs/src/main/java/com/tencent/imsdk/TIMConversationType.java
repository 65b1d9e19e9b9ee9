// Stand-in for the Tencent IM SDK (legacy v4 API): conversation kinds (not the real library).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
