package com.galmeto.base.been;

/**
 * Response of getAddress. No caller reads a field of it.
 */
public class AddressBean {
}
