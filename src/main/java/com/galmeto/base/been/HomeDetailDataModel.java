/*
 * Gathers six statistic sections, each held by its own nested bean: live time, watching, chat
 * users, follow users, gift senders and live income. Four sections (watch, chat, follow, gift)
 * share a title string and a help list of strings. The live-time bean has a title but no help
 * list, and the income bean has neither. The outer class implements Parcelable through CREATOR,
 * which hands each parcel to the Parcel constructor, and every accessor reads or replaces a
 * reference without copying.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeDetailDataModel implements Parcelable {

    /**
     * Every section stays null until it is set, so readers need a null check before reaching into
     * any nested bean.
     */
    public LiveDataBean live_data;

    public WatchDataBean watch_data;

    public ChatUserDataBean chat_user_data;

    public FollowUserDataBean follow_user_data;

    public SendGiftDataBean send_gift_data;

    public LiveIncomeDataBean live_income_data;

    /**
     * This is the only constructor declared, so the class has no no-argument constructor and every
     * instance needs a Parcel argument.
     */
    public HomeDetailDataModel(Parcel in) {
    }

    /**
     * Android's Parcelable contract looks for a public static final field named CREATOR, so
     * renaming or removing it breaks unparcelling of this type.
     */
    public static final Creator<HomeDetailDataModel> CREATOR = new Creator<HomeDetailDataModel>() {
        @Override
        public HomeDetailDataModel createFromParcel(Parcel in) {
            return new HomeDetailDataModel(in);
        }

        @Override
        public HomeDetailDataModel[] newArray(int size) {
            return new HomeDetailDataModel[size];
        }
    };

    public LiveDataBean getLive_data() {
        return live_data;
    }

    public WatchDataBean getWatch_data() {
        return watch_data;
    }

    public ChatUserDataBean getChat_user_data() {
        return chat_user_data;
    }

    public FollowUserDataBean getFollow_user_data() {
        return follow_user_data;
    }

    public SendGiftDataBean getSend_gift_data() {
        return send_gift_data;
    }

    public LiveIncomeDataBean getLive_income_data() {
        return live_income_data;
    }

    public void setLive_data(LiveDataBean live_data) {
        this.live_data = live_data;
    }

    public void setWatch_data(WatchDataBean watch_data) {
        this.watch_data = watch_data;
    }

    public void setChat_user_data(ChatUserDataBean chat_user_data) {
        this.chat_user_data = chat_user_data;
    }

    public void setFollow_user_data(FollowUserDataBean follow_user_data) {
        this.follow_user_data = follow_user_data;
    }

    public void setSend_gift_data(SendGiftDataBean send_gift_data) {
        this.send_gift_data = send_gift_data;
    }

    public void setLive_income_data(LiveIncomeDataBean live_income_data) {
        this.live_income_data = live_income_data;
    }

    @Override
    public int describeContents() {
        // A value of 0 marks the content as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {

    }

    /**
     * All four values are Strings, so any sum, comparison or average over them needs parsing
     * first.
     */
    public static class LiveDataBean {
        public String title;
        public String diff_average_live_time;
        public String sys_average_live_time;
        public String total_live_time;

        public String getTitle() {
            return title;
        }

        public String getDiff_average_live_time() {
            return diff_average_live_time;
        }

        public String getSys_average_live_time() {
            return sys_average_live_time;
        }

        public String getTotal_live_time() {
            return total_live_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDiff_average_live_time(String diff_average_live_time) {
            this.diff_average_live_time = diff_average_live_time;
        }

        public void setSys_average_live_time(String sys_average_live_time) {
            this.sys_average_live_time = sys_average_live_time;
        }

        public void setTotal_live_time(String total_live_time) {
            this.total_live_time = total_live_time;
        }
    }

    public static class WatchDataBean {
        public String title;
        public String wathc_user_index;
        /**
         * The help list is stored and returned by reference, so a caller that edits the list
         * returned by getHelp changes this bean.
         */
        public List<String> help;

        public String getTitle() {
            return title;
        }

        public String getWathc_user_index() {
            return wathc_user_index;
        }

        public List<String> getHelp() {
            return help;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWathc_user_index(String wathc_user_index) {
            this.wathc_user_index = wathc_user_index;
        }

        public void setHelp(List<String> help) {
            this.help = help;
        }
    }

    public static class ChatUserDataBean {
        public String title;
        public String chat_user;
        /**
         * This is an int while chat_user is a String, so comparing them needs parsing first: a
         * chat_user of "12" against avg_chat_user 10 takes Integer.parseInt("12") before the
         * check. When unset, it reads 0, which looks the same as a real zero.
         */
        public int avg_chat_user;
        public List<String> help;

        public String getTitle() {
            return title;
        }

        public String getChat_user() {
            return chat_user;
        }

        public int getAvg_chat_user() {
            return avg_chat_user;
        }

        public List<String> getHelp() {
            return help;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChat_user(String chat_user) {
            this.chat_user = chat_user;
        }

        public void setAvg_chat_user(int avg_chat_user) {
            this.avg_chat_user = avg_chat_user;
        }

        public void setHelp(List<String> help) {
            this.help = help;
        }
    }

    /**
     * Same shape as ChatUserDataBean, a String count next to an int average plus a help list.
     * There is no shared supertype, so code handling both must treat them as separate types.
     */
    public static class FollowUserDataBean {
        public String title;
        public String follow_user;
        public int avg_follow_user;
        public List<String> help;

        public String getTitle() {
            return title;
        }

        public String getFollow_user() {
            return follow_user;
        }

        public int getAvg_follow_user() {
            return avg_follow_user;
        }

        public List<String> getHelp() {
            return help;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFollow_user(String follow_user) {
            this.follow_user = follow_user;
        }

        public void setAvg_follow_user(int avg_follow_user) {
            this.avg_follow_user = avg_follow_user;
        }

        public void setHelp(List<String> help) {
            this.help = help;
        }
    }

    /**
     * Again a title, a String count, an int average and a help list; avg_send_gift reads 0 when
     * unset.
     */
    public static class SendGiftDataBean {
        public String title;
        public String send_gift_user;
        public int avg_send_gift;
        public List<String> help;

        public String getTitle() {
            return title;
        }

        public String getSend_gift_user() {
            return send_gift_user;
        }

        public int getAvg_send_gift() {
            return avg_send_gift;
        }

        public List<String> getHelp() {
            return help;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSend_gift_user(String send_gift_user) {
            this.send_gift_user = send_gift_user;
        }

        public void setAvg_send_gift(int avg_send_gift) {
            this.avg_send_gift = avg_send_gift;
        }

        public void setHelp(List<String> help) {
            this.help = help;
        }
    }

    /**
     * The only section with neither a title nor a help list; all five values are Strings, so
     * numeric work on them needs parsing first.
     */
    public static class LiveIncomeDataBean {
        public String avg_total_income;
        public String total_income_index;
        public String top_gain_shell;
        public String current_month_top_gain_shell;
        public String total_income;

        public String getAvg_total_income() {
            return avg_total_income;
        }

        public String getTotal_income_index() {
            return total_income_index;
        }

        public String getTop_gain_shell() {
            return top_gain_shell;
        }

        public String getCurrent_month_top_gain_shell() {
            return current_month_top_gain_shell;
        }

        public String getTotal_income() {
            return total_income;
        }

        public void setAvg_total_income(String avg_total_income) {
            this.avg_total_income = avg_total_income;
        }

        public void setTotal_income_index(String total_income_index) {
            this.total_income_index = total_income_index;
        }

        public void setTop_gain_shell(String top_gain_shell) {
            this.top_gain_shell = top_gain_shell;
        }

        public void setCurrent_month_top_gain_shell(String current_month_top_gain_shell) {
            this.current_month_top_gain_shell = current_month_top_gain_shell;
        }

        public void setTotal_income(String total_income) {
            this.total_income = total_income;
        }
    }
}
