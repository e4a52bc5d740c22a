/*
 * Shows the selected hourly-rate entry as a label and lets the user change it through a popup
 * list. A click marks the JiGong_GONGZI guide tip as used, opens a SpinnerPopupView_rh for list
 * type "2" seeded with the current entry's uuid, and a pick stores the entry, rewrites the label
 * and calls the optional listener. setData sets the entry and label silently. The label is the
 * name alone when money is 0, otherwise name, money string, "元/" and unit name.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;

public class ViewHourSalaryButton extends LinearLayout {
    /**
     * Must be set through setData before the first click, because the click reads its uuid.
     */
    public PriceModel priceModel;
    public SpinnerPopupView_rh toolTip;
    /**
     * Optional; null means selections only update the label.
     */
    private onTagSelected mTagSelected;

    public ViewHourSalaryButton (Context context) {
        super (context);
        this.init ();
    }

    public ViewHourSalaryButton (Context context,
                                 AttributeSet attrs) {
        super (context, attrs);
        this.init ();
    }

    public ViewHourSalaryButton (Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.init ();
    }

    public void init () {
        // Inflated without a parent and then added, so the LinearLayout's default layout params
        // apply; unlike the icon-setting buttons, the layout's icon text is left as defined.
        View view = this.inflate (this.getContext (), R.layout.addrecordpage_button_hs, null);
        this.addView (view);

        this.setOnClickListener (new OnAClickListener () {
            @Override
            public void onClickQ (View v) {
                GuideUtility.saveTipUsed (new IDGuideTip_JiGong (IDGuideTip_JiGong.JiGong_GONGZI));
                // List type "2" selects which entries the popup offers; the current uuid lets it
                // mark the present choice.
                toolTip = new SpinnerPopupView_rh (getContext (), "2", 0, priceModel.getUuid ());
                toolTip.show_AnpPopView (v, toolTip.getWidth (), toolTip.getHeight ());
                toolTip.setOnSelectedListener (new SpinnerPopupView_Anp_Common.onSelected () {
                    @Override
                    public void onSelected (PriceModel aModel) {
                        priceModel = aModel;
                        TextView textViewMul = (TextView) findViewById (R.id.anp_smt_btn_text);
                        // For name "Overtime", money string "30" and unit name "hour" the label
                        // becomes "Overtime 30元/hour"; money 0 shows only "Overtime".
                        if (priceModel.getMoney () == 0) {
                            textViewMul.setText (aModel.getName ());
                        }
                        else {
                            textViewMul.setText (aModel.getName ()
                                    + " "
                                    + priceModel.getMoneyStr ()
                                    + "元/"
                                    + priceModel.getUnit_name ());
                        }
                        if (mTagSelected != null) {
                            mTagSelected.onSelect (aModel);
                        }
                    }
                });
            }
        });
    }

    public PriceModel getData () {
        return this.priceModel;
    }

    /**
     * Same label rules as a popup pick, but the listener is not called; aModel must not be null.
     */
    public void
    setData (PriceModel aModel) {
        this.priceModel = aModel;
        TextView textViewMul = (TextView) this.findViewById (R.id.anp_smt_btn_text);
        if (this.priceModel.getMoney () == 0) {
            textViewMul.setText (aModel.getName ());
        }
        else {
            textViewMul.setText (aModel.getName ()
                    + " "
                    + this.priceModel.getMoneyStr ()
                    + "元/"
                    + this.priceModel.getUnit_name ());
        }
    }

    public void setOnTagSelectedListener (onTagSelected
                                                  aLsner) {
        this.mTagSelected = aLsner;
    }

    public interface onTagSelected {
        public void onSelect (PriceModel
                                      aModel);
    }
}
