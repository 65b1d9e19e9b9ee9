package com.galmeto.base.been;

/**
 * Response of refreshState. No caller reads a field of it.
 */
public class RoomState {
}
