/*
 * Tag picker button labelled with the current PriceModel's name. A click opens a
 * SpinnerPopupView_Anp_Common built from the current model's uuid, and a pick stores the model,
 * shows its name and passes it to the inherited selection listener.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class ViewRecordMoneyTagButton extends BasePriceModelButton {

	public ViewRecordMoneyTagButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewRecordMoneyTagButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewRecordMoneyTagButton(Context context) {
		super(context);
		init();
	}

	public void init() {

		inflate(getContext(), R.layout.common_button_layout, this);
		TextViewFontIcon icon = (TextViewFontIcon) findViewById(R.id.common_button_icon);
		TextView text = (TextView) findViewById(R.id.common_button_text);
		icon.setText(Html.fromHtml("&#xe61d;"));
		text.setText("标签");

		// In the layout editor the button stops after setting its fixed label, so no click
		// handling is attached.
		if (isInEditMode()) {
			return;
		}

		setOnClickListener(new OnAClickListener() {

			@Override
			public void onClickQ(View view) {
				// Reads the uuid of mPriceData, so a model must be set first; each click builds a
				// new popup.
				toolTip = new SpinnerPopupView_Anp_Common(getContext(), mIsNeedSettingButton, "4", 0, mPriceData.getUuid());
				toolTip.isNeedSettingButton = mIsNeedSettingButton;
				toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());

				toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {

					@Override
					public void onSelected(PriceModel aModel) {
						mPriceData = aModel;
						TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
						textViewMul.setText(aModel.getName());
						if (mPriceModelSelected != null) {
							mPriceModelSelected.onSelected(aModel);
						}
					}
				});

			}
		});

	}

	public SpinnerPopupView_Anp_Common toolTip;

	@Override
	public void setPriceModelData(PriceModel aModel) {
		super.setPriceModelData(aModel);
		setData(aModel);
	}

	public PriceModel getData() {
		return mPriceData;
	}

	/**
	 * Unlike a popup pick, setting the model here relabels the button without notifying the
	 * listener.
	 */
	public void setData(final PriceModel aModel) {
		mPriceData = aModel;
		TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
		textViewMul.setText(mPriceData.getName());
	}

}
