package com.galmeto.base.been;

public class ApplyMemberModel {

    public int uid;
    public String nickname;
    public long init_time;
    public String avatar;
    public int level;


    public int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Equality rests on uid alone. Anything that is not an ApplyMemberModel falls back to identity
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApplyMemberModel) {
            return this.uid == ((ApplyMemberModel) obj).uid;
        }
        return super.equals(obj);
    }
}
