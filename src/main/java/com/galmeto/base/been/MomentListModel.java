/*
 * Holds one top MomentModel, a list of MomentModel and a last_id string. Nothing here links top to
 * the list or checks last_id against it.
 */
package com.galmeto.base.been;

import java.util.List;

public class MomentListModel {

    public MomentModel top;
    public String last_id;
    public List<MomentModel> list;

    public MomentModel getTop() {
        return top;
    }

    public void setTop(MomentModel top) {
        this.top = top;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<MomentModel> getList() {
        return list;
    }

    public void setList(List<MomentModel> list) {
        this.list = list;
    }
}
