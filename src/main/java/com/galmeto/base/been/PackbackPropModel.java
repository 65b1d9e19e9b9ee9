/*
 * Prop item model whose natural order, compareTo, ranks items by their optional RucksackGrabBeen.
 * Items whose is_intensify is "1" come first. Other items holding a RucksackGrabBeen come next,
 * and items without one come last; within each of the first two groups grab_price runs high to
 * low. RucksackGrabBeen is Parcelable, written and read field by field in one fixed order.
 */
package com.galmeto.base.been;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PackbackPropModel implements Comparable<PackbackPropModel> {


    /**
     * Starts at 0; it takes no part in toString or compareTo.
     */
    public int selectNum=0;

    public String prid;
    public String cateid;
    public String prop;
    public String img;
    public String linkurl;
    public String desctxt;
    /**
     * num is an int here but a String in RucksackGrabBeen, so the two counts can't be compared
     * without parsing.
     */
    public int num;
    public String newer;
    public String pid;
    public RucksackGrabBeen rucksackGrab;

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getDesctxt() {
        return desctxt;
    }

    public void setDesctxt(String desctxt) {
        this.desctxt = desctxt;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getNewer() {
        return newer;
    }

    public void setNewer(String newer) {
        this.newer = newer;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPrid() {
        return prid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public RucksackGrabBeen getRucksackGrab() {
        return rucksackGrab;
    }

    public void setRucksackGrab(RucksackGrabBeen rucksackGrab) {
        this.rucksackGrab = rucksackGrab;
    }

    @Override
    public String toString() {
        // num is wrapped in quotes like the String fields even though it is an int; selectNum and
        // rucksackGrab are not printed.
        return "PackbackPropModel{" +
                "prid='" + prid + '\'' +
                ", cateid='" + cateid + '\'' +
                ", prop='" + prop + '\'' +
                ", img='" + img + '\'' +
                ", linkurl='" + linkurl + '\'' +
                ", desctxt='" + desctxt + '\'' +
                ", num='" + num + '\'' +
                ", newer='" + newer + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull PackbackPropModel o) {
        // Precondition: whenever rucksackGrab is non-null, its is_intensify must be non-null,
        // because equals is called on it directly; only the exact text "1" counts as flagged.
        if (this.getRucksackGrab() != null && this.getRucksackGrab().getIs_intensify().equals("1")) {
            // When both items are flagged, the larger grab_price sorts first. Example: this has
            // "50" and o has "80", giving 80 - 50 = 30, which is positive, so this goes after o.
            // grab_price must parse as a decimal int or Integer.parseInt throws
            // NumberFormatException.
            if (o.getRucksackGrab() != null && o.getRucksackGrab().getIs_intensify().equals("1")) {
                //都是强振的道具
                return Integer.parseInt(o.getRucksackGrab().grab_price) - Integer.parseInt(this.getRucksackGrab().grab_price);
            }else {
                // Only this item is flagged, so it goes ahead of o.
                return -1;
            }
        }else {
            // This item is not flagged, so a flagged o goes ahead. Otherwise, two unflagged items
            // that both hold a RucksackGrabBeen are ordered by grab_price from high to low, the
            // same way as flagged ones.
            if (o.getRucksackGrab() != null && o.getRucksackGrab().getIs_intensify().equals("1")) {
                return 1;
            }else {
                //都是非强振道具
                if (this.getRucksackGrab() != null && o.getRucksackGrab() != null) {
                    //都是礼物道具
                    return Integer.parseInt(o.getRucksackGrab().grab_price) - Integer.parseInt(this.getRucksackGrab().grab_price);
                }else {
                    // At most one side holds a RucksackGrabBeen here, and the one that holds it
                    // comes first.
                    if (this.getRucksackGrab() != null) {
                        return -1;
                    }else {
                        // Neither item holds a RucksackGrabBeen, so they compare as equal.
                        return o.getRucksackGrab() == null ? 0 : 1;
                    }
                }
            }
        }
    }

    /**
     * The Parcel constructor must read the same fields in the same order that writeToParcel writes
     * them, running from grab_name to num. A new field must be added at the same position in both.
     */
    public static class RucksackGrabBeen implements Parcelable {

        public String grab_name;
        public String grab_price;
        public String img;
        public String grab_id;
        public String category;
        public String svga;
        public String is_luck;
        public String is_intensify;
        public String num;
        public String cid;

        /**
         * Because this is the only declared constructor, there is no no-argument form; new
         * instances need a Parcel.
         */
        public RucksackGrabBeen(Parcel in) {
            grab_name = in.readString();
            grab_price = in.readString();
            img = in.readString();
            grab_id = in.readString();
            category = in.readString();
            svga = in.readString();
            is_luck = in.readString();
            is_intensify = in.readString();
            num = in.readString();
        }


        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public String getGrab_price() {
            return grab_price;
        }

        public void setGrab_price(String grab_price) {
            this.grab_price = grab_price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIs_intensify() {
            return is_intensify;
        }

        public void setIs_intensify(String is_intensify) {
            this.is_intensify = is_intensify;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public void setIs_luck(String is_luck) {
            this.is_luck = is_luck;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(grab_name);
            dest.writeString(grab_price);
            dest.writeString(img);
            dest.writeString(grab_id);
            dest.writeString(category);
            dest.writeString(svga);
            dest.writeString(is_luck);
            dest.writeString(is_intensify);
            dest.writeString(num);

        }

        /**
         * Returning 0 declares that the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds instances through this static CREATOR: createFromParcel hands the
         * Parcel to the reading constructor, and newArray only allocates a null-filled array.
         */
        public static final Creator<RucksackGrabBeen> CREATOR = new Creator<RucksackGrabBeen>() {
            @Override
            public RucksackGrabBeen createFromParcel(Parcel in) {
                return new RucksackGrabBeen(in);
            }

            @Override
            public RucksackGrabBeen[] newArray(int size) {
                return new RucksackGrabBeen[size];
            }
        };
    }

}
