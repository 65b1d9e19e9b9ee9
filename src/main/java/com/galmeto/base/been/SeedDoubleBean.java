/*
 * Pairs a user id with one content item made of an image, a name and a count. The outer class
 * reaches that item through content.
 */
package com.galmeto.base.been;

public class SeedDoubleBean {

    /**
     * Stays null until setContent runs, so callers should check for null before reading image,
     * name or num.
     */
    public ContentBean content;
    public int uid;

    public ContentBean getContent() {
        return content;
    }

    public int getUid() {
        return uid;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Static nested class, so it can be built without an outer instance.
     */
    public static class ContentBean {

        public String image;
        public String name;
        public int num;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
