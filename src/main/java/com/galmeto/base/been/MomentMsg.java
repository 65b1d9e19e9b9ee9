/*
 * Holds a message record made entirely of strings and turns its posi code into display text.
 * getShowMsg puts nickname before a fixed phrase chosen by posi. getShowMsgHtmlnoNick gives text
 * without the nickname: comments for posi "3" and "5", and an HTML font snippet built around
 * grab_name for "4". Any posi outside "1" to "5" makes both methods return an empty string.
 */
package com.galmeto.base.been;

public class MomentMsg {

    public String ouid;
    public String comments;
    public String type;
    public String nickname;
    public String avatar;
    public String id;
    public String grab_nb;
    public String is_read;
    public String grab_id;
    public String grab_name;
    public String uid;
    public String content;
    public String init_time;
    public String mine_type;
    public String time_desc;
    /**
     * posi starts as "" so the two display methods can call equals on a new object without a null
     * check. After setPosi(null), both methods throw NullPointerException.
     */
    public String posi = "";
    public String authid;

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrab_nb() {
        return grab_nb;
    }

    public void setGrab_nb(String grab_nb) {
        this.grab_nb = grab_nb;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getGrab_id() {
        return grab_id;
    }

    public void setGrab_id(String grab_id) {
        this.grab_id = grab_id;
    }

    public String getGrab_name() {
        return grab_name;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInit_time() {
        return init_time;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public String getMine_type() {
        return mine_type;
    }

    public void setMine_type(String mine_type) {
        this.mine_type = mine_type;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public String getPosi() {
        return posi;
    }

    public void setPosi(String posi) {
        this.posi = posi;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    /**
     * Compares posi with "1" through "5" in turn and appends the matching phrase to nickname. For
     * example, posi "3" with nickname "A" returns "A" followed by the phrase for 3. If nickname is
     * null, the result starts with the text "null", and an unmatched posi returns "".
     */
    public String getShowMsg() {
        if (posi.equals("1")) {
            return nickname + "赞了你的评论";
        } else if (posi.equals("2")) {
            return nickname + "赞了你的作品";
        } else if (posi.equals("3")) {
            return nickname + "评论了你的作品";
        } else if (posi.equals("4")) {
            return nickname + "打赏了你的作品";
        }else if (posi.equals("5")) {
            return nickname + "回复了你";
        }
        return "";
    }


    /**
     * Uses the same codes but leaves out the nickname. Codes "3" and "5" share one branch and
     * return comments as is, which may be null. Code "4" wraps a count of one and grab_name in a
     * font tag meant for HTML rendering, so grab_name "X" gives text containing "1个X".
     */
    public String getShowMsgHtmlnoNick() {
        if (posi.equals("1")) {
            return "赞了你的评论";
        } else if (posi.equals("2")) {
            return "赞了你的作品";
        } else if (posi.equals("3") || posi.equals("5")) {
            return comments;
        } else if (posi.equals("4")) {
            return "送了 <font color='#F3455B'> 1个" + grab_name + "</font> 给你";
        }
        return "";
    }



}
