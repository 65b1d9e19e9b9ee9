/*
 * Wraps a list of MomentModel items.
 */
package com.galmeto.base.been;

import java.util.List;

public class SingMomentModel {

    /**
     * Null until set, so check it before iterating.
     */
    public List<MomentModel> list;

    public List<MomentModel> getList() {
        return list;
    }

    public void setList(List<MomentModel> list) {
        this.list = list;
    }
}
