/*
 * Dialog that uses the R.style.dialog theme and calls init right after the base constructor.
 */
package com.altarix.mobile.recordincomej.modules.mainpage.MoveToNewApp;

import android.content.Context;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.recordincomej.R;

public class MoveToNewAppDialog extends BaseDialog{
    public MoveToNewAppDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    public void init(){

    }
}
