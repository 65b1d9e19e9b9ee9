package com.fenrinor.asbroom

/**
 * The current user's role in the room.
 */
enum class RoleType {
    Type_room_visitor,
    type_room_owner
}
