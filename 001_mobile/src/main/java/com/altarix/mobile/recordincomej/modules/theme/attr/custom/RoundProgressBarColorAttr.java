/*
 * For a SmoothRoundProgressBar with a color-typed attribute, sets the end color to R.color.color_1
 * as resolved by SkinResourcesUtils. Any other view or value type is left as it is.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.custom;

import android.view.View;

import com.altarix.mobile.commonlib.uicomponents.SmoothRoundProgressBar;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.SkinAttr;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class RoundProgressBarColorAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof SmoothRoundProgressBar){
            SmoothRoundProgressBar srpb = (SmoothRoundProgressBar)view;
            if("color".equals(attrValueTypeName)){
                int color = SkinResourcesUtils.getColor(R.color.color_1);
                srpb.setEndColor(color);
            }
        }
    }

}
