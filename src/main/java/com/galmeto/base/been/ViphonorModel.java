/*
 * Holds a user's current honor and VIP status together with the full tables of honor and VIP
 * tiers. The top object carries two status records of the same shape (HonorBeanX and VipBeanX), a
 * ViphonorBean with per-tier HonorBean and VipBean lists, and a few loose strings. Levels, money
 * amounts, prices and times are all kept as String, so any comparison or arithmetic needs the
 * caller to parse them. Every type implements Serializable, so the tree can go through Java
 * serialization as long as the lists it holds are serializable too.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder with no logic; fields are public and start null, so an absent part of the
 * payload stays null rather than empty.
 */
public class ViphonorModel implements Serializable {

    /**
     * Current honor status; same four text fields as vip, but in its own class.
     */
    public HonorBeanX honor;
    public String next;
    public VipBeanX vip;
    /**
     * Tier tables; either list inside may be null when the payload omits it.
     */
    public ViphonorBean viphonor;
    /**
     * Amount kept as raw text; nothing here checks that it is numeric.
     */
    public String rechargeMoney;
    public String keep;

    /**
     * Accessors add no checks or copies; because the fields are public, reading or writing them
     * directly has the same effect.
     */
    public HonorBeanX getHonor() {
        return honor;
    }

    public void setHonor(HonorBeanX honor) {
        this.honor = honor;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public VipBeanX getVip() {
        return vip;
    }

    public void setVip(VipBeanX vip) {
        this.vip = vip;
    }

    public ViphonorBean getViphonor() {
        return viphonor;
    }

    public void setViphonor(ViphonorBean viphonor) {
        this.viphonor = viphonor;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getKeep() {
        return keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    /**
     * Field-for-field identical to VipBeanX, but the two are unrelated types, so turning one into
     * the other means copying each field.
     */
    public static class HonorBeanX implements Serializable {

        public String vip_level;
        public String more_money;
        public String expire_time;
        public String honor;

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getMore_money() {
            return more_money;
        }

        public void setMore_money(String more_money) {
            this.more_money = more_money;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }
    }

    /**
     * Status record for VIP, shaped like HonorBeanX; expire_time and more_money are text and are
     * not parsed here.
     */
    public static class VipBeanX implements Serializable {

        public String vip_level;
        public String more_money;
        public String expire_time;
        public String honor;

        public String getVip_level() {
            return vip_level;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        public String getMore_money() {
            return more_money;
        }

        public void setMore_money(String more_money) {
            this.more_money = more_money;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }
    }

    /**
     * Wraps the two tier lists; the lists are stored as given, so changes to them after set are
     * visible through get.
     */
    public static class ViphonorBean implements Serializable {
        public List<HonorBean> honor;
        public List<VipBean> vip;

        public List<HonorBean> getHonor() {
            return honor;
        }

        public void setHonor(List<HonorBean> honor) {
            this.honor = honor;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        public void setVip(List<VipBean> vip) {
            this.vip = vip;
        }

        /**
         * One honor tier row; base_recharge and more_recharge are text, and img and onimg hold two
         * separate image values.
         */
        public static class HonorBean implements Serializable {

            public String more_recharge;
            public String onimg;
            public String level;
            public String img;
            public String honor;
            public String base_recharge;

            public String getMore_recharge() {
                return more_recharge;
            }

            public void setMore_recharge(String more_recharge) {
                this.more_recharge = more_recharge;
            }

            public String getOnimg() {
                return onimg;
            }

            public void setOnimg(String onimg) {
                this.onimg = onimg;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getHonor() {
                return honor;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public String getBase_recharge() {
                return base_recharge;
            }

            public void setBase_recharge(String base_recharge) {
                this.base_recharge = base_recharge;
            }
        }

        /**
         * One VIP tier row with a separate text price for each of three terms, plus level and
         * image values like HonorBean.
         */
        public static class VipBean implements Serializable {

            public String semi_annually_price;
            public String annually_price;
            public String quarterly_price;
            public String onimg;
            public String level;
            public String img;
            public String honor;

            public String getSemi_annually_price() {
                return semi_annually_price;
            }

            public void setSemi_annually_price(String semi_annually_price) {
                this.semi_annually_price = semi_annually_price;
            }

            public String getAnnually_price() {
                return annually_price;
            }

            public void setAnnually_price(String annually_price) {
                this.annually_price = annually_price;
            }

            public String getQuarterly_price() {
                return quarterly_price;
            }

            public void setQuarterly_price(String quarterly_price) {
                this.quarterly_price = quarterly_price;
            }

            public String getOnimg() {
                return onimg;
            }

            public void setOnimg(String onimg) {
                this.onimg = onimg;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getHonor() {
                return honor;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }
        }
    }
}
