/*
 * Shows a full-width, 60dp-high popup at the bottom of the current activity, with a message, an
 * action button and a close button. The static show overloads build a new instance, set
 * auto-dismiss and the listeners, display it and keep it in bottomTipDialog. Tapping the message
 * or the action button runs its callback, if one is set, and then dismisses. The constructor
 * starts a 4-second timer that dismisses only while disappear is still true. dismiss clears that
 * flag, so after a manual close the timer does nothing.
 */
package com.altarix.mobile.recordincome.common.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;

/**
 *
 * 底部提示
 *
 */
public class BottomTipDialog extends PopupWindow {

    private TextView btnClose;
    private onOkButtonClick mOkButtonClick;
    private onTextContentClick mTextContentClick;

    private TextView btnOk;
    /**
     * Read by the 4-second timer when it fires; cleared by dismiss and by setIsDisappear(false).
     */
    private boolean disappear = true;//默认自动消失
    /**
     * Holds the most recently shown instance; each static show call replaces it.
     */
    public static BottomTipDialog bottomTipDialog;

    public BottomTipDialog(Context context, String content, String btnStr) {
        this(context, content, btnStr, null);
    }

    /**
     * params is captured by the action button's listener and passed unchanged to
     * onOkButtonClick.onClick.
     */
    public BottomTipDialog(Context context, String content, String btnStr, final Object params) {
        View mPopWindowView = View.inflate(context, R.layout.bottom_tip_dialog, null);

        setContentView(mPopWindowView);
        setWidth(AsdUtility.getDisplayWidth());
        setHeight(AsdUtility.dip2px(60));

        setAnimationStyle(R.style.dialog_slide_from_bottom);


        final TextView textView = (TextView) findViewById(R.id.tip_dialog_text);
        textView.setText(content);

        TextView textView1 = (TextView) findViewById(R.id.tip_dialog_btn);
        textView1.setText(btnStr);


        btnClose = (TextView) findViewById(R.id.tip_dialog_close);

        textView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mTextContentClick != null) {
                    mTextContentClick.onClick();
                }
                dismiss();

            }
        });

        // Same view as textView1 above; it is kept in a field so setButtonColor can change its
        // color later.
        btnOk = (TextView) findViewById(R.id.tip_dialog_btn);
        btnOk.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mOkButtonClick != null) {
                    mOkButtonClick.onClick(params);
                }
                dismiss();
            }
        });
        btnClose.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismiss();
            }
        });

        this.setOutsideTouchable(true);

        // The Handler uses the looper of the thread that builds the popup. disappear is read only
        // when the timer fires, so setIsDisappear called right after construction still takes
        // effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (disappear) {
                    dismiss();
                }
            }
        }, 4000);

    }

    /**
     * Clearing disappear first stops the pending timer from calling dismiss a second time.
     */
    public void dismiss() {
        disappear = false;
        super.dismiss();
    }


    public View findViewById(int aId) {
        return getContentView().findViewById(aId);
    }

    public void setButtonColor(int color) {
        btnOk.setTextColor(color);
    }
    
    /**
     * 提醒对话框自动消失
     */
    public void setIsDisappear(boolean aDis) {
        // The close button is hidden while auto-dismiss is on and shown when it is off, so a tip
        // that stays up can still be closed.
        disappear = aDis;
        if (disappear) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提醒框确定按钮回调
     */
    public void setOnOkButtonClickListener(onOkButtonClick aLsner) {
        mOkButtonClick = aLsner;
    }

    public void setOnTextContentClickListener(onTextContentClick aLsner) {
        mTextContentClick = aLsner;
    }

    public void show() {
        // Anchors to the content view of whatever activity ContextGlobal reports as current, at
        // the bottom with no offset.
        showAtLocation(AsdUtility.getContentView(ContextGlobal.getInstance().getCurrentRunningActivity()), Gravity.BOTTOM, 0, 0);
    }

    public interface onOkButtonClick {
        void onClick(Object params);
    }

    public interface onTextContentClick {
        void onClick();
    }


    /**
     * 显示提醒框
     */
    public static BottomTipDialog show( String content, String buttonStr,
                                       onOkButtonClick okClick) {

        // Uses the defaults: auto-dismiss on, no content-click or dismiss listener, and no params.
        return show(content, buttonStr, true, okClick, null, null, null);
    }

    public static BottomTipDialog show(String content, String buttonStr,
                                       onOkButtonClick okClick, Object params) {

        return show(content, buttonStr, true, okClick, null, null, params);
    }


    /**
     * 显示提醒框
     */
    public static BottomTipDialog show( String content, String buttonStr,
                                       boolean isDisappear, onOkButtonClick okClick,
                                       onTextContentClick contentClick, OnDismissListener onDismiss, Object params) {


        // Each call builds a new popup; a popup shown earlier is not dismissed here.
        bottomTipDialog = new BottomTipDialog(ContextGlobal.getInstance().getCurrentRunningActivity(), content, buttonStr, params);
        bottomTipDialog.setIsDisappear(isDisappear);
        bottomTipDialog.setOnOkButtonClickListener(okClick);
        bottomTipDialog.setOnTextContentClickListener(contentClick);
        bottomTipDialog.setOnDismissListener(onDismiss);
        bottomTipDialog.show();

        return bottomTipDialog;

    }

}
