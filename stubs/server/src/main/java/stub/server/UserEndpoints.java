// Backend stand-in for the app (the real backend can't be had here): the user centre (profiles, follows, levels, medals, wallet, blacklist, feedback, account safety).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Home pages, follow/fans lists, the profile edit (form and multipart avatar), level, fans rank and hiding in it,
 * medals, VIP honour, wallet, report and blacklist, feedback, passwords, phone and WeChat binding.
 */
final class UserEndpoints {
    private final Store store;
    private final List<JsonObject> medals = new ArrayList<>();
    final List<String> feedback = new ArrayList<>();

    UserEndpoints(Store store) {
        this.store = store;
        if (store.seed.has("medals")) for (JsonElement e : store.seed.getAsJsonArray("medals")) medals.add(e.getAsJsonObject());
        if (store.seed.has("contributions")) {
            long day = 24 * 3600_000L;
            for (JsonElement e : store.seed.getAsJsonArray("contributions")) {
                JsonArray c = e.getAsJsonArray();
                store.contribute(c.get(0).getAsInt(), c.get(1).getAsInt(), c.get(2).getAsLong(),
                        System.currentTimeMillis() - c.get(3).getAsLong() * day);
            }
        }
    }

    void register(Routes r) {
        r.on("/q100/homepage", this::homePage)
         .on("/q100/myfans", req -> followList(req, true))
         .on("/q100/myconcern", req -> followList(req, false))
         .on("/live/dellblacklist", this::blacklistEdit)
         .on("/live/blacklist", this::blacklist)
         .on("/q100/getMultInfo", this::editInfo)
         .on("/q100/updateUserInfo", this::updateUserInfo)
         .on("/q102/wallet", this::wallet)
         .on("/q100/ulevel", this::level)
         .on("/q101/newguardlist", this::fansRank)
         .on("/v4/qiyu/setHideRank", req -> hideRank(req, true))
         .on("/v4/qiyu/cancelHideRank", req -> hideRank(req, false))
         .on("/q101/achievement", this::achievement)
         .on("/q101/wearmedals", this::wearMedal)
         .on("/q101/newviphonor", this::vipHonor)
         .on("/q101/feedBack", this::feedBack)
         .on("/live/findpasswd", this::changePassword)
         .on("/live/lostpasswd", this::resetPassword)
         .on("/q100/bindMobilePhone", this::bindPhone)
         .on("/q102/uidBindWeiXin", this::bindWeChat);
    }

    /** What settingcenter's UserInfo carries from the user centre: the worn medal and the real-name state. */
    static void addTo(Request req, Store.Account a, JsonObject userInfo) {
        userInfo.addProperty("authStatus", a.realName.isEmpty() ? "3" : "4");
        userInfo.addProperty("authName", a.realName);
        userInfo.addProperty("onuse", a.medal);
        userInfo.getAsJsonObject("medals").addProperty("img", a.medal.isEmpty() ? "" : Views.url(req, "medal_" + a.medal + ".png"));
    }

    private Store.Account user(Request req, String name) {
        return store.byUid(req.param(name));
    }

    /** The birthday (yyyy-MM-dd) the app keeps in "age"; a plain age from the seed is no birthday. */
    private static String birthday(Store.Account a) {
        return a.age.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? a.age : "";
    }

    private Reply homePage(Request req) {
        Store.Account a = user(req, "uid"), viewer = user(req, "muid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("uid", a.uid);
            o.addProperty("nickname", a.nickname);
            o.addProperty("avatar", Views.url(req, a.avatar));
            o.addProperty("sex", a.sex);
            o.addProperty("sign", a.sign);
            o.addProperty("age", birthday(a));
            o.addProperty("level", a.level);
            o.addProperty("vip_level", String.valueOf(a.vip));
            o.addProperty("fans", String.valueOf(a.fans.size()));
            o.addProperty("concern", String.valueOf(a.follows.size()));
            o.addProperty("xanchor", a.anchor ? "1" : "0");
            o.addProperty("isAnchor", a.anchor);
            o.addProperty("isMember", a.vip > 0);
            o.addProperty("is_agent", false);
            o.addProperty("isNoLogin", false);
            o.addProperty("is_check", false);
            o.addProperty("myconcern", viewer != null && viewer.follows.contains(a.uid));
            Store.Room room = null;
            for (Store.Room r : store.liveRooms()) if (r.anchorUid == a.uid) room = r;
            o.addProperty("isLive", room != null);
            if (room != null) o.add("onLiving", Views.liveModel(req, store, room, viewer));
            JsonArray invester = new JsonArray();
            for (long[] c : store.rank(a.uid, 0)) {
                JsonObject i = new JsonObject();
                i.addProperty("avatar", Views.url(req, store.accounts.get((int) c[0]).avatar));
                if (invester.size() < 3) invester.add(i);
            }
            o.add("invester", invester);
        }
        return Reply.ok(o);
    }

