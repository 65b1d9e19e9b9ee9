package com.galmeto.base.been;

/**
 * Invite payload of the active-room and mic-room invite messages (actions 5100 and 5300),
 * carried as JSON in talkParam. No caller reads a field of it.
 */
public class ActiveInviteBean {
}
