/*
 * Looks up user profiles through the Tencent IM friendship manager and keeps them in a
 * soft-reference cache keyed by user id, so repeat lookups skip the network until memory pressure
 * clears entries. getUserProfile checks the cache first; on a miss it fetches one profile, builds
 * a UserinfoBean that includes the custom "Onuse" field, stores it, then calls back. The cache map
 * is static and shared by all instances, and every constructor call replaces it with a fresh empty
 * map. Other helpers read or edit the logged-in user's own profile and move avatar URLs onto
 * another host.
 */
package com.galmeto.base;

import com.quararen.logger.LogUtil;
import com.galmeto.base.been.UserinfoBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCUserInfoMgr {

    /**
     * Created during class initialization, so the constructor has set up userCache before any
     * static method reads it.
     */
    public static TCUserInfoMgr instance = new TCUserInfoMgr();
    public String TAG = TCUserInfoMgr.class.getName();
    /**
     * 用户头像昵称缓存
     */
    public static Map<String, SoftReference<UserinfoBean>> userCache;

    public TCUserInfoMgr() {
        // Replaces the shared static map, so building another instance discards every cached
        // entry.
        userCache = new HashMap<>();
    }

    public static TCUserInfoMgr getInstance() {
        return instance;
    }

    /**
     * 获取用户信息，先从本地缓存获取，获取不到再从网络获取
     */
    public static void getUserProfile(String userId, TIMValueCallBack<UserinfoBean> callback) {
        //先从本地缓存获取
        SoftReference<UserinfoBean> userBeanReference = userCache.get(userId);
        // An entry whose soft reference has been cleared counts as a miss and falls through to the
        // network fetch.
        if (userBeanReference != null && userBeanReference.get() != null) {
            LogUtil.debug("im--缓存获取用户信息 ");
            if (null != callback) {
                callback.onSuccess(userBeanReference.get());
            }
            return;
        }

        //获取不到再从网络获取
        List<String> users = Collections.singletonList(userId);
        // Only one id is requested, so only the first profile in the result is used; the result
        // arrives later through the anonymous callback.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // With a null callback nothing is cached, even when the fetch succeeds, because
                // the put is inside this check.
                if (null != callback) {
                    if (!timUserProfiles.isEmpty()) {
                        TIMUserProfile timUserProfile = timUserProfiles.get(0);
                        String faceUrl = timUserProfile.getFaceUrl();
                        String onuse = "";
                        if (timUserProfile.getCustomInfo() != null) {
                            // The custom field bytes are decoded with the platform default
                            // charset; a missing map or key leaves onuse empty.
                            byte[] bytes = timUserProfile.getCustomInfo().get("Onuse");
                            if (bytes != null) {
                                onuse = new String(bytes);
                            }
                        }
                        LogUtil.debug("im--获取用户信息 " + timUserProfile.getNickName() + " --- " + timUserProfile.getIdentifier());

                        UserinfoBean user = new UserinfoBean(timUserProfile.getIdentifier(), faceUrl, timUserProfile.getNickName(),onuse);
                        // Cached under the requested userId, not under the identifier returned in
                        // the profile.
                        userCache.put(userId, new SoftReference<>(user));
                        callback.onSuccess(user);
                    } else {
                        // An empty result list is reported to the caller as error code -1.
                        callback.onError(-1, "UsersProfile fetch error");
                        LogUtil.error("getUsersProfile failed:timUserProfiles.isEmpty()");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.error("getUsersProfile failed: " + i + " desc" + s);
                if (null != callback) {
                    callback.onError(i, s);
                }
            }
        });
    }

    public static String replaceFaceUrl(String orginUrl, String newUrl) {
        if (orginUrl.startsWith("http")) {
            //去掉域名
            int index = orginUrl.indexOf("com/");
            if (index < 0) {
                return orginUrl;
            }
            orginUrl = orginUrl.substring(index + "com/".length());
            return newUrl + "/" + orginUrl;
        } else if (orginUrl.startsWith("/")) {
            return newUrl + orginUrl;
        } else {
            return orginUrl;
        }
    }

    /**
     * Passes the SDK's self-profile result or error straight to callBack; with a null callBack the
     * request still runs but no one is told.
     */
    public void asyncSelfUserInfo(TIMValueCallBack<TIMUserProfile> callBack) {
        //获取登陆用户自己的信息资料
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                if (null != callBack) {
                    callBack.onSuccess(timUserProfile);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (null != callBack) {
                    callBack.onError(code, desc);
                }
            }
        });
    }

    /**
     * Reads only the cache and never the network; returns null on a miss or on a cleared
     * reference.
     */
    public UserinfoBean getUserCacha(String identifier) {

        SoftReference<UserinfoBean> userInfo = userCache.get(identifier);
        if (userInfo != null && userInfo.get() != null) {
            return userInfo.get();
        }
        return null;
    }

    /**
     * Only non-null arguments go into the request, so a null leaves that field out; success and
     * failure are both ignored.
     */
    public void modifySelfProfile(String nickname, String imageUrl) {
        HashMap<String, Object> profile = new HashMap<>();
        if (nickname != null) {
            profile.put("Tag_Profile_IM_Nick", nickname); //设置昵称
        }
        if (imageUrl != null) {
            profile.put("Tag_Profile_IM_Image", imageUrl);       //设置头像URL
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 存储用户信息到本地缓存
     */
    public void putUserCacha(String userId, SoftReference<UserinfoBean> userBeanReference) {
        // Stores the caller's reference as given and replaces any entry for the same id.
        userCache.put(userId, userBeanReference);
    }

}