    /** CpncernModel list of uid's fans or follows, marked for the viewer (mid); one page holds all. */
    private Reply followList(Request req, boolean fans) {
        Store.Account a = user(req, "uid"), viewer = user(req, "mid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonArray list = new JsonArray();
        synchronized (store) {
            if ("1".equals(req.param("cpi")) || !req.has("cpi")) {
                for (Integer uid : fans ? a.fans : a.follows) {
                    Store.Account u = store.accounts.get(uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", String.valueOf(u.uid));
                    o.addProperty("nickname", u.nickname);
                    o.addProperty("avatar", Views.url(req, u.avatar));
                    o.addProperty("sign", u.sign);
                    o.addProperty("xanchor", u.anchor ? "1" : "0");
                    o.addProperty("vip_level", String.valueOf(u.vip));
                    o.addProperty("level", u.level);
                    boolean followed = viewer != null && viewer.follows.contains(u.uid);
                    o.addProperty("is_concern", followed);
                    o.addProperty("follow", followed);
                    list.add(o);
                }
            }
        }
        return Reply.page(list, -1, list.size());
    }

    private Reply blacklistEdit(Request req) {
        Store.Account a = user(req, "uid"), b = user(req, "buid");
        if (a == null || b == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            boolean has = a.blacklist.contains(b.uid);
            if ("check".equals(req.param("command"))) return store.blocks(b.uid, a.uid) ? Reply.error(4013, "对方已将你拉黑") : Reply.ok();
            if ("add".equals(req.param("command"))) {
                if (has) return Reply.error(4011, "Err_SNS_BlackListAdd_Already_Exist");
                a.blacklist.add(b.uid);
            } else {
                if (!has) return Reply.error(4012, "该用户不在黑名单中");
                a.blacklist.remove((Integer) b.uid);
            }
        }
        return Reply.ok();
    }

    /** BlackListModel{list,inx,seq}: 20 a page from inx; the next inx comes back. */
    private Reply blacklist(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        int inx = req.has("inx") ? Integer.parseInt(req.param("inx")) : 0;
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (int i = inx; i < a.blacklist.size() && i < inx + 20; i++) {
                Store.Account b = store.accounts.get(a.blacklist.get(i));
                JsonObject item = new JsonObject();
                item.addProperty("uid", String.valueOf(b.uid));
                item.addProperty("nickname", b.nickname);
                item.addProperty("avatar", Views.url(req, b.avatar));
                item.addProperty("sex", b.sex);
                item.addProperty("level", b.level);
                list.add(item);
            }
        }
        o.add("list", list);
        o.addProperty("inx", inx + list.size());
        o.addProperty("seq", req.has("seq") ? Long.parseLong(req.param("seq")) : System.currentTimeMillis() / 1000);
        return Reply.ok(o);
    }

    /** EditInfoBean: birthday, sex, the nickname changes left and the review flags. */
    private Reply editInfo(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("id", String.valueOf(a.uid));
            o.addProperty("age", birthday(a));
            o.addProperty("sign", a.sign);
            o.addProperty("sex", a.sex);
            o.addProperty("nickname", a.nickname);
            o.addProperty("avatar", Views.url(req, a.avatar));
            o.addProperty("remain_edit_num", a.nicknameEdits);
            o.addProperty("is_check", false);
            o.addProperty("nickname_check", false);
            o.addProperty("vip_level", String.valueOf(a.vip));
        }
        return Reply.ok(o);
    }

    private static final Pattern PART = Pattern.compile("name=\"(\\w+)\"(; filename=\"[^\"]*\")?\r\n(?:[^\r\n]+\r\n)*\r\n");

