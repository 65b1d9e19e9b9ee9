/*
 * Carries seven String fields: title, start and end times, total live time, avatar, nickanem and
 * lead_rate. It is Parcelable, and the Parcel constructor and writeToParcel move the seven fields
 * in the same order, so a written parcel reads back into the same fields.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeInfoModel implements Parcelable {

    public String title;
    public String start_time;
    public String end_time;
    public String total_live_time;
    public String avatar;
    public String nickanem;

    public String getAvatar() {
        return avatar;
    }

    public String getEnd_time() {
        return end_time;
    }

    /**
     * Parcel reads are positional, so this order must match writeToParcel exactly; swapping two
     * reads would, for example, put the avatar value into nickanem. This is the only constructor
     * declared, so every instance needs a Parcel.
     */
    public HomeInfoModel(Parcel in) {
        nickanem = in.readString();
        avatar = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        total_live_time = in.readString();
        lead_rate = in.readString();
        title = in.readString();
    }

    public static final Creator<HomeInfoModel> CREATOR = new Creator<HomeInfoModel>() {
        @Override
        public HomeInfoModel createFromParcel(Parcel in) {
            return new HomeInfoModel(in);
        }

        @Override
        public HomeInfoModel[] newArray(int size) {
            return new HomeInfoModel[size];
        }
    };

    public String getLead_rate() {
        return lead_rate;
    }

    /**
     * Declared below the constructor that assigns it; Java sets up all fields before any
     * constructor body runs, so where the field is written in the file does not matter.
     */
    public String lead_rate;

    public String getNickanem() {
        return nickanem;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_live_time() {
        return total_live_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLead_rate(String lead_rate) {
        this.lead_rate = lead_rate;
    }

    public void setNickanem(String nickanem) {
        this.nickanem = nickanem;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_live_time(String total_live_time) {
        this.total_live_time = total_live_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Adding a field means adding a write here and a read at the same position in the Parcel
        // constructor.
        dest.writeString(nickanem);
        dest.writeString(avatar);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(total_live_time);
        dest.writeString(lead_rate);
        dest.writeString(title);
    }
}
