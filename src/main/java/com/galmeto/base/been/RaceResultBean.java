package com.galmeto.base.been;

/**
 * Race result sent back to the anchor: the luckParam payload of RaceResultBeanMsg (5402). No
 * caller reads a field of it.
 */
public class RaceResultBean {
}
