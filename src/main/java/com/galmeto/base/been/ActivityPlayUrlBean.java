package com.galmeto.base.been;

/**
 * One play address of an activity room: a list of these is the getActivityPlayUrl response and
 * the payload of the play-url messages (5101, 5301). No caller reads a field of it.
 */
public class ActivityPlayUrlBean {
}
