/*
 * Holds one article record with twelve string fields and can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel is read by position, not by name. CREATOR is how the platform turns a parcel
 * back into an instance through that constructor.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

public class StrategyDetailModel implements Parcelable {

    public String id;
    public String title;
    public String outside_url;
    public String href;
    public String summary;
    public String contents;
    public String pic;
    /**
     * Clicks and sort_num are strings, so ordering by them compares text; for example, "10" sorts
     * before "9" unless both are parsed first.
     */
    public String clicks;
    public String sort_num;
    public String status;
    public String init_time;
    public String last_time;

    public String getClicks() {
        return clicks;
    }

    public String getContents() {
        return contents;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public String getInit_time() {
        return init_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getOutside_url() {
        return outside_url;
    }

    public String getPic() {
        return pic;
    }

    public String getSort_num() {
        return sort_num;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setClicks(String clicks) {
        this.clicks = clicks;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setOutside_url(String outside_url) {
        this.outside_url = outside_url;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSort_num(String sort_num) {
        this.sort_num = sort_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because only strings are written, so there are no file descriptors to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in a fixed order that the constructor below reads back. Adding a
     * field means adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString later returns null for it, so unset
        // fields survive the round trip.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.outside_url);
        dest.writeString(this.href);
        dest.writeString(this.summary);
        dest.writeString(this.contents);
        dest.writeString(this.pic);
        dest.writeString(this.clicks);
        dest.writeString(this.sort_num);
        dest.writeString(this.status);
        dest.writeString(this.init_time);
        dest.writeString(this.last_time);
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. If two reads were swapped, for
     * example title before id, the id text would land in title and the title text in id.
     */
    public StrategyDetailModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.outside_url = in.readString();
        this.href = in.readString();
        this.summary = in.readString();
        this.contents = in.readString();
        this.pic = in.readString();
        this.clicks = in.readString();
        this.sort_num = in.readString();
        this.status = in.readString();
        this.init_time = in.readString();
        this.last_time = in.readString();
    }

    /**
     * The platform looks up this public static field by the name CREATOR, so it must keep that
     * name and stay static.
     */
    public static final Parcelable.Creator<StrategyDetailModel> CREATOR = new Parcelable.Creator<StrategyDetailModel>() {
        @Override
        public StrategyDetailModel createFromParcel(Parcel source) {
            return new StrategyDetailModel(source);
        }

        @Override
        public StrategyDetailModel[] newArray(int size) {
            // Gives an array of nulls of the requested size for the platform to fill.
            return new StrategyDetailModel[size];
        }
    };
}
