package com.galmeto.base.been;

/**
 * Response of getOrganizeUserType. No caller reads a field of it.
 */
public class OrganizeUserTypeBean {
}
