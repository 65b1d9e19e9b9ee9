package com.galmeto.base.been;

/**
 * Response of getFirstChangeConfig; it only travels to the caller's callback and no field is
 * read.
 */
public class FirstChangeConfig {
}
