/*
 * Bottom-anchored number entry dialog with a title, a value display with an optional unit, and a
 * NumberKeyboard. The keyboard reports each entered value through NumberKeyboardCallback, and the
 * display shows it with two decimals. Its OK key passes the final value to the OnOkClickHandler
 * and then dismisses the dialog. The public constructors set the default and the hint first and
 * then call init, which reads them.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboard;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class NumberFloatInputDialog extends BaseDialog {
    public TextViewCustomTF txt;
    public  View               view;
    /**
     * Zero means no starting value, so the field stays empty and shows the hint.
     */
    private double             defaultNumber = 0;
    private NumberKeyboard     numberKeyboard;
    private String             hint          = "";
    private String             titleStr      = "";
    private OnOkClickHandler   handler;
    private String             unit;
    private Activity           mCtx;
    private TextViewCustomTF   tvUnit;

    /**
     * Both public constructors apply the dialog style and store the Activity before init runs.
     */
    public NumberFloatInputDialog(Activity context, double aDefault) {
        super(context, R.style.dialog);
        this.mCtx = context;
        defaultNumber = aDefault;
        init();
    }


    public NumberFloatInputDialog(Activity context, double aDefault, String aHint) {
        super(context, R.style.dialog);
        this.mCtx = context;
        defaultNumber = aDefault;
        hint = aHint;
        init();
    }

    protected NumberFloatInputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * titleStr is still empty when init runs, so a title appears only once this is called after
     * construction.
     */
    public void setTitleTxt(String aTitle) {
        titleStr = aTitle;
        ((TextView) findViewById(R.id.number_float_input_txt_title)).setText(titleStr);
    }

    /**
     * Needs init to have run, since it writes straight to tvUnit.
     */
    public void setUnit(String unit) {
        this.unit = unit;
        this.tvUnit.setText(unit);
    }

    public void init() {
        setContentView(R.layout.dialog_number_float_input);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the content's height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.number_float_input_txt_title)).setText(titleStr);
        txt = (TextViewCustomTF) findViewById(R.id.number_float_input_txt_num);
        txt.setHintTextColor(0xFFBCBCBC);
        // An empty hint falls back to "0.0".
        if (hint.equals("")) {
            txt.setHint("0.0");
        } else {
            txt.setHint(hint);
        }
        tvUnit = (TextViewCustomTF) findViewById(R.id.number_float_input_txt_unit);
        if (defaultNumber != 0) {
            // The default is formatted with the same call and length, 2, as values typed on the
            // keyboard, so both display alike.
            txt.setText(DataUtility.formatNumberByLen(defaultNumber, 2));
        }
        this.numberKeyboard = (NumberKeyboard) findViewById(R.id.number_float_input_keyboard);
        this.numberKeyboard.setCallback(new NumberKeyboard.OnOkClickListener() {
            @Override
            public void onOkClick(double result) {
                // The handler is optional; the dialog closes whether or not one is set.
                if (handler != null) {
                    handler.onClick(result);
                }
                dismiss();
            }
        }, new NumberKeyboardCallback() {
            @Override
            public void onCompleted(double result) {
                txt.setText(DataUtility.formatNumberByLen(result, 2));
            }
        });

    }


    public void setOnOkClickHandler(OnOkClickHandler aLsner) {
        handler = aLsner;
    }

    public interface OnOkClickHandler {
        void onClick(double result);
    }
}
