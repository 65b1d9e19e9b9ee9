package com.fenrinor.gift;

import com.galmeto.base.been.GiftAnimationModel;

/**
 * Callbacks for backpack panel events. onGrabResult receives a result code and a message.
 */
public interface BackpackListener{

    void onShow();
    void onClose();
    void onDismiss();
    void onRefresh();
    void onError();
    void onGrabResult(int code, String message);
    public void onGiftSend(GiftAnimationModel model);
}
