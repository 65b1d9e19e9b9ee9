/*
 * Parcelable container for sign-in data: a StatusBean and a list of ItemsBean rows, each of which
 * is Serializable. CREATOR rebuilds an instance by handing the Parcel to the one constructor, so
 * every instance is made from a Parcel.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SignList implements Parcelable {

        /**
         * Stays null until setStatus runs, so check for null before reading keepOn or todaySignIn.
         */
        public StatusBean status;
        public List<ItemsBean> items;

    /**
     * This is the only declared constructor, so Java adds no no-argument constructor and every
     * caller must supply a Parcel.
     */
    public SignList(Parcel in) {
    }


        public List<ItemsBean> getItems() {
            return items;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

    /**
     * Returning 0 means the parcelled contents hold no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static class ItemsBean implements Serializable{

            public String coins;
            /**
             * Stored as a string, so a numeric use such as finding a day needs parsing; for
             * example, "7" gives 7.
             */
            public String days;

            public String getCoins() {
                return coins;
            }

            public String getDays() {
                return days;
            }

            public void setCoins(String coins) {
                this.coins = coins;
            }

            public void setDays(String days) {
                this.days = days;
            }
    }

    public static class StatusBean implements Serializable{

        /**
         * A String kept next to a boolean; todaySignIn defaults to false until set.
         */
        public String keepOn;
        public boolean todaySignIn;

        public String getKeepOn() {
            return keepOn;
        }

        public boolean isTodaySignIn() {
            return todaySignIn;
        }

        public void setKeepOn(String keepOn) {
            this.keepOn = keepOn;
        }

        public void setTodaySignIn(boolean todaySignIn) {
            this.todaySignIn = todaySignIn;
        }
    }


    /**
     * The platform finds this public static field by the name CREATOR when unparcelling, so
     * renaming it breaks reading SignList from a Parcel.
     */
    public static final Parcelable.Creator<SignList> CREATOR = new Parcelable.Creator<SignList>() {
        @Override
        public SignList createFromParcel(Parcel source) {
            return new SignList(source);
        }

        @Override
        public SignList[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills in.
            return new SignList[size];
        }
    };

}
