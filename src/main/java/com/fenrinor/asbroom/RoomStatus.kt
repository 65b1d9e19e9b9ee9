package com.fenrinor.asbroom

/**
 * Where the room manager stands: no room, inside a room, or the room shrunk to a small window.
 */
enum class RoomStatus {
    status_default,
    status_in_Room,
    status_min_window
}
