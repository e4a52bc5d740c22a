/*
 * A popup window with two buttons that forwards each click to a single listener callback. The
 * popup closes on touches outside it.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import android.content.Context;
import android.view.View;

import com.altarix.mobile.commonlib.baseclass.BaseRelativePopupWindow;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

public class EditButtonsPopupView extends BaseRelativePopupWindow {

    /**
     * Holds at most one listener. Setting a new one replaces the old, and passing null silences
     * both buttons.
     */
    private onBtnClick mBtnClick;

    public EditButtonsPopupView(Context context) {
        View popView = View.inflate(context, R.layout.mainpage_edit_buttons_popupview, null);

        popView.findViewById(R.id.mainpage_edit_btn_bianji).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View aView) {
                // Clicks made before a listener is set are ignored rather than failing.
                if (mBtnClick != null)
                    mBtnClick.onBianji();
            }
        });
        popView.findViewById(R.id.mainpage_edit_btn_shanchu).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View aView) {
                if (mBtnClick != null)
                    mBtnClick.onShanchu();
            }
        });
        // The click handlers are wired before the view is installed, and they read mBtnClick only
        // at click time, so the listener may be set after construction.
        setContentView(popView);
        setOutsideTouchable(true);
    }

    public interface onBtnClick{
        void onBianji();
        void onShanchu();
    }

    public void setOnBtnClickListener(onBtnClick aLsner) {
        mBtnClick = aLsner;
    }

}
