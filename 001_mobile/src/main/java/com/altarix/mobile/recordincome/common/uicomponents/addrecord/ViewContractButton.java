/*
 * Shows the selected price entry as a label and lets the user change it through a popup list. A
 * click marks a guide tip as used, opens a SpinnerPopupView_rh for list type "7" seeded with the
 * current entry's uuid, and when the user picks an entry, stores it, rewrites the label and
 * notifies the optional listener. setData sets the entry and label without notifying anyone. The
 * label is the entry name alone when its money is 0, otherwise name, money string, "元/" and unit
 * name.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_JiGong;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;

public class ViewContractButton extends LinearLayout {
    /**
     * Must be set through setData before the first click, because the click reads its uuid to seed
     * the popup.
     */
    public PriceModel priceModel;
    /**
     * Replaced by a new popup on every click.
     */
    public SpinnerPopupView_rh toolTip;
    private onTagSelected mTagSelected;

    public ViewContractButton (Context context) {
        super (context);
        this.init ();
    }

    public ViewContractButton (Context context,
                               AttributeSet attrs) {
        super (context, attrs);
        this.init ();
    }

    public ViewContractButton (Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.init ();
    }

    public void init () {
        // Inflated without a parent and then added, so the view gets this LinearLayout's default
        // layout params rather than those on the layout's root.
        View view = this.inflate (this.getContext (), R.layout.addrecordpage_button_hs, null);
        this.addView (view);
        TextView textViewIcon = (TextView) view.findViewById (R.id.anp_smt_btn_icon);
        // Sets the icon-font glyph from an HTML character reference.
        textViewIcon.setText (Html.fromHtml ("&#xe630;"));
        this.setOnClickListener (new OnAClickListener () {
            @Override
            public void onClickQ (View v) {
                // Records this guide tip as used on every click, not just the first.
                GuideUtility.saveTipUsed (new IDGuideTip_Jiaban (IDGuideTip_JiGong.JiGong_GONGZI));
                toolTip = new SpinnerPopupView_rh (getContext (), "7", 0, priceModel.getUuid ());
                toolTip.show_AnpPopView (v, toolTip.getWidth (), toolTip.getHeight ());
                toolTip.setOnSelectedListener (new SpinnerPopupView_Anp_Common.onSelected () {
                    @Override
                    public void onSelected (PriceModel aModel) {
                        // Keeps the picked entry so getData and the next popup's uuid reflect it.
                        priceModel = aModel;
                        TextView textViewMul = (TextView) ViewContractButton.this.findViewById (R.id.anp_smt_btn_text);
                        // A money of 0 shows just the name; otherwise for name "Wage", money
                        // string "200" and unit name "day" the label reads "Wage 200元/day".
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
                        // The listener is optional and only called for popup selections, not from
                        // setData.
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
     * Updates the label with the same format as a popup selection but does not call the listener;
     * aModel must not be null.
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

    /**
     * Callback for entries the user picks from the popup.
     */
    public interface onTagSelected {
        public void onSelect (PriceModel
                                      aModel);
    }
}
