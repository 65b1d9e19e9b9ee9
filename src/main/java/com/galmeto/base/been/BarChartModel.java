/*
 * Holds the data behind a bar chart: date labels, matching Unix times, and per-date integer series
 * for shell income, gifts sent, watch count and live times. Every list is public with a getter and
 * setter, and no size check ties the lists together, so a caller that indexes one list by another
 * list's position must check the sizes itself.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BarChartModel implements Parcelable {

    public List<String> dateList;
    public List<Long> dateListUnix;
    public List<Integer> shellIncomde;
    public List<Integer> sendGift;
    public List<Integer> watchCount;
    public List<Integer> liveTimes;

    public List<String> getDateList() {
        return dateList;
    }

    public List<Long> getDateListUnix() {
        return dateListUnix;
    }

    public List<Integer> getLiveTimes() {
        return liveTimes;
    }

    public List<Integer> getSendGift() {
        return sendGift;
    }

    public List<Integer> getShellIncomde() {
        return shellIncomde;
    }

    public List<Integer> getWatchCount() {
        return watchCount;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setDateListUnix(List<Long> dateListUnix) {
        this.dateListUnix = dateListUnix;
    }

    public void setLiveTimes(List<Integer> liveTimes) {
        this.liveTimes = liveTimes;
    }

    public void setSendGift(List<Integer> sendGift) {
        this.sendGift = sendGift;
    }

    public void setShellIncomde(List<Integer> shellIncomde) {
        this.shellIncomde = shellIncomde;
    }

    public void setWatchCount(List<Integer> watchCount) {
        this.watchCount = watchCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes dateList with writeStringList; the Parcel constructor reads it back with
        // createStringArrayList at the same position, so any field added here must be added to
        // both methods in the same order.
        dest.writeStringList(this.dateList);
    }

    /**
     * This Parcel constructor is the class's only constructor; there is no no-argument form.
     */
    public BarChartModel(Parcel in) {
        this.dateList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<BarChartModel> CREATOR = new Parcelable.Creator<BarChartModel>() {
        @Override
        public BarChartModel createFromParcel(Parcel source) {
            return new BarChartModel(source);
        }

        @Override
        public BarChartModel[] newArray(int size) {
            return new BarChartModel[size];
        }
    };
}
