/*
 * Inflates the addrecordpage_button_hs layout once per instance and adds it as a child, from
 * whichever constructor runs, so the button's visible content comes from that layout.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altarix.mobile.recordincomej.R;

/**
 * The overtime multiple button. It only holds the addrecordpage_button_hs views
 * (anp_smt_btn_text, anp_smt_btn_icon); the host sets their texts and the click.
 */
public class ViewSalaryMultipleTimes extends BaseViewButton {

    public ViewSalaryMultipleTimes(Context context) {
        super(context);
        init();
    }

    public ViewSalaryMultipleTimes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewSalaryMultipleTimes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with a null parent, so the layout parameters on that layout's root are not
        // applied, and addView then gives the child default ones.
        View view = inflate(getContext(), R.layout.addrecordpage_button_hs, null);
        this.addView(view);
    }
}
