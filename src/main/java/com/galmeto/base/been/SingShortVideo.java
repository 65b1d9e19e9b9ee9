/*
 * Wraps a list of MomentVideo items.
 */
package com.galmeto.base.been;

import java.util.List;

public class SingShortVideo {

    /**
     * Null until set, so check it before looping over it.
     */
    public List<MomentVideo> list;

    public List<MomentVideo> getList() {
        return list;
    }

    public void setList(List<MomentVideo> list) {
        this.list = list;
    }
}
