/*
 * EditText subclass that adds no behavior; it forwards the three standard View constructors,
 * including the AttributeSet forms used when inflating from XML.
 */
package com.altarix.mobile.commonlib.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextCustomTF extends EditText {
    public EditTextCustomTF(Context context) {
        super(context);
    }

    public EditTextCustomTF(Context context,AttributeSet attr) {
        super(context,attr);
    }

    public EditTextCustomTF(Context context,AttributeSet attr, int dfAttr) {
        super(context,attr,dfAttr);
    }
}
