// Stand-in for the Tencent IM SDK (legacy v4 API): user profiles, kept by the transport (not the real library).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile reads and edits go to the transport through TIMManager.call once a session exists, and
 * each transport profile becomes a TIMUserProfile whose null nick name and face URL are turned
 * into empty strings.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Profiles in the order asked; forceUpdate is accepted for compatibility (profiles are always fetched). */
    public void getUsersProfile(final List<String> identifiers, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s == null) {
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            m.postError(cb, ImTransport.ERR_INVALID_PARAMETERS, "no identifiers");
            return;
        }
        final List<String> ids = new ArrayList<>(identifiers);
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<List<ImTransport.Profile>>() {
            @Override
            public ImTransport.Result<List<ImTransport.Profile>> run() {
                return t.getProfiles(s[0], s[1], ids);
            }
        }, new TIMManager.Done<List<ImTransport.Profile>>() {
            @Override
            public void done(ImTransport.Result<List<ImTransport.Profile>> r) {
                if (cb == null) {
                    return;
                }
                if (!r.isOk()) {
                    cb.onError(r.code, r.desc);
                    return;
                }
                List<TIMUserProfile> out = new ArrayList<>();
                for (ImTransport.Profile p : r.value) {
                    out.add(toProfile(p));
                }
                cb.onSuccess(out);
            }
        });
    }

    /** 0 when the request was started, ERR_SDK_NOT_LOGGED_IN (also passed to cb) when logged out. */
    public int getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.getInstance().postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return ImTransport.ERR_SDK_NOT_LOGGED_IN;
        }
        List<String> ids = new ArrayList<>();
        ids.add(user);
        getUsersProfile(ids, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (cb != null) {
                    cb.onSuccess(profiles.get(0));
                }
            }
        });
        return 0;
    }

    /**
     * Keys: TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, TIM_PROFILE_TYPE_KEY_FACEURL (String) and
     * TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX + name (String or byte[]); any other key fails with 6017.
     */
    public void modifySelfProfile(HashMap<String, Object> profile, final TIMCallBack cb) {
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s == null) {
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (profile == null || profile.isEmpty()) {
            m.postError(cb, ImTransport.ERR_INVALID_PARAMETERS, "nothing to modify");
            return;
        }
        final Map<String, Object> fields = new HashMap<>(profile);
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<Void>() {
            @Override
            public ImTransport.Result<Void> run() {
                return t.setProfile(s[0], s[1], fields);
            }
        }, new TIMManager.Done<Void>() {
            @Override
            public void done(ImTransport.Result<Void> r) {
                if (cb == null) {
                    return;
                }
                if (r.isOk()) {
                    cb.onSuccess();
                } else {
                    cb.onError(r.code, r.desc);
                }
            }
        });
    }

    private static TIMUserProfile toProfile(ImTransport.Profile p) {
        TIMUserProfile u = new TIMUserProfile();
        u.setIdentifier(p.identifier);
        u.nickName = p.nickName == null ? "" : p.nickName;
        u.faceUrl = p.faceUrl == null ? "" : p.faceUrl;
        if (p.custom != null) {
            u.customInfo.putAll(p.custom);
        }
        return u;
    }
}
