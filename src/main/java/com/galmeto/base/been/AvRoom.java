/*
 * Holds a single audio-video room id string with its getter and setter.
 */
package com.galmeto.base.been;

public class AvRoom {

    public String avRoomId;

    public String getAvRoomId() {
        return avRoomId;
    }

    public void setAvRoomId(String roomid) {
        this.avRoomId = roomid;
    }
}
