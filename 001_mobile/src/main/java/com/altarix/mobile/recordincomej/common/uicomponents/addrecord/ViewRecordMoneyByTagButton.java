/*
 * Price picker button that shows the current PriceModel's name, optionally with its per-piece
 * money, and replaces the model through a popup list. A click records the guide tip as used and
 * opens a SpinnerPopupView_Rmbt built from the current model's uuid. On a pick it stores the
 * model, relabels the button and passes the model to the inherited selection listener.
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
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_Jijian;

public class ViewRecordMoneyByTagButton extends BasePriceModelButton {

	public ViewRecordMoneyByTagButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewRecordMoneyByTagButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewRecordMoneyByTagButton(Context context) {
		super(context);
		init();
	}

	public void init() {

		inflate(getContext(), R.layout.common_button_layout, this);
		TextViewFontIcon icon = (TextViewFontIcon) findViewById(R.id.common_button_icon);
		TextView text = (TextView) findViewById(R.id.common_button_text);
		icon.setText(Html.fromHtml("&#xe61c;"));
		text.setText("默认");

		setOnClickListener(new OnAClickListener() {

			@Override
			public void onClickQ(View view) {
				//mark newer guide tip as used
				{
					GuideUtility.saveTipUsed(new IDGuideTip_Jijian(IDGuideTip_Jijian.Jijian_pinzhong));
				}


				// mPriceData must already be set through setPriceModelData or setData, since its
				// uuid is read here; a new popup is built on every click.
				toolTip = new SpinnerPopupView_Rmbt(getContext(), mIsNeedSettingButton, "3", 0, mPriceData.getUuid());
				toolTip.isNeedSettingButton = mIsNeedSettingButton;
				toolTip.show_AnpPopView(view, toolTip.getWidth(), toolTip.getHeight());

				toolTip.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {

					@Override
					public void onSelected(PriceModel aModel) {
						mPriceData = aModel;

						TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
						if (isHideMoney) {
							textViewMul.setText(aModel.getName());

						} else {
							// The money part is left out when the amount is 0 and is skipped
							// entirely when isHideMoney is set; otherwise getMoneyStr is followed
							// by the per-piece unit.
							textViewMul.setText(aModel.getName() + (mPriceData.getMoney() == 0 ? "" : mPriceData.getMoneyStr() + "元/件"));
						}
						if (mPriceModelSelected != null) {
							mPriceModelSelected.onSelected(aModel);
						}
					}
				});

			}
		});

	}

	public SpinnerPopupView_Rmbt toolTip;

	@Override
	public void setPriceModelData(PriceModel aModel) {
		super.setPriceModelData(aModel);
		setData(aModel);
	}

	public PriceModel getData() {
		return mPriceData;
	}

	/**
	 * Stores and labels the model by the same rule as a popup pick, but does not call the
	 * selection listener.
	 */
	public void setData(final PriceModel aModel) {
		mPriceData = aModel;
		TextView textViewMul = (TextView) findViewById(R.id.common_button_text);
		if (isHideMoney) {
			textViewMul.setText(aModel.getName());
		} else {
			textViewMul.setText(aModel.getName() + (mPriceData.getMoney() == 0 ? "" : mPriceData.getMoneyStr() + "元/件"));
		}
	}
}
