// Stand-in for the Tencent IM SDK (legacy v4 API): joining and leaving groups through the transport
// (not the real library).
package com.tencent.imsdk;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Joins the group; group messages sent afterwards are delivered. 10013 when already a member. */
    public void applyJoinGroup(final String groupId, final String reason, TIMCallBack cb) {
        run(cb, new GroupOp() {
            @Override
            public ImTransport.Result<Void> run(ImTransport t, String user, String session) {
                return t.joinGroup(user, session, groupId, reason);
            }
        });
    }

    /** Leaves the group. 10010 for an unknown group, 10007 when not a member. */
    public void quitGroup(final String groupId, TIMCallBack cb) {
        run(cb, new GroupOp() {
            @Override
            public ImTransport.Result<Void> run(ImTransport t, String user, String session) {
                return t.quitGroup(user, session, groupId);
            }
        });
    }

    private interface GroupOp {
        ImTransport.Result<Void> run(ImTransport t, String user, String session);
    }

    private static void run(final TIMCallBack cb, final GroupOp op) {
        final TIMManager m = TIMManager.getInstance();
        final String[] s = m.session();
        if (s == null) {
            m.postError(cb, ImTransport.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final ImTransport t = m.getTransport();
        m.call(new TIMManager.Op<Void>() {
            @Override
            public ImTransport.Result<Void> run() {
                return op.run(t, s[0], s[1]);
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
}
