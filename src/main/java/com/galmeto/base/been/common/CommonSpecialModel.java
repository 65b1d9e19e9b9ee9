/*
 * Response carrying its payload in special; toString prints only that field, not the inherited
 * ones.
 */
package com.galmeto.base.been.common;

public class CommonSpecialModel<T> extends CommonModel {

    public T special;

    @Override
    public String toString() {
        return "CommonParseModel{" +
                "special=" + special +
                '}';
    }
}
