/*
 * Maps a view attribute name to a new SkinAttr subclass and fills in the attribute's name,
 * referenced resource id and resource type. Names without a case yield null.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.base;

import com.altarix.mobile.recordincomej.modules.theme.attr.common.BackgroundAttr;
import com.altarix.mobile.recordincomej.modules.theme.attr.common.TextCursorAttr;
import com.altarix.mobile.recordincomej.modules.theme.attr.custom.RoundProgressBarColorAttr;
import com.altarix.mobile.recordincomej.modules.theme.attr.custom.SmartTabLayout_stl_indicatorColor;

/**
 * 根据属性名生成对应的 SkinAttr
 */
public class AttrFactory {

    public static final String BACKGROUND = "background";
    public static final String TEXT_CURSOR_DRAWABLE = "textCursorDrawable";
    public static final String STL_INDICATOR_COLOR = "stl_indicatorColor";
    public static final String ROUND_PROGRESS_BAR_COLOR = "roundProgressBarColor";

    /**
     * @param typeName type of the referenced resource ("color", "drawable"...)
     * @return null when the attribute cannot be skinned
     */
    public static SkinAttr get(String attrName, int attrValueRefId, String typeName) {
        SkinAttr skinAttr;
        // A switch on a String throws NullPointerException when attrName is null, so callers must
        // pass a name.
        switch (attrName) {
            case BACKGROUND:
                skinAttr = new BackgroundAttr();
                break;
            case TEXT_CURSOR_DRAWABLE:
                skinAttr = new TextCursorAttr();
                break;
            case STL_INDICATOR_COLOR:
                skinAttr = new SmartTabLayout_stl_indicatorColor();
                break;
            case ROUND_PROGRESS_BAR_COLOR:
                skinAttr = new RoundProgressBarColorAttr();
                break;
            // Any other attribute, such as "textColor", cannot be skinned here and returns before
            // any field is set.
            default:
                return null;
        }
        // Example: get("background", id, "drawable") returns a BackgroundAttr carrying exactly
        // those three values.
        skinAttr.attrName = attrName;
        skinAttr.attrValueRefId = attrValueRefId;
        skinAttr.attrValueTypeName = typeName;
        return skinAttr;
    }
}
