package com.fenrinor.asbroom;

/**
 * Callbacks of the room manager. Every callback has an empty default, so a monitor overrides only
 * what it needs. The order for one room is: onRoomSessionChanged, onRoomJoining, then onRoomJoined
 * or onRoomJoinFail; later onRoomLeaving, onRoomLeft and onRoomStatusReset, or onRoomClosed when
 * the host ends the live. onRoomManagerRelease comes once when the room screen goes away.
 */
public interface RoomStatusMonitor {

    /** The current session was replaced, for example by swiping to another room; may be null. */
    default void onRoomSessionChanged(RoomSession roomSession) {
    }

    default void onRoomJoining(RoomSession roomSession) {
    }

    default void onRoomJoined(RoomSession roomSession) {
    }

    /** Joining the room's IM group failed with the IM error code. */
    default void onRoomJoinFail(int code, RoomSession roomSession) {
    }

    default void onRoomLeaving(RoomSession roomSession) {
    }

    default void onRoomLeft(RoomSession roomSession) {
    }

    /** The host closed the live, or the room's group was dissolved. */
    default void onRoomClosed(RoomSession roomSession) {
    }

    /** The room window was shrunk to a floating window. */
    default void onRoomMinimized() {
    }

    default void onRoomStatusReset() {
    }

    /** The room manager drops all monitors; a monitor releases what it holds here. */
    default void onRoomManagerRelease() {
    }
}
