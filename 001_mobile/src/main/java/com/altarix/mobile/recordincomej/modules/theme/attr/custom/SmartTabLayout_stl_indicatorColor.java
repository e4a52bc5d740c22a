/*
 * For a SmartTabLayout with a color-typed attribute, sets the selected indicator color to
 * R.color.color_1 as resolved by SkinResourcesUtils. Other views and value types are untouched.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.custom;

import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.SkinAttr;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

/**
 * Get styleNeeded stl_indicatorColor by attrValueRefId
 */
public class SmartTabLayout_stl_indicatorColor extends SkinAttr{

    @Override
    public void apply(View view) {
        if(view instanceof SmartTabLayout){
            SmartTabLayout smLt = (SmartTabLayout)view;
            if("color".equals(attrValueTypeName)){
                int color = SkinResourcesUtils.getColor(R.color.color_1);
                smLt.setSelectedIndicatorColors(color);
            }
        }
    }
}
