/*
 * Collects what a single gift send needs: the gift records from two other models, the receiver,
 * the room and a count. It also has a slot for an error text, and all fields are public with plain
 * accessors.
 */
package com.galmeto.base.been;

public class SendGiftBean {

    /**
     * Only holds the reference it is given, so changes made through another holder of that
     * DataBean show up here.
     */
    public GiftAnimationModel.DataBean dataBean;
    public GiftModel.GrabsBean grabsBean;
    /**
     * A separate int from giftNub below; the setters never keep the two in step.
     */
    public int giftCount;
    //发送给的人,如果是直播间则为直播间id
    public String receiveId;
    //发送给的人的名字
    public String receiveName;
    //是否送给主播
    public boolean isSendToLiver;
    //操作错误信息提示
    public String errorMessage = "";
    //当前送礼的 房间id
    public String currentRoomId;
    //当前礼物的数量
    public int giftNub;

    public String getCurrentRoomId() {
        return currentRoomId;
    }

    public GiftAnimationModel.DataBean getDataBean() {
        return dataBean;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftNub() {
        return giftNub;
    }

    public GiftModel.GrabsBean getGrabsBean() {
        return grabsBean;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    /**
     * The field and this getter share the name isSendToLiver, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isSendToLiver() {
        return isSendToLiver;
    }

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public void setDataBean(GiftAnimationModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftNub(int giftNub) {
        this.giftNub = giftNub;
    }

    public void setGrabsBean(GiftModel.GrabsBean grabsBean) {
        this.grabsBean = grabsBean;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    /**
     * Writes the field isSendToLiver directly, since the parameter name differs and no this prefix
     * is needed.
     */
    public void setSendToLiver(boolean sendToLiver) {
        isSendToLiver = sendToLiver;
    }
}
