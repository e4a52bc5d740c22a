/*
 * Popup that shows an hour value both whole and with .5 added, e.g. 3 and 3.5, and highlights one
 * of them. setNumber fills both texts and then applies a selection through justSetSelection, which
 * can also be called alone to change only the highlight. The popup closes on outside touches.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class RecordHourTooltip extends BaseRelativePopupWindow {
	public int mSelection = 0;

	public RecordHourTooltip(Context activity) {
		super();
		setContentView(LayoutInflater.from(activity).inflate(R.layout.addrecordpage_rh_tool_tip, null));
		setOutsideTouchable(true);
		setAnimationStyle(R.anim.slide_below_in);
	}

	public void setNumber(int aNum, int selection) {
		TextView txt1 = (TextView) getContentView().findViewById(R.id.anp_rh_tooltip_txt1);
		TextView txt2 = (TextView) getContentView().findViewById(R.id.anp_rh_tooltip_txt2);
		txt1.setText(String.valueOf(aNum));
		txt2.setText(aNum + ".5");
		justSetSelection(selection);
	}

	public void justSetSelection(int selection) {
		TextView txt1 = (TextView) getContentView().findViewById(R.id.anp_rh_tooltip_txt1);
		TextView txt2 = (TextView) getContentView().findViewById(R.id.anp_rh_tooltip_txt2);
		// Records the choice shifted up by one: 0 highlights the whole hour and sets mSelection to
		// 1, 1 highlights the half hour and sets 2, and any other value greys both and sets 0.
		if (selection == 0) {//点击左面的文字
			txt1.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
			txt2.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));

			mSelection = 1;
		} else if (selection == 1) {
			txt1.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));
			txt2.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));

			mSelection = 2;
		} else {
			txt1.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));
			txt2.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color555));

			mSelection = 0;
		}
	}
}
