package com.galmeto.base.been;

/**
 * Command (talk) list of a room: returned by talkList and startlive, and the payload of
 * TalkListChangeImMsg (5108). No caller reads a field of it.
 */
public class AllTaskBean {
}
