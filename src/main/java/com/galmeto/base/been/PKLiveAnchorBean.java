package com.galmeto.base.been;

/**
 * An anchor that can be invited to PK (randCanPKLiveAnchor and the PK anchor lists). No caller
 * reads a field of it.
 */
public class PKLiveAnchorBean {
}
