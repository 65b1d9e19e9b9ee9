package com.fenrinor.asbroom;

/**
 * One live room as the room layer sees it: who hosts it, which IM group carries its messages and
 * where its stream is pulled from or pushed to.
 */
public interface RoomSession {

    String getHostUid();

    String getImGroupId();

    String getImGroupName();

    int getMeUid();

    String getPullUri();

    String getPushUri();

    String getRoomCoverImg();

    String getRoomId();

    /**
     * Viewers join the host's existing group; only a session that opens a new room creates one.
     */
    default boolean isNeedCreateImGroup() {
        return false;
    }
}
