/*
 * Response whose payload is a list; hasData is true only when that list is non-null and holds at
 * least one item.
 */
package com.galmeto.base.been.common;

import java.util.List;

public class CommonListResult<T> extends CommonModel {

    public List<T> data;

    public boolean hasData() {
        if (data != null && data.size() > 0) {
            return true;
        }
        return false;
    }
}
