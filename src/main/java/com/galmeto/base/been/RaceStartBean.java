package com.galmeto.base.been;

/**
 * Race published by the anchor: the luckDexctxt response and the luckParam payload of
 * RaceStartBeanMsg (5401). No caller reads a field of it.
 */
public class RaceStartBean {
}
