/*
 * A Serializable wrapper that pairs a group_id with one GuardWeek; it serializes whole because
 * GuardWeek is Serializable too.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class GuardWeekIm implements Serializable {

    public String group_id;
    public GuardWeek contents;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public GuardWeek getContents() {
        return contents;
    }

    public void setContents(GuardWeek contents) {
        this.contents = contents;
    }
}
