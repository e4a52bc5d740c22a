/*
 * For an EditText whose attribute value is drawable-typed, reflection points TextView's private
 * cursor drawable field at R.drawable.shape_cursor. Other views and value types are left
 * unchanged.
 */
package com.altarix.mobile.recordincomej.modules.theme.attr.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.SkinAttr;

import java.lang.reflect.Field;

public class TextCursorAttr extends SkinAttr {

    @Override
    public void apply(View view) {
        if(view instanceof EditText){
            EditText et = (EditText)view;
            if("drawable".equals(attrValueTypeName)){
                try{
                    // The field is private and looked up by name, so any failure to find or set it
                    // is caught and only printed.
                    Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                    field.setAccessible(true);
                    field.set(et, R.drawable.shape_cursor);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
