// Stand-in for the Tencent IM SDK (legacy v4 API): send state of a message (not the real library).
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted, LocalImported, HasRevoked
}
