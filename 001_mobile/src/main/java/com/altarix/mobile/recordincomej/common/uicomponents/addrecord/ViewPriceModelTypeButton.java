/*
 * Container that builds one price-model button for a type string, presets it with an adjusted
 * money amount and relays its selections. setHvTypeUuid picks the concrete BasePriceModelButton
 * subclass and clones the supplied model. It then replaces the clone's money with DataCenter's
 * adjusted amount for the given date and wires the child's selection listener to this view's own
 * onPriceModelSelected.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;

import java.util.Calendar;

public class ViewPriceModelTypeButton extends RelativeLayout {
    private onPriceModelSelected mPriceModelSelected;

    public ViewPriceModelTypeButton(Context context) {
        super(context);
        init();
    }

    public ViewPriceModelTypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewPriceModelTypeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * In the layout editor a button is built for an empty type, which falls through to the default
     * case.
     */
    public void init() {
        if (isInEditMode()) {
            setHvTypeUuid("", null, null);
        }
    }

    /**
     * Unknown types, including the empty string, get a ViewWotTagButton, the same as "1". Each
     * call adds a new child, and earlier children remain in the layout.
     */
    public void setHvTypeUuid(String aHvTypeUuid, PriceModel aPriceModel, Calendar rtimeCalendar) {

        BasePriceModelButton button;
        switch (aHvTypeUuid) {
            case "1":
                button = new ViewWotTagButton(getContext());
                break;
            case "3":
                button = new ViewRecordMoneyByTagButton(getContext());
                break;
            case "7":
                button = new ViewContractButton(getContext());
                break;
            case "2":
                button = new ViewHourSalaryButton(getContext());
                break;
            case "5":
                button = new ViewLeaveReasonButton(getContext());
                break;
            case "6":
                button = new ViewTagsButton(getContext());
                break;
            case "4":
                button = new ViewRecordMoneyTagButton(getContext());
                break;
            case "8":
                button = new ViewTempHourButton(getContext());
                break;
            default:
                button = new ViewWotTagButton(getContext());
        }

        // The child is set up without the settings button and with money hidden before it is added
        // and given data.
        button.mIsNeedSettingButton = false;
        button.isHideMoney = true;
        addView(button);
        try {
            // Money is set on the object returned by clone, not on aPriceModel itself. The amount
            // comes from getAdjustedMoney for rtimeCalendar and the model's uuid.
            PriceModel model = aPriceModel.clone();
            model.setMoney(DataCenter.getInstance().getAdjustedMoney(rtimeCalendar, model.getUuid()));

            button.setPriceModelData(model);
            // Selections are forwarded only when a listener has been set through
            // setOnPriceModelSelectedListener.
            button.setOnPriceModelSelectedListener(new BasePriceModelButton.onPriceModelSelected() {
                @Override
                public void onSelected(PriceModel aModel) {

                    if (mPriceModelSelected != null) {
                        mPriceModelSelected.onSelected(aModel);
                    }
                }
            });
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the child stays added but gets no data and no selection listener.
            e.printStackTrace();
        }
    }

    public void setOnPriceModelSelectedListener(onPriceModelSelected aLsner) {
        mPriceModelSelected = aLsner;
    }

    public interface onPriceModelSelected {
        void onSelected(PriceModel aModel);
    }
}
