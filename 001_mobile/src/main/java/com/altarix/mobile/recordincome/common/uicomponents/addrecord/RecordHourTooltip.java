/*
 * Popup tooltip that offers two hour values, a whole number and the same number plus a half, and
 * colours one of them as chosen. setNumber fills both labels and then hands off to
 * justSetSelection, which only recolours the labels and records the state in mSelection. So
 * justSetSelection can be called alone when the number has not changed.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.recordincome.R;

public class RecordHourTooltip extends BaseRelativePopupWindow {

    /**
     * Holds one more than the index last passed to justSetSelection, so 0 means neither label is
     * highlighted.
     */
    public int mSelection = 0;

    public RecordHourTooltip(Context act){
        LayoutInflater inflater = LayoutInflater.from(act);
        View contentView = inflater.inflate(R.layout.addrecordpage_rh_tool_tip, null);
        setContentView(contentView);

        setOutsideTouchable(true);
        setAnimationStyle(R.anim.slide_below_in);
    }

    public void setNumber(int aNum, int selection) {
        TextView txt1 = (TextView)getContentView().findViewById(R.id.anp_rh_tooltip_txt1);
        TextView txt2 = (TextView)getContentView().findViewById(R.id.anp_rh_tooltip_txt2);

        txt1.setText(String.valueOf(aNum));
        // Only the text is set here: for aNum 8 the labels read "8" and "8.5".
        txt2.setText(String.valueOf(aNum)+".5");

        justSetSelection(selection);
    }

    public void justSetSelection(int selection) {
        TextView txt1 = (TextView)getContentView().findViewById(R.id.anp_rh_tooltip_txt1);
        TextView txt2 = (TextView)getContentView().findViewById(R.id.anp_rh_tooltip_txt2);

        // Index 0 highlights the whole value, 1 highlights the half value, and any other index
        // greys both; selection 1, for example, leaves mSelection at 2.
        if (selection == 0) {

            txt1.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.highlight_color));
            txt2.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.normal_grey_color555));

            mSelection = 1;
        }
        else if (selection == 1) {
            txt1.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.normal_grey_color555));
            txt2.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.highlight_color));

            mSelection = 2;
        }
        else {

            txt1.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.normal_grey_color555));
            txt2.setTextColor(ContextGlobal.getInstance().getResources().getColor(R.color.normal_grey_color555));

            mSelection = 0;
        }
    }
}
