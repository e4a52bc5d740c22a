/*
 * Pairs a view attribute name with the resource id that supplies its value.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.base;

/**
 * 属性值实体类
 * ・View 带有的属性及属性值
 */
public class DynamicAttr {

    public String attrName;

    public int refResId;

    public DynamicAttr(String attName, int refResId) {
        this.attrName = attName;
        this.refResId = refResId;
    }

}
