package com.galmeto.base.been;

/**
 * Response of sendPKRequest. No caller reads a field of it.
 */
public class PkRequestBean {
}
