/*
 * Carries the parameters for opening a web page, with optional recharge details, between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: seven strings, two booleans packed as bytes, then the int fromType; changing
 * one side alone shifts every later value. rechargeType is not written, so a copy rebuilt from a
 * parcel holds the initializer RechargeType.Unkwon whatever the sender set.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmeto.base.service.recharge.RechargeType;

public class WebTransportModel implements Parcelable {

    public String url;
    /**
     * The "" defaults for title and auid hold only for the no-arg constructor; the Parcel
     * constructor overwrites them with whatever was written, null included.
     */
    public String title = "";
    public String diamond;
    public String auid = "";
    public String uid;
    public String money;
    //月份
    public String months;
    public boolean isTrans = false;
    public RechargeType rechargeType = RechargeType.Unkwon;
    /**
     * Has no accessor; callers read and write the field directly.
     */
    public boolean isRecharge = false;
    public int fromType = 0;

    public String getAuid() {
        return auid;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTrans() {
        return isTrans;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrans(boolean trans) {
        isTrans = trans;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public String toString() {
        // Lists only the string fields; the booleans, rechargeType and fromType are left out.
        return "WebTransportModel{" +
            "url='" + url + '\'' +
            ", title='" + title + '\'' +
            ", diamond='" + diamond + '\'' +
            ", auid='" + auid + '\'' +
            ", uid='" + uid + '\'' +
            ", money='" + money + '\'' +
            ", months='" + months + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.diamond);
        dest.writeString(this.auid);
        dest.writeString(this.uid);
        dest.writeString(this.money);
        dest.writeString(this.months);
        // Booleans travel as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.isTrans ? 1 : 0));
        dest.writeByte((byte) (this.isRecharge ? 1 : 0));
        dest.writeInt(this.fromType);
    }

    /**
     * Leaves every field at its initializer: title and auid "", flags false, fromType 0.
     */
    public WebTransportModel() {
    }

    /**
     * Field initializers run before this body, so each default is replaced by the read value in
     * the write order.
     */
    public WebTransportModel(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.diamond = in.readString();
        this.auid = in.readString();
        this.uid = in.readString();
        this.money = in.readString();
        this.months = in.readString();
        this.isTrans = in.readByte() != 0;
        this.isRecharge = in.readByte() != 0;
        this.fromType = in.readInt();
    }

    /**
     * Android uses this to rebuild instances; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<WebTransportModel> CREATOR = new Parcelable.Creator<WebTransportModel>() {
        @Override
        public WebTransportModel createFromParcel(Parcel source) {
            return new WebTransportModel(source);
        }

        @Override
        public WebTransportModel[] newArray(int size) {
            return new WebTransportModel[size];
        }
    };
}
