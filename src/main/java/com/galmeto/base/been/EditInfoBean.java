/*
 * Carries profile data: text fields such as id, age, sign, avatar, nickname, sex, vip_level, voice
 * and voice_time, three boolean check flags, a remaining edit count, and a nested LevelBean with
 * three ints. Every value is a public field with a getter and setter, and nothing is computed or
 * validated. Any range or format rules must therefore be applied by the code that fills or reads
 * the object.
 */
package com.galmeto.base.been;

public class EditInfoBean {

    public String id;
    /**
     * age and voice_time are strings, so numeric use needs parsing first, and Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    public String age;
    public String sign;
    /**
     * An int that defaults to 0; no method decrements it or checks it against zero.
     */
    public int remain_edit_num;
    public String avatar;
    public String nickname;
    public String sex;
    /**
     * is_check, nickname_check and voice_check all default to false.
     */
    public boolean is_check;
    public String vip_level;
    public boolean nickname_check;
    public String voice;
    public String voice_time;
    public boolean voice_check;
    public String last_guards_month;
    /**
     * Null until set, so calling getLevel().getExp() on a fresh object throws
     * NullPointerException.
     */
    public LevelBean level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getRemain_edit_num() {
        return remain_edit_num;
    }

    public void setRemain_edit_num(int remain_edit_num) {
        this.remain_edit_num = remain_edit_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public boolean isNickname_check() {
        return nickname_check;
    }

    public void setNickname_check(boolean nickname_check) {
        this.nickname_check = nickname_check;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public boolean isVoice_check() {
        return voice_check;
    }

    public void setVoice_check(boolean voice_check) {
        this.voice_check = voice_check;
    }

    public String getLast_guards_month() {
        return last_guards_month;
    }

    public void setLast_guards_month(String last_guards_month) {
        this.last_guards_month = last_guards_month;
    }

    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    /**
     * Static nested, so it can be built on its own. exp, nextexp and lev are ints that default to
     * 0, and nothing enforces any relation between exp and nextexp, such as exp staying below
     * nextexp.
     */
    public static class LevelBean {

        public int exp;
        public int nextexp;
        public int lev;

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }
    }
}
