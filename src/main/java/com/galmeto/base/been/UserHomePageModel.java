/*
 * Holds the data for a user's home page as public mutable fields with matching getters and
 * setters. It also has four nested holder types: MomentBean (which contains ListBean), OnimgBean,
 * InvesterBean and OrganizeInfoBean. Every getter returns its field and every setter overwrites
 * it, with no checks or conversions. The public fields and the accessors are therefore two views
 * of one state, and a direct field write is seen by the next getter call. Unset Strings and
 * objects stay null, ints 0 and booleans false, except familyname and familyLevel, which start as
 * empty strings.
 */
package com.galmeto.base.been;

import java.util.List;

public class UserHomePageModel {

    /**
     * uid is an int here, while MomentBean.ListBean.uid is a String, so comparing them needs a
     * conversion. photo_num and video_num are stored apart from the photo and video lists, and
     * nothing here keeps them equal to the list sizes.
     */
    public int uid, photo_num, video_num;
    /**
     * Counts and amounts such as fans, concern, coin, shell and age are held as Strings, so
     * callers must parse them before any arithmetic and handle null when they were never set.
     */
    public String nickname, avatar, sex, sign, constellation,
            consume, coin, shell, age, xanchor,
            rename, online_status, all_activity, today_activity,
            vip_level, fans, concern, cordtimes, popularity, voice;

    /**
     * level is an int, unlike vip_level above and OrganizeInfoBean.level, which are both Strings.
     */
    public int voice_check,level;
    public boolean is_organize_auth;

    /**
     * onimg is null until set, so code that reads its fields must check it first.
     */
    public OnimgBean onimg;

    /**
     * All of these start false. isLive is stored separately from onLiving, so a true isLive does
     * not by itself mean onLiving is non-null.
     */
    public boolean
            isAnchor, isNoLogin, is_good_number, myconcern, is_check,isMember,is_agent,isLive;

    public LiveModel onLiving;

    /**
     * The wildcard element type means readers get Object elements and must cast them, and
     * setLiveRecord accepts a list of any element type.
     */
    public List<?> liveRecord;

    public MomentBean moment;
    /**
     * The setters store the list reference they are given, not a copy, so later changes the caller
     * makes to that list show through getPhoto and getVideo.
     */
    public List<PhotoOrVideoBeen> photo, video;

    /**
     * organizeInfo and invester are null until set, like every object field here that has no
     * initialiser.
     */
    public OrganizeInfoBean organizeInfo;

    public List<InvesterBean> invester;

    /**
     * Reads voice_time, which is declared further down; Java lets a method use a field declared
     * later in the class body.
     */
    public int getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(int voice_time) {
        this.voice_time = voice_time;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * voice_check is an int kept next to the String voice; no method here checks or links the two
     * values.
     */
    public int getVoice_check() {
        return voice_check;
    }

    public void setVoice_check(int voice_check) {
        this.voice_check = voice_check;
    }

    public int voice_time;

    /**
     * The empty-string initialisers make getFamilyname and getFamilyLevel return "" rather than
     * null when nothing was set, but a setter call with null still makes them return null.
     */
    public String familyname="";
    public String familyLevel="";

    public String getFamilyLevel() {
        return familyLevel;
    }

    public void setFamilyLevel(String familyLevel) {
        this.familyLevel = familyLevel;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * The getter name repeats the is prefix of the field, as isIsLive, isIs_check and others below
     * do, so bean-style name matching sees the property as isAnchor.
     */
    public boolean isIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Shares its name with the field it returns, which Java allows, and pairs with setNoLogin
     * rather than a setIsNoLogin.
     */
    public boolean isNoLogin() {
        return isNoLogin;
    }

    public void setNoLogin(boolean isNoLogin) {
        this.isNoLogin = isNoLogin;
    }

    public int getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(int photo_num) {
        this.photo_num = photo_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public List<PhotoOrVideoBeen> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PhotoOrVideoBeen> photo) {
        this.photo = photo;
    }

    public List<PhotoOrVideoBeen> getVideo() {
        return video;
    }

    public void setVideo(List<PhotoOrVideoBeen> video) {
        this.video = video;
    }

    public LiveModel getOnLiving() {
        return onLiving;
    }

    public void setOnLiving(LiveModel onLiving) {
        this.onLiving = onLiving;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public List<InvesterBean> getInvester() {
        return invester;
    }

    public void setInvester(List<InvesterBean> invester) {
        this.invester = invester;
    }

    public OnimgBean getOnimg() {
        return onimg;
    }

    public void setOnimg(OnimgBean onimg) {
        this.onimg = onimg;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public List<?> getLiveRecord() {
        return liveRecord;
    }

    public void setLiveRecord(List<?> liveRecord) {
        this.liveRecord = liveRecord;
    }

    public MomentBean getMoment() {
        return moment;
    }

    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public boolean isIs_organize_auth() {
        return is_organize_auth;
    }

    public void setIs_organize_auth(boolean is_organize_auth) {
        this.is_organize_auth = is_organize_auth;
    }


    /**
     * Pairs a count with a list of ListBean entries. count is set independently of list, so it can
     * differ from list.size(), and list is null until set.
     */
    public static class MomentBean {

        public int count;
        public List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field here, including uid and size, is a String, so any numeric use needs parsing
         * first.
         */
        public static class ListBean {
            public String id;
            public String mine_type;
            public String uid;
            public String path;
            public String size;
            public String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMine_type() {
                return mine_type;
            }

            public void setMine_type(String mine_type) {
                this.mine_type = mine_type;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }


    /**
     * Holds three String fields, each null until set, with no defaults.
     */
    public static class OnimgBean {

        public String vip;

        public String onMedalImg;
        public String medals;

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getOnMedalImg() {
            return onMedalImg;
        }

        public void setOnMedalImg(String onMedalImg) {
            this.onMedalImg = onMedalImg;
        }

        public String getMedals() {
            return medals;
        }

        public void setMedals(String medals) {
            this.medals = medals;
        }
    }

    public boolean isMyconcern() {
        return myconcern;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public OrganizeInfoBean getOrganizeInfo() {
        return organizeInfo;
    }

    public void setOrganizeInfo(OrganizeInfoBean organizeInfo) {
        this.organizeInfo = organizeInfo;
    }

    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isIs_agent() {
        return is_agent;
    }

    public void setIs_agent(boolean is_agent) {
        this.is_agent = is_agent;
    }

    /**
     * Carries only an avatar String. The outer class keeps a List of these in invester, whereas
     * UserInfo.invester is a List of plain Strings.
     */
    public static class InvesterBean {
        public String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Both name and level are Strings; this level is separate from the outer int level.
     */
    public static class OrganizeInfoBean {
        public String name;
        public String level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * all_activity and today_activity are independent Strings; nothing here derives one from the
     * other.
     */
    public String getAll_activity() {
        return all_activity;
    }

    public void setAll_activity(String all_activity) {
        this.all_activity = all_activity;
    }

    public String getToday_activity() {
        return today_activity;
    }

    public void setToday_activity(String today_activity) {
        this.today_activity = today_activity;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getCordtimes() {
        return cordtimes;
    }

    public void setCordtimes(String cordtimes) {
        this.cordtimes = cordtimes;
    }

    /**
     * Returns the stored String unchanged, null when unset; no numeric conversion happens here.
     */
    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }
}
