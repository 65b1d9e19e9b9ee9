/*
 * Holds one city row or section-title row for a grouped list; getItemType tells the list adapter
 * which layout a row needs, and compareTo sorts rows by firstSpell.
 */
package com.galmeto.base.been;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CityRecord implements Comparable<CityRecord>, MultiItemEntity {

    /**
     * ProID and CityID both default to 0, which getItemType reads as a title row.
     */
    public int ProID = 0;
    public int CitySort;
    public String name;
    public String firstSpell;
    public String fisrtLetter;
    public String simpleName;
    public int CityID = 0;

    public int getCityID() {
        return CityID;
    }

    public int getCitySort() {
        return CitySort;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }


    public String getName() {
        return name;
    }

    public int getProID() {
        return ProID;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public void setCitySort(int citySort) {
        CitySort = citySort;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProID(int proID) {
        ProID = proID;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }


    /**
     * These are static but not final, so reassigning either one changes what every getItemType
     * call returns.
     */
    public static int Type_titte = 1;
    public static int Type_city = 2;


    // Records without a city id are section titles
    @Override
    public int getItemType() {
        // Any CityID above 0 is a city, and 0 or a negative id is a title; for example, CityID 101
        // gives Type_city (2) and 0 gives Type_titte (1).
        if (getCityID() > 0)
            return Type_city;
        else
            return Type_titte;
    }

    @Override
    public int compareTo(@NonNull CityRecord o) {
        // Uses plain String.compareTo, so the order is by UTF-16 code units and is case-sensitive;
        // a null firstSpell on either side throws NullPointerException.
        return this.firstSpell.compareTo(o.firstSpell);
    }
}
