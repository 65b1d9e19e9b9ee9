package com.fenrinor.gift.page;

/** Makes a fling in a gift page's grid settle on a whole page. */
public class PagerGridSnapHelper extends com.sobot.chat.widget.horizontalgridpage.PagerGridSnapHelper {
}
