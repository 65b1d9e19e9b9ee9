/*
 * Pairs one MomentBean with an isAnchor flag. MomentBean keeps seven text values: content, id,
 * mine_type, nickname, path, topic_name and uid. Every field is public and may be read or set
 * directly or through the accessors. All strings start null and isAnchor starts false until
 * something assigns them.
 */
package com.galmeto.base.been;

public class LastMomentBean {

    public MomentBean moment;
    public boolean isAnchor;

    public MomentBean getMoment() {
        return moment;
    }

    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }

    /**
     * The getter is named isIsAnchor because the boolean field is itself called isAnchor. The
     * matching setter is setIsAnchor.
     */
    public boolean isIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * A static nested class, so it can be created without an outer LastMomentBean. Every field is
     * a String with no parsing or checks.
     */
    public static class MomentBean {
        public String content;
        public String id;
        public String mine_type;
        public String nickname;
        public String path;
        public String topic_name;
        public String uid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMine_type() {
            return mine_type;
        }

        /**
         * The parameter is named type, but it is stored in mine_type.
         */
        public void setMine_type(String type) {
            this.mine_type = type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
