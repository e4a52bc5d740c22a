/*
 * Read-only holder of one location entry: its four fields have getters but no setters, so code in
 * this file never changes them.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location;

/**
 * One entry of the province/city JSON: type 0 is a province, types 1 and 2 are its cities (root is
 * the province id).
 */
public class ProvinceInfo {
    private int id;
    private String content;
    private int type;
    private int root;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getRoot() {
        return root;
    }
}
