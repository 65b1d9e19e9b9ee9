package com.galmeto.base.been;

/**
 * One entry of the homeText response. No caller reads a field of it.
 */
public class HomeTextBean {
}
