/*
 * Pairs a text error code and message with a payload of type T; nothing sets defaults.
 */
package com.galmeto.base.been.common;

public class CommonErrorInfo<T> {

    public String errorInfo;
    public String errorCode;
    public T data;

}
