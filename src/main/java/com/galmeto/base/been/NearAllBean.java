package com.galmeto.base.been;

/**
 * Response of nearbyList. No caller reads a field of it.
 */
public class NearAllBean {
}
