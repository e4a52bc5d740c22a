/*
 * A button showing the chosen shift category, held as a PriceModel, with a built-in default icon
 * and label when none is chosen. A tap marks a guide tip as used and opens a
 * SpinnerPopupView_SelectWotTag anchored to the button. The chosen model is then routed through
 * setData, which updates both the icon and the label. No listener is exposed; callers read the
 * choice with getData.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.data.model.PriceModel;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Jiaban;

public class ViewWotTagButton extends LinearLayout {

    /**
     * Null means the default state; setData(null) restores the default icon and label set in init.
     */
    PriceModel hvTag; //上班时间类别
    private TextViewFontIcon icon;
    private TextView text;

    public ViewWotTagButton(Context context) {
        super(context);
        init();
    }

    public ViewWotTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewWotTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Needed only on API 21 and later, where LinearLayout has the four-argument constructor.
     */
    @TargetApi(21)
    public ViewWotTagButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setData(PriceModel aPriceModel)
    {
        hvTag = aPriceModel;

        if(hvTag == null) {
            icon.setText(Html.fromHtml("&#xe605;"));
            text.setText("白班");
        }else {
            // A chosen model supplies its own icon as HTML text in img, decoded the same way as
            // the default glyph.
            icon.setText(Html.fromHtml(hvTag.getImg()));
            text.setText(hvTag.getName());
        }

    }

    public PriceModel getData()
    {
        return hvTag;
    }

    public void init()
    {
        inflate(this.getContext(), R.layout.common_button_layout, this);

        // Kept as fields because setData, run after every popup choice, updates both views.
        icon = (TextViewFontIcon) this.findViewById(R.id.common_button_icon);
        text = (TextView)this.findViewById(R.id.common_button_text);

        icon.setText(Html.fromHtml("&#xe605;"));
        text.setText("白班");

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                //新手模式
                GuideUtility.saveTipUsed(new IDGuideTip_Jiaban(IDGuideTip_Jiaban.Jiaban_banbie));

                // An empty uuid stands in when nothing is chosen yet, so unlike the other buttons
                // this works before any setData call.
                final SpinnerPopupView_SelectWotTag toolTipTag = new SpinnerPopupView_SelectWotTag(getContext(), "1", 1, hvTag!=null?hvTag.getUuid():"");
                toolTipTag.show_AnpPopView(v, toolTipTag.getWidth(), toolTipTag.getHeight());
                toolTipTag.setOnSelectedListener(new SpinnerPopupView_Anp_Common.onSelected() {
                    @Override
                    public void onSelected(PriceModel aModel) {
                        // setData stores the model and redraws the button; no other callback
                        // fires.
                        setData(aModel);
                    }
                });
            }
        });
    }
}
