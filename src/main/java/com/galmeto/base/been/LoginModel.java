/*
 * Carries a user's account data: a numeric uid, token, sig, profile strings, several boolean
 * flags, and nested LevelBean and MedalsBean records. It gives out the uid as text through
 * UidProvide and sig through ImSignProvide. Code written against those interfaces can then read
 * identity without depending on this type. Gson binds fields by their own names, except newX,
 * which is bound to the key new.
 */
package com.galmeto.base.been;

import com.google.gson.annotations.SerializedName;
import com.galmeto.base.helper.ImSignProvide;
import com.galmeto.base.helper.UidProvide;

import org.jetbrains.annotations.NotNull;

public class LoginModel implements UidProvide, ImSignProvide {

    public String age;
    public String avatar;
    public String cellphone;
    public boolean ismanager;
    public boolean isrecharge;
    public String sex;
    public String sig;
    public String token;
    public String utype;
    public MedalsBean medals;
    public boolean xAnchor;
    public LevelBean level;
    public boolean isluckydraw;
    public String room_show_newshell;
    public boolean isOpenAdolescent;
    /**
     * uid is an int, so getUserId turns it into text. A uid that was never set stays 0 and gives
     * "0".
     */
    public int uid;

    /**
     * The incoming key is new, a Java keyword, so the field is named newX and this annotation
     * tells Gson which key to bind.
     */
    @SerializedName("new")
    public boolean newX;

    public boolean isIsrecharge() {
        return isrecharge;
    }

    public boolean isXAnchor() {
        return xAnchor;
    }

    public void setXAnchor(boolean xAnchor) {
        this.xAnchor = xAnchor;
    }

    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    /**
     * Level data. exp is a long while nextexp is an int, so any comparison between them widens
     * nextexp to long.
     */
    public static class LevelBean {
        public long exp;
        public int lev;
        public int nextexp;

        public long getExp() {
            return exp;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    public void setIsrecharge(boolean isrecharge) {
        this.isrecharge = isrecharge;
    }

    public boolean isIsluckydraw() {
        return isluckydraw;
    }

    public void setIsluckydraw(boolean isluckydraw) {
        this.isluckydraw = isluckydraw;
    }

    /**
     * The getter and setter drop the is prefix, so JavaBeans-style tools see a property named
     * openAdolescent.
     */
    public boolean isOpenAdolescent() {
        return isOpenAdolescent;
    }

    public void setOpenAdolescent(boolean openAdolescent) {
        isOpenAdolescent = openAdolescent;
    }

    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getRoom_show_newshell() {
        return room_show_newshell;
    }

    public void setRoom_show_newshell(String room_show_newshell) {
        this.room_show_newshell = room_show_newshell;
    }

    public boolean isNewX() {
        return newX;
    }

    public void setNewX(boolean newX) {
        this.newX = newX;
    }

    /**
     * Medal data: img, onimg and onuse are strings, watch is an int, and cjMedals and hasGrabs are
     * booleans that start false.
     */
    public static class MedalsBean {
        public String img;
        public String onimg;
        public String onuse;
        public int watch;
        public boolean cjMedals;
        public boolean hasGrabs;

        public boolean isHasGrabs() {
            return hasGrabs;
        }

        public void setHasGrabs(boolean hasGrabs) {
            this.hasGrabs = hasGrabs;
        }

        public boolean isCjMedals() {
            return cjMedals;
        }

        public void setCjMedals(boolean cjMedals) {
            this.cjMedals = cjMedals;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOnimg() {
            return onimg;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public String getOnuse() {
            return onuse;
        }

        public void setOnuse(String onuse) {
            this.onuse = onuse;
        }

        public int getWatch() {
            return watch;
        }

        public void setWatch(int watch) {
            this.watch = watch;
        }
    }

    /**
     * Turns uid into decimal text by string concatenation, e.g. uid 1024 gives "1024". This is the
     * value UidProvide exposes.
     */
    @NotNull
    @Override
    public String getUserId() {
        return uid + "";
    }

    /**
     * Returns sig unchanged as the value ImSignProvide exposes; no copy or check happens here.
     */
    @NotNull
    @Override
    public String provideImSign() {
        return sig;
    }
}
