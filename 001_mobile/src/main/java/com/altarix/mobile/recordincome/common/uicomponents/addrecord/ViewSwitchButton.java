/*
 * A two-state button that shows one of two labels for an int switch value. When tapped, it
 * announces the opposite value through EventCenter rather than changing its own state. The stored
 * value and label change only when setSwitchValue is called, for example by a handler of
 * ViewSwitchButtonResultEvent.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewSwitchButtonResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;

public class ViewSwitchButton extends LinearLayout {

    /**
     * 0 selects the first label and any other value the second; it starts at 0, matching the label
     * set in init.
     */
    private int mValue;
    private TextView btnText;

    public ViewSwitchButton(Context context) {
        super(context);
        init();
    }

    public ViewSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        inflate(this.getContext(), R.layout.common_button_layout, this);

        TextViewFontIcon icon = (TextViewFontIcon) this.findViewById(R.id.common_button_icon);
        btnText = (TextView)this.findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe62b;"));
        btnText.setText("按时选择");
        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                //更改值
                ViewSwitchButtonResultEvent event = new ViewSwitchButtonResultEvent();
                // Posts the flipped value without storing it: from 0 it posts 1, and from 1 or any
                // other nonzero value it posts 0.
                event.switchValue = mValue == 0 ? 1 : 0;
                EventCenter.post(event);
            }
        });
    }

    public void setSwitchValue(int aValue)
    {
        mValue = aValue;
        // Only 0 counts as the first state; 2 or -1 show the same label as 1.
        if(mValue == 0) {
            btnText.setText("按时选择");
        }else{
            btnText.setText("输入工量");
        }
    }

    public int getSwitchValue()
    {
        return mValue;
    }
}
