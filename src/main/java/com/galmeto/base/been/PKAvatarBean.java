package com.galmeto.base.been;

/**
 * One entry of PKUidDataBean.topUid. No caller reads a field of it.
 */
public class PKAvatarBean {
}
