package com.altarix.mobile.recordincomej.modules.theme.attr.base;

import android.view.View;

/**
 * 可换肤的属性
 * ・View 的一个属性及其引用的资源，换肤时由 apply 从当前皮肤重新取值
 */
public abstract class SkinAttr {

    /**
     * Name of the view attribute, e.g. "background".
     */
    public String attrName;

    /**
     * The app's id of the referenced resource; the skin's resource of the same name replaces it.
     */
    public int attrValueRefId;

    /**
     * Type of the referenced resource: "color", "drawable"...
     */
    public String attrValueTypeName;

    /**
     * Sets the resource from the current skin on the view.
     */
    public abstract void apply(View view);

}
