/*
 * Shows a guide tip as a popup whose text and size come from the constructor, with an arrow that
 * callers point at an anchor view. The constructor inflates the tip layout, sizes the window from
 * the text length, and installs a click handler on the whole content. That handler records the tip
 * id through GuideUtility.saveTipUsed and then dismisses the popup. setAnchorView and
 * setAnchorPosition act on the inflated arrow view, so the constructor must have run first.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTip;
import com.venmo.view.TipViewLinearLayout;

public class GuideTipView extends BaseRelativePopupWindow {
    private final TipViewLinearLayout mTipview_tip;

    public GuideTipView(Context context, String tip, final IDGuideTip tipID) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.guidetip, null);
        TextView textView = view.findViewById(R.id.tipview_text);
        textView.setText(tip);
        mTipview_tip = view.findViewById(R.id.tipview_tip);
        // Width grows by dip2px(16) per character plus a fixed dip2px(68), and height is fixed at
        // 60dp; for a 5-character tip that is 5 × dip2px(16) + dip2px(68).
        setContentView(view, AsdUtility.dip2px(16) * textView.getText().length() + AsdUtility.dip2px(16 * 4 + 4), AsdUtility.dip2px(60));

        getContentView().setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The tip is saved as used before dismissing, so a tap anywhere on the content
                // marks it.
                GuideUtility.saveTipUsed(tipID);
                dismiss();
            }
        });
        setOutsideTouchable(true);
    }

    public void setAnchorView(View anchezView) {
        mTipview_tip.setAnchoredView(anchezView);
    }

    public void setAnchorPosition(boolean percentage) {
        // true selects arrow positioning mode 0 and false selects mode 1.
        mTipview_tip.setArrowPositioning(percentage ? 0 : 1);

        // Only the true case changes margins and shadow, so calling it with false later does not
        // restore the inflated layout values.
        if (percentage) {
            LinearLayout mContentView = getContentView().findViewById(R.id.tipview_content);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
            p.setMargins(AsdUtility.dip2px(16), AsdUtility.dip2px(22), AsdUtility.dip2px(16), AsdUtility.dip2px(16));
            mContentView.setLayoutParams(p);

            ShadowLayout mShadow = getContentView().findViewById(R.id.tipview_shadow);
            mShadow.setmOffsetTop(AsdUtility.dip2px(3));
        }
    }
}