    /** Form: the profile fields (a nickname change uses up one of the changes left). Multipart: a new avatar. */
    private Reply updateUserInfo(Request req) {
        String type = req.header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = PART.matcher(req.body);
            String uid = "";
            boolean file = false;
            while (m.find()) {
                if ("uid".equals(m.group(1))) uid = req.body.substring(m.end(), req.body.indexOf("\r\n", m.end()));
                if ("avatar".equals(m.group(1)) && m.group(2) != null) file = true;
            }
            Store.Account a = store.byUid(uid);
            if (a == null) return Reply.error(4004, "用户不存在");
            if (!file) return Reply.error(4001, "请选择头像");
            JsonObject o = new JsonObject();
            synchronized (store) {
                a.avatarUploads++;
                a.avatar = "avatar_" + a.uid + "_" + a.avatarUploads + ".png";
                o.addProperty("avatar", Views.url(req, a.avatar));
            }
            return Reply.ok(o);
        }
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        String nickname = req.param("nickname");
        synchronized (store) {
            if (!nickname.isEmpty() && !nickname.equals(a.nickname)) {
                if (!nickname.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+")
                        || nickname.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 20) {
                    return Reply.error(4001, "昵称不符合要求");
                }
                if (a.nicknameEdits <= 0) return Reply.error(4013, "昵称修改次数已用完");
                a.nicknameEdits--;
                a.nickname = nickname;
            }
            if (req.has("age")) a.age = req.param("age");
            a.sign = req.param("sign");
            if (req.param("sex").matches("[12]")) a.sex = req.param("sex");
            a.constellation = req.param("constellation");
        }
        return Reply.ok();
    }

    private Reply wallet(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("coin_remain", String.valueOf(a.coins));
        }
        return Reply.ok(o);
    }

    /** UserLevelModel: lev, exp, and nextexp = the experience still needed (level n+1 starts at (n+1)*1000). */
    private Reply level(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("lev", a.level);
            o.addProperty("exp", a.exp);
            o.addProperty("nextexp", Math.max(0, (a.level + 1) * 1000L - a.exp));
        }
        return Reply.ok(o);
    }

    private static long since(String type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        if ("week".equals(type)) c.add(Calendar.DAY_OF_MONTH, -6);
        if ("month".equals(type)) c.add(Calendar.DAY_OF_MONTH, -29);
        return c.getTimeInMillis();
    }

    /** The fans contribution rank of anchor uid for the day, week or month; the viewer (mid) learns if they hide in it. */
    private Reply fansRank(Request req) {
        Store.Account a = user(req, "uid"), viewer = user(req, "mid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonArray list = new JsonArray();
        long total = 0;
        synchronized (store) {
            for (long[] c : store.rank(a.uid, since(req.param("type")))) {
                Store.Account u = store.accounts.get((int) c[0]);
                total += c[1];
                if (u.hiddenIn.contains(a.uid)) continue;
                JsonObject o = Views.rankRow(req, u, c[1]);
                o.addProperty("ouid", String.valueOf(a.uid));
                list.add(o);
            }
        }
        JsonObject o = Reply.envelope(200, "ok", list);
        o.addProperty("npi", -1);
        o.addProperty("total", String.valueOf(total));
        o.addProperty("is_set_btn", viewer != null && viewer.hiddenIn.contains(a.uid));
        return Reply.json(o);
    }

    private Reply hideRank(Request req, boolean hide) {
        Store.Account a = user(req, "uid"), anchor = user(req, "auid");
        if (a == null || anchor == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            if (a.vip <= 0) return Reply.error(4014, "成为贵族可隐藏排名");
            a.hiddenIn.remove((Integer) anchor.uid);
            if (hide) a.hiddenIn.add(anchor.uid);
        }
        return Reply.ok();
    }

    /** How far the account is towards a medal of the seed's catalogue: 0 to 1. */
    private double progress(Store.Account a, JsonObject medal) {
        double need = medal.get("need").getAsDouble(), have;
        switch (medal.get("kind").getAsString()) {
            case "vip": have = a.vip; break;
            case "level": have = a.level; break;
            case "fans": have = a.fans.size(); break;
            case "follows": have = a.follows.size(); break;
            case "realname": have = a.realName.isEmpty() ? 0 : 1; break;
            default: have = 0;
        }
        return Math.min(1, have / need);
    }

    private Reply achievement(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonArray items = new JsonArray();
        synchronized (store) {
            for (JsonObject m : medals) {
                JsonObject i = new JsonObject();
                i.addProperty("field", m.get("field").getAsString());
                i.addProperty("medals", m.get("medals").getAsString());
                i.addProperty("img", Views.url(req, "medal_" + m.get("field").getAsString() + ".png"));
                i.addProperty("desctxt", m.get("desctxt").getAsString());
                double p = progress(a, m);
                i.addProperty("process", p >= 1 ? "1" : String.format(java.util.Locale.ROOT, "%.2f", p));
                i.addProperty("new_category", m.get("new_category").getAsString());
                items.add(i);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("onuse", a.medal);
        o.addProperty("onuse_vip_level", "");
        JsonObject wrap = new JsonObject();
        wrap.add("items", items);
        o.add("medalsItems", wrap);
        return Reply.ok(o);
    }

    /** Wears an obtained medal (field) or takes the worn one off ("unweare"). */
    private Reply wearMedal(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        String field = req.param("medals");
        synchronized (store) {
            if ("unweare".equals(field)) {
                a.medal = "";
                return Reply.ok();
            }
            for (JsonObject m : medals) {
                if (m.get("field").getAsString().equals(field)) {
                    if (progress(a, m) < 1) return Reply.error(4015, "尚未获得该勋章");
                    a.medal = field;
                    return Reply.ok();
                }
            }
        }
        return Reply.error(4016, "勋章不存在");
    }

    private Reply vipHonor(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject(), vip = new JsonObject();
        vip.addProperty("vip_level", String.valueOf(a.vip));
        vip.addProperty("expire_time", "");
        o.add("vip", vip);
        o.add("honor", vip);
        o.addProperty("keep", "0");
        o.addProperty("rechargeMoney", "0");
        return Reply.ok(o);
    }

    private Reply feedBack(Request req) {
        Store.Account a = user(req, "uid");
        if (a == null) return Reply.error(4004, "用户不存在");
        if (req.param("content").isEmpty()) return Reply.error(4001, "反馈内容不能为空");
        synchronized (this) {
            feedback.add(a.uid + ": " + req.param("content"));
        }
        Main.log("feedback from " + a.uid + ": " + req.param("content"));
        return Reply.ok();
    }

    /** uid is what the user typed: account name, phone or uid. */
    private Reply changePassword(Request req) {
        Store.Account a = store.byLogin(req.param("uid"));
        if (a == null) return Reply.error(4004, "账号不存在");
        String old = req.param("oldpasswd"), pwd = req.param("newpasswd");
        synchronized (store) {
            if (a.password.isEmpty() || !a.password.equals(old)) return Reply.error(4005, "原密码错误");
            if (pwd.length() < 8) return Reply.error(4017, "密码必须大于8位");
            a.password = pwd;
            store.endSession(a);
        }
        return Reply.ok();
    }

    private Reply resetPassword(Request req) {
        String phone = req.param("cellphone"), pwd = req.param("password");
        Store.Account a = store.byPhone(phone);
        if (a == null) return Reply.error(4004, "该手机号未注册");
        if (pwd.length() < 8) return Reply.error(4017, "密码必须大于8位");
        if (!store.checkSms(req.param("cid"), phone, req.param("code"))) return Reply.error(4002, "验证码错误或已过期");
        synchronized (store) {
            a.password = pwd;
            store.endSession(a);
        }
        return Reply.ok();
    }

    private Reply bindPhone(Request req) {
        Store.Account a = user(req, "uid");
        String phone = req.param("cellphone");
        if (a == null) return Reply.error(4004, "用户不存在");
        if (!LoginEndpoints.isPhone(phone)) return Reply.error(4001, "手机号码格式不正确");
        Store.Account other = store.byPhone(phone);
        if (other != null && other != a) return Reply.error(4018, "该手机号已绑定其他账号");
        if (!store.checkSms(req.param("smsid"), phone, req.param("code"))) return Reply.error(4002, "验证码错误或已过期");
        synchronized (store) {
            a.cellphone = phone;
        }
        return Reply.ok();
    }

    private Reply bindWeChat(Request req) {
        Store.Account a = user(req, "uid");
        String unionid = req.param("token");
        if (a == null) return Reply.error(4004, "用户不存在");
        if (unionid.isEmpty()) return Reply.error(4008, "微信授权失败");
        Store.Account other = store.byUnionid(unionid);
        if (other != null && other != a) return Reply.error(4019, "该微信已绑定其他账号");
        synchronized (store) {
            a.unionid = unionid;
        }
        return Reply.ok();
    }
}
