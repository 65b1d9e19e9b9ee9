// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.ITXLivePushListener): not the real library.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
