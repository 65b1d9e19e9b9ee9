/*
 * Carries one update record of seven String fields: code, version, url, destxt, publish_time,
 * update_type and update_users. It implements Parcelable so it can be handed between Android
 * components. The Parcel constructor and writeToParcel move those fields in the same fixed order,
 * and CREATOR calls that constructor when Android rebuilds the object.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class UpDataModel implements Parcelable {

    /**
     * code : 10000
     * version : 1.0.0
     * url :
     * destxt :
     * publish_time : 1481884312
     * update_type : 1
     * update_users : 1
     */
    public String code;
    public String version;
    public String url;
    public String destxt;
    public String publish_time;
    public String update_type;
    public String update_users;

    /**
     * This is the only constructor, so the class has no no-argument form and new UpDataModel()
     * does not compile; instances come from a Parcel.
     */
    public UpDataModel(Parcel in) {
        // Reads must stay in the order of the writes in writeToParcel. Because all seven values
        // are Strings, a swap would not fail; it would quietly put, say, url into version.
        code = in.readString();
        version = in.readString();
        url = in.readString();
        destxt = in.readString();
        publish_time = in.readString();
        update_type = in.readString();
        update_users = in.readString();
    }

    public static final Creator<UpDataModel> CREATOR = new Creator<UpDataModel>() {
        @Override
        public UpDataModel createFromParcel(Parcel in) {
            return new UpDataModel(in);
        }

        @Override
        public UpDataModel[] newArray(int size) {
            return new UpDataModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDestxt() {
        return destxt;
    }

    public void setDestxt(String destxt) {
        this.destxt = destxt;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getUpdate_users() {
        return update_users;
    }

    public void setUpdate_users(String update_users) {
        this.update_users = update_users;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(version);
        dest.writeString(url);
        dest.writeString(destxt);
        dest.writeString(publish_time);
        dest.writeString(update_type);
        dest.writeString(update_users);
    }
}
