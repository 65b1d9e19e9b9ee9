package com.galmeto.base.been;

/**
 * isOpenGeneral response and the NormalIsOpenGeneral payload; is_open_general drives
 * EnvironmentConfig.isOpenGeneral.
 */
public class OpenGeneralBean {
    public boolean is_open_general;

    public boolean isIs_open_general() {
        return is_open_general;
    }

    public void setIs_open_general(boolean is_open_general) {
        this.is_open_general = is_open_general;
    }
}
