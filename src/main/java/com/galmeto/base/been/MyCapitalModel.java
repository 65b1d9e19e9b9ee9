package com.galmeto.base.been;

/**
 * Response of mycapital. No caller reads a field of it.
 */
public class MyCapitalModel {
}
