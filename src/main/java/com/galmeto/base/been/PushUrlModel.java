package com.galmeto.base.been;

/**
 * Response of mypushurl. No caller reads a field of it.
 */
public class PushUrlModel {
}
