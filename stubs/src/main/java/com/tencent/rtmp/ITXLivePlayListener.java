// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.ITXLivePlayListener): not the real library.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
