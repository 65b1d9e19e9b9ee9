/*
 * Holds both values of the notice as text. multiple_num must be parsed before any arithmetic, and
 * either field is null when it is never set.
 */
package com.galmeto.base.been;

/**
 * Payload of NormalHanadaGainTenfold (normal_hanadaGainTenfold): the harvester and the multiple.
 */
public class FlowerGainBean {
    public String username;
    public String multiple_num;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMultiple_num() {
        return multiple_num;
    }

    public void setMultiple_num(String multiple_num) {
        this.multiple_num = multiple_num;
    }
}
