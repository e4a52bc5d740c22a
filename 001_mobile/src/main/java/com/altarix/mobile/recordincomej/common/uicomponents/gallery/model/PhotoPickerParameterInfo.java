/*
 * Serializable bundle passed through an intent extra. The picker reads type, overwrites image_list
 * with the picked path and sends the object back. image_list starts empty rather than null, but
 * setImage_list accepts any value, null included.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Photo picker options in, picked photos out. Passed under the extra
 * "extra_photo_picker_parameter"; type is a tag the picker hands back with its result.
 */
public class PhotoPickerParameterInfo implements Serializable {

    private boolean single_mode = false;

    private String type;

    private ArrayList<String> image_list = new ArrayList<>();

    public boolean isSingle_mode() {
        return single_mode;
    }

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
