package com.galmeto.base.helper.im.bean;

/**
 * A message that can be shown as a one-line tip in the chat list.
 */
public interface TipsMessageAdapter {

    /**
     * The tip text, or null when the message shows no tip.
     */
    CharSequence getShowTips();
}
