/*
 * Pairs a list of items of any type T with a last_id string, so one wrapper can carry many
 * different item types.
 */
package com.galmeto.base.been;

import java.util.List;

public class LastIdModel<T> {

    public String last_id;
    public List<T> list;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }


}
