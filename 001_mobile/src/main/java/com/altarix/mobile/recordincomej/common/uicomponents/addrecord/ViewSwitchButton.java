/*
 * Toggle button between two input modes, labelled according to mValue. A click does not change its
 * own state: it posts a ViewSwitchButtonResultEvent carrying the opposite value, 1 when mValue is
 * 0 and 0 otherwise. The label changes only when a caller applies a value through setSwitchValue.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class ViewSwitchButton extends LinearLayout {

	private int mValue;
	private TextView btnText;

	public ViewSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewSwitchButton(Context context) {
		super(context);
		init();
	}

	public void init() {

		inflate(getContext(), R.layout.common_button_layout, this);
		TextViewFontIcon icon = (TextViewFontIcon) findViewById(R.id.common_button_icon);
		btnText = (TextView) findViewById(R.id.common_button_text);
		icon.setText(Html.fromHtml("&#xe62b;"));
		btnText.setText("按时选择");

		setOnClickListener(new OnAClickListener("", "anp_button_switch") {

			@Override
			public void onClickQ(View view) {

				ViewSwitchButtonResultEvent event = new ViewSwitchButtonResultEvent();
				event.switchValue = mValue == 0 ? 1 : 0;
				EventCenter.post(event);
			}

		});
	}

	/**
	 * 0 selects the first label and any other value selects the second; from any nonzero value, a
	 * click posts 0.
	 */
	public void setSwitchValue(int aValue) {
		mValue = aValue;
		if (mValue == 0) {
			btnText.setText("按时选择");
		}else{
			btnText.setText("输入工量");
		}
	}

	public int getSwitchValue() {
		return mValue;
	}

}
