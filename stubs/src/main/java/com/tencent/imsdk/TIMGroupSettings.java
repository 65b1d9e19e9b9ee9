// Stand-in for the Tencent IM SDK (legacy v4 API): group data sync options (no options are used; kept by the user config) (not the real library).
package com.tencent.imsdk;

public class TIMGroupSettings {
    public TIMGroupSettings() {
    }
}
