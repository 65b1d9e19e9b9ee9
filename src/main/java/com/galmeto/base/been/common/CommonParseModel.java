/*
 * Response carrying a single payload of type T; toString prints only data, not the inherited
 * fields.
 */
package com.galmeto.base.been.common;

public class CommonParseModel<T> extends CommonModel {
    public T data;

    @Override
    public String toString() {
        return "CommonParseModel{" +
                "data=" + data +
                '}';
    }
}
