/*
 * Plain data holder filled from a medal response: the worn medal's id and VIP level, plus a nested
 * list of every medal. Every field is public and also has a getter and setter, and only the
 * client-side isOnWeared flag is meant to be changed after parsing.
 */
package com.galmeto.base.been;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's medals: the one worn (onuse, for VIP medals with onuse_vip_level) and every medal with its progress.
 */
public class AchievementModel {
    public String onuse;
    public String onuse_vip_level;
    /**
     * Null unless set; a parse with no medal data leaves it null.
     */
    public MedalsItemsBean medalsItems;

    public String getOnuse() {
        return onuse;
    }

    public void setOnuse(String onuse) {
        this.onuse = onuse;
    }

    public String getOnuse_vip_level() {
        return onuse_vip_level;
    }

    public void setOnuse_vip_level(String onuse_vip_level) {
        this.onuse_vip_level = onuse_vip_level;
    }

    public MedalsItemsBean getMedalsItems() {
        return medalsItems;
    }

    public void setMedalsItems(MedalsItemsBean medalsItems) {
        this.medalsItems = medalsItems;
    }

    public static class MedalsItemsBean {
        /**
         * Starts empty so a fresh bean can be looped over without a null check; setItems(null) or
         * a parsed null removes that guarantee.
         */
        public List<ItemsBean> items = new ArrayList<>();

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One medal. process is the progress as a fraction ("1" when obtained); new_category is the page key
         * ("0" VIP, "1" user, "2" anchor, "3" activity, "4" special). isOnWeared is set on the client.
         */
        public static class ItemsBean {
            public String field;
            public String medals;
            public String img;
            public String desctxt;
            /**
             * A string fraction, so "0.25" means a quarter of the way and the default "0" means no
             * progress.
             */
            public String process = "0";
            /**
             * Compared as strings, for example "2" for an anchor medal.
             */
            public String new_category;
            /**
             * Nothing here derives it from onuse, so it stays false until the client sets it.
             */
            public boolean isOnWeared;

            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public String getMedals() {
                return medals;
            }

            public void setMedals(String medals) {
                this.medals = medals;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDesctxt() {
                return desctxt;
            }

            public void setDesctxt(String desctxt) {
                this.desctxt = desctxt;
            }

            public String getProcess() {
                return process;
            }

            public void setProcess(String process) {
                this.process = process;
            }

            public String getNew_category() {
                return new_category;
            }

            public void setNew_category(String new_category) {
                this.new_category = new_category;
            }

            public boolean isOnWeared() {
                return isOnWeared;
            }

            /**
             * The setter drops the "is" prefix, so it pairs with isOnWeared() as a standard
             * boolean property.
             */
            public void setOnWeared(boolean isOnWeared) {
                this.isOnWeared = isOnWeared;
            }
        }
    }
}
