/*
 * Holds invite data as public fields without accessors; Java serialization covers each one, since
 * all are primitives or Strings.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class InviteModel implements Serializable {

    public int id;
    public String name;
    public String cover;
    public String group_id;
    public boolean is_owner;
    public String userId;
    public String invited_log_id;

}
