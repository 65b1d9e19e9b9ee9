/*
 * Plain data holder with three public string fields and matching getters and setters. Callers can
 * also read or write the fields directly, bypassing the accessors.
 */
package com.galmeto.emoji.bean;

public class FaceModel {

    public String file;
    public String mrf;
    public String name;

    public String getFile() {
        return file;
    }

    public String getMrf() {
        return mrf;
    }

    public String getName() {
        return name;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setMrf(String mrf) {
        this.mrf = mrf;
    }

    public void setName(String name) {
        this.name = name;
    }

}
