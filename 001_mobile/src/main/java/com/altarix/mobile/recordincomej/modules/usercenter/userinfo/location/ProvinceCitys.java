/*
 * Plain holder of a province's id, name and city names. The city list starts empty, so it is null
 * only if a caller sets it so.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location;

import java.util.ArrayList;

/**
 * A province with its ordered city names, for the two location wheels.
 */
public class ProvinceCitys {
    private int id;
    private String name_province;
    private ArrayList<String> name_city = new ArrayList<String>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_province() {
        return name_province;
    }

    public void setName_province(String name_province) {
        this.name_province = name_province;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<String> getName_city() {
        return name_city;
    }

    public void setName_city(ArrayList<String> name_city) {
        this.name_city = name_city;
    }
}
