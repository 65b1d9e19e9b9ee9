/*
 * Notified when a reward animation starts and when playback finishes.
 */
package com.galmeto.commonroom.widget.tianbao;

import com.galmeto.base.been.TsRewardBean;

public interface TSAnimationCallback {
    void onRewardStart(TsRewardBean reward);
    void onRewardFinished();
}
