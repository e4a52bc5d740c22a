/*
 * Re-applies a view's background from the current skin. A color entry becomes a background color,
 * or the card color for a CardView. A drawable entry becomes the background drawable, and any
 * other value type is ignored.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;

import com.altarix.mobile.recordincomej.modules.theme.attr.base.SkinAttr;
import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;

/**
 * Get styleNeeded background color/res by attrValueRefId
 */

public class BackgroundAttr extends SkinAttr{

    @Override
    public void apply(View view) {

        try{
            if("color".equals(attrValueTypeName)){

                int textColor = SkinManager.getInstance().getColor(attrValueRefId);
                // A CardView paints its own card background, so setting the card color keeps its
                // look instead of replacing its background.
                if(view instanceof CardView){
                    ((CardView)view).setCardBackgroundColor(textColor);
                }else{
                    view.setBackgroundColor(textColor);
                }

            }else if("drawable".equals(attrValueTypeName)){

                Drawable bg = SkinManager.getInstance().getDrawable(attrValueRefId);
                view.setBackgroundDrawable(bg);

            }
        }catch(Resources.NotFoundException e){
            // If the skin has no such resource, the lookup throws before anything is set, so the
            // view keeps its current background.
            e.printStackTrace();
        }
    }

}
