/*
 * Holds a user's account profile as public fields with accessors, and implements Parcelable so
 * Android can pass it between components. writeToParcel writes the fields in one fixed order, the
 * Parcel constructor reads them back in that same order, and CREATOR calls that constructor. It
 * also implements UidProvide by returning uid from getUserId. found, vip and medals are not part
 * of the parcel, so a copy rebuilt from a parcel has them null. isManager reads none of this
 * object's fields; it asks UserInfoManager.INSTANCE for the current LoginModel.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galmeto.base.helper.UidProvide;
import com.galmeto.base.helper.UserInfoManager;

import java.util.List;

public class UserInfo implements Parcelable,UidProvide {
    /**
     * uid is a String here and is also the value getUserId returns for UidProvide.
     */
    public String uid;
    public String nickname;
    public String sign;
    public String avatar;
    public String sex;
    public String fans;
    public String concern;
    public int level;
    public String coin;
    public String shell;
    public String cellphone;
    public String xanchor;
    public int user_type;
    public String authStatus;
    public String authName;
    public String familyname;
    public boolean noBaseSalary;
    public String guard_tag;
    public boolean isGetHonorCoin;
    public boolean isUidBindWeiXin;
    public String onuse;
    public List<String> invester;
    /**
     * Starts as an empty string, but the Parcel constructor then overwrites it with whatever was
     * written, which is null if null was written.
     */
    public String adorable = "";
    public String showGrowfund;
    public boolean isCompleteGrowfund;
    public String groupFundUrl;
    public String status;
    public boolean isMember;
    public boolean is_good_number;
    public String memberImg;

    /**
     * found, vip and medals are not written by writeToParcel, so an instance made by the Parcel
     * constructor has all three null.
     */
    public FoundBean found;

    public VipBean vip;

    public MedalsBean medals;

    public String getAdorable() {
        return adorable;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public boolean isCompleteGrowfund() {
        return isCompleteGrowfund;
    }

    public void setCompleteGrowfund(boolean completeGrowfund) {
        isCompleteGrowfund = completeGrowfund;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getGroupFundUrl() {
        return groupFundUrl;
    }

    public void setGroupFundUrl(String groupFundUrl) {
        this.groupFundUrl = groupFundUrl;
    }

    public String getGuard_tag() {
        return guard_tag;
    }

    public void setGuard_tag(String guard_tag) {
        this.guard_tag = guard_tag;
    }

    public List<String> getInvester() {
        return invester;
    }

    public void setInvester(List<String> invester) {
        this.invester = invester;
    }

    public boolean isGetHonorCoin() {
        return isGetHonorCoin;
    }

    public void setGetHonorCoin(boolean getHonorCoin) {
        isGetHonorCoin = getHonorCoin;
    }

    public boolean isUidBindWeiXin() {
        return isUidBindWeiXin;
    }

    public void setUidBindWeiXin(boolean uidBindWeiXin) {
        isUidBindWeiXin = uidBindWeiXin;
    }

    /**
     * Second accessor pair for the same isUidBindWeiXin field as isUidBindWeiXin and
     * setUidBindWeiXin above; both pairs read and write one value.
     */
    public boolean isIsUidBindWeiXin() {
        return isUidBindWeiXin;
    }

    public void setIsUidBindWeiXin(boolean isUidBindWeiXin) {
        this.isUidBindWeiXin = isUidBindWeiXin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isNoBaseSalary() {
        return noBaseSalary;
    }

    public void setNoBaseSalary(boolean noBaseSalary) {
        this.noBaseSalary = noBaseSalary;
    }

    public String getOnuse() {
        return onuse;
    }

    public void setOnuse(String onuse) {
        this.onuse = onuse;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns the same uid field as getUid, so it gives null when uid was never set or was
     * parcelled as null.
     */
    @Override
    public String getUserId() {
        return uid;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public FoundBean getFound() {
        return found;
    }

    public void setFound(FoundBean found) {
        this.found = found;
    }

    public VipBean getVip() {
        return vip;
    }

    public void setVip(VipBean vip) {
        this.vip = vip;
    }

    public MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(MedalsBean medals) {
        this.medals = medals;
    }

    /**
     * These three start false and are parcelled last, after memberImg, in this order. The
     * constructor and writeToParcel must keep them at the end and in the same order.
     */
    public boolean isOrgLeader=false;
    public boolean isFamLeader=false;
    public boolean is_signer=false;

    public boolean isOrgLeader() {
        return isOrgLeader;
    }

    public boolean isFamLeader() {
        return isFamLeader;
    }

    public void setOrgLeader(boolean orgLeader) {
        isOrgLeader = orgLeader;
    }

    public void setFamLeader(boolean famLeader) {
        isFamLeader = famLeader;
    }

    public boolean isIs_signer() {
        return is_signer;
    }

    public void setIs_signer(boolean is_signer) {
        this.is_signer = is_signer;
    }

    /**
     * Holds the display fields reached through found. Its field declarations sit below the
     * accessors, which Java allows.
     */
    public static class FoundBean {
        public String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isSwitchX() {
            return switchX;
        }

        public void setSwitchX(boolean switchX) {
            this.switchX = switchX;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String icon;
        public String img;
        /**
         * switch is a Java keyword, so the field is named switchX, and Gson's SerializedName maps
         * it to the JSON key "switch" when reading and writing.
         */
        @SerializedName("switch")
        public boolean switchX;
        public String title;
        public String url;
    }

    public static class VipBean {
        public String img;
        public String onimg;
        public String level="0";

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

        /**
         * Falls back to "0" when level is null or empty, as checked by TextUtils.isEmpty. For
         * example, after setLevel(null) or setLevel("") this getter returns "0", while the field
         * itself holds null or "". Reading the public level field directly skips this fallback.
         */
        public String getLevel() {
            if (TextUtils.isEmpty(level)){
                return "0";
            }
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    /**
     * Holds two String image fields, both null until set.
     */
    public static class MedalsBean {
        public String img;
        public String onimg;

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
    }

    /**
     * Asks the shared UserInfoManager.INSTANCE for its LoginModel instead of reading this
     * instance, so every UserInfo gives the same answer at a given moment. When no LoginModel is
     * stored it returns false rather than throwing.
     */
    public boolean isManager() {
        LoginModel loginModel = UserInfoManager.INSTANCE.getLoginModel();
        if (loginModel == null) {
            return false;
        }
        return loginModel.isIsmanager();
    }

    public boolean isIs_good_number() {
        return is_good_number;
    }

    public void setIs_good_number(boolean is_good_number) {
        this.is_good_number = is_good_number;
    }

    public boolean isMember() {
        return isMember;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    /**
     * The only declared constructor, so new UserInfo() does not compile without adding one. It
     * reads values in exactly the order writeToParcel writes them. A Parcel has no field tags, so
     * adding, removing or reordering a read without the matching write shifts every later value.
     * Any nonzero byte reads as true.
     */
    public UserInfo(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        sign = in.readString();
        avatar = in.readString();
        sex = in.readString();
        fans = in.readString();
        concern = in.readString();
        level = in.readInt();
        coin = in.readString();
        shell = in.readString();
        cellphone = in.readString();
        xanchor = in.readString();
        user_type = in.readInt();
        authStatus = in.readString();
        authName = in.readString();
        familyname = in.readString();
        noBaseSalary = in.readByte() != 0;
        guard_tag = in.readString();
        isGetHonorCoin = in.readByte() != 0;
        isUidBindWeiXin = in.readByte() != 0;
        onuse = in.readString();
        // Pairs with writeStringList below and builds a new ArrayList; a null list written there
        // comes back null here.
        invester = in.createStringArrayList();
        adorable = in.readString();
        showGrowfund = in.readString();
        isCompleteGrowfund = in.readByte() != 0;
        groupFundUrl = in.readString();
        status = in.readString();
        isMember = in.readByte() != 0;
        is_good_number = in.readByte() != 0;
        memberImg = in.readString();
        isOrgLeader = in.readByte()!=0;
        isFamLeader = in.readByte()!=0;
        is_signer = in.readByte()!=0;
    }

    /**
     * Mirrors the constructor's order: each boolean is written as the byte 1 or 0, level and
     * user_type use writeInt, and invester uses writeStringList. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(sign);
        dest.writeString(avatar);
        dest.writeString(sex);
        dest.writeString(fans);
        dest.writeString(concern);
        dest.writeInt(level);
        dest.writeString(coin);
        dest.writeString(shell);
        dest.writeString(cellphone);
        dest.writeString(xanchor);
        dest.writeInt(user_type);
        dest.writeString(authStatus);
        dest.writeString(authName);
        dest.writeString(familyname);
        dest.writeByte((byte) (noBaseSalary ? 1 : 0));
        dest.writeString(guard_tag);
        dest.writeByte((byte) (isGetHonorCoin ? 1 : 0));
        dest.writeByte((byte) (isUidBindWeiXin ? 1 : 0));
        dest.writeString(onuse);
        dest.writeStringList(invester);
        dest.writeString(adorable);
        dest.writeString(showGrowfund);
        dest.writeByte((byte) (isCompleteGrowfund ? 1 : 0));
        dest.writeString(groupFundUrl);
        dest.writeString(status);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeByte((byte) (is_good_number ? 1 : 0));
        dest.writeString(memberImg);
        dest.writeByte((byte)(isOrgLeader?1:0));
        dest.writeByte((byte)(isFamLeader?1:0));
        dest.writeByte((byte)(is_signer?1:0));
    }

    /**
     * Returns 0, meaning the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild UserInfo objects from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
