/*
 * Base LinearLayout for a button bound to a PriceModel. Callers hand over the model through
 * setPriceModelData and a selection callback through setOnPriceModelSelectedListener, and both are
 * kept in public fields for subclasses to read. The public flags hasData, mIsNeedSettingButton and
 * isHideMoney start as false, true and false, and this class never reads them.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

public class BasePriceModelButton extends LinearLayout {
	public PriceModel mPriceData;
	public boolean hasData = false;
	public onPriceModelSelected mPriceModelSelected;
	public boolean mIsNeedSettingButton = true;
	public boolean isHideMoney = false;

	public BasePriceModelButton(Context context) {
		super(context);
	}

	public BasePriceModelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePriceModelButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setPriceModelData(PriceModel aModel) {
		mPriceData = aModel;
	}

	public interface onPriceModelSelected {
		/**
		 * 选中一个 price model
		 */
		void onSelected(PriceModel aModel);
	}

	public void setOnPriceModelSelectedListener(onPriceModelSelected aLsner) {
		mPriceModelSelected = aLsner;
	}
}
