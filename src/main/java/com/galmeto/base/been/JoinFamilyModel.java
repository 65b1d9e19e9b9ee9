/*
 * Holds a single familyname string in a Serializable object; the accessors only read or replace
 * it.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class JoinFamilyModel implements Serializable {

    public String familyname;

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }
}
