package com.galmeto.base.been;

/**
 * Response of luckView. No caller reads a field of it.
 */
public class RaceBean {
}
