/*
 * Splits task entries into two lists, dailyTask and onceTask, which both hold the same nested
 * DailyTaskBean type and are null until assigned. Each bean carries a target, a completion count,
 * a status, a description, award text, an image, and experience and coin strings. Only the nested
 * bean implements Serializable, so single entries can be serialized without the wrapper.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

public class DailyTask {
    /**
     * The getters return these list references as stored, so a caller that modifies a returned
     * list changes this object's list.
     */
    public List<DailyTaskBean> dailyTask;
    public List<DailyTaskBean> onceTask;

    public List<DailyTaskBean> getDailyTask() {
        return dailyTask;
    }

    public void setDailyTask(List<DailyTaskBean> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public List<DailyTaskBean> getOnceTask() {
        return onceTask;
    }

    public void setOnceTask(List<DailyTaskBean> onceTask) {
        this.onceTask = onceTask;
    }

    /**
     * Static nested, so a bean can be created and passed around without a DailyTask instance.
     */
    public static class DailyTaskBean implements Serializable {

        public int target;
        public String type;
        /**
         * Both reward strings start empty instead of null, so getAddexp and getAddcoin return ""
         * for beans built without them.
         */
        public String addexp = "";
        public String addcoin = "";

        public String getAddcoin() {
            return addcoin;
        }

        public void setAddcoin(String addcoin) {
            this.addcoin = addcoin;
        }

        public String getAddexp() {
            return addexp;
        }

        public void setAddexp(String addexp) {
            this.addexp = addexp;
        }

        public String flag;
        /**
         * Stored as a long while target is an int, so comparing the two widens target to long.
         */
        public long complete;
        public String desc;
        public String award;
        /**
         * is_time_span defaults to false and status defaults to 0 until they are set.
         */
        public boolean is_time_span;
        public int status;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String image;

        public int getTarget() {
            return target;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public long getComplete() {
            return complete;
        }

        public void setComplete(long complete) {
            this.complete = complete;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public boolean isIs_time_span() {
            return is_time_span;
        }

        public void setIs_time_span(boolean is_time_span) {
            this.is_time_span = is_time_span;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
