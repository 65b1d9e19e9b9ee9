package com.galmeto.base.been;

/**
 * Payload of NormalReplaceKingRank (normal_replaceKingRank). newKing and removeKing are strings of
 * anchor uids that the room tests with contains(hostUid).
 */
public class ReplaceKingRank {
    public String newKing;
    public String removeKing;

    public String getNewKing() {
        return newKing;
    }

    public void setNewKing(String newKing) {
        this.newKing = newKing;
    }

    public String getRemoveKing() {
        return removeKing;
    }

    public void setRemoveKing(String removeKing) {
        this.removeKing = removeKing;
    }
}
