/*
 * Shows a full-width bottom banner with a message, an action button and a close button, built as a
 * PopupWindow on the current running activity. The static show methods track at most one banner in
 * the bottomTipDialog field, dismissing the previous one before creating the next. Each click runs
 * its optional listener and then dismisses. A banner left alone dismisses itself after 4 seconds
 * unless auto-dismiss was turned off, in which case the close button is shown instead.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

public class BottomTipDialog extends PopupWindow {

    /**
     * The banner made by the static show methods; dismiss sets it back to null.
     */
    public static BottomTipDialog bottomTipDialog;

    private TextView btnClose;
    private TextView btnOk;
    /**
     * True means the timeout closes the banner and the close button is hidden; see setIsDisappear.
     */
    private boolean disappear = true;

    private onOkButtonClick mOkButtonClick;
    private onTextContentClick mTextContentClick;
    private onBtnCloseClick mBtnCloseClick;

    /**
     * params is captured by the ok-button handler and passed to the ok listener on each click; it
     * is null from the shorter constructor.
     */
    public BottomTipDialog(Context context, String content, String btnStr,final Object params) {

        setContentView(View.inflate(context, R.layout.bottom_tip_dialog, null));
        // Full display width and a fixed 60dp height.
        setWidth(AsdUtility.getDisplayWidth());
        setHeight(AsdUtility.dip2px(60));
        setAnimationStyle(R.style.dialog_slide_from_bottom);

        TextView textView = (TextView) findViewById(R.id.tip_dialog_text);
        textView.setText(content);

        TextView textView1 = (TextView) findViewById(R.id.tip_dialog_btn);
        textView1.setText(btnStr);

        btnClose = ((TextView) findViewById(R.id.tip_dialog_close));

        textView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mTextContentClick != null) {
                    mTextContentClick.onClick();
                }
                dismiss();
            }
        });

        // Same view as textView1, looked up again.
        btnOk = ((TextView) findViewById(R.id.tip_dialog_btn));
        btnOk.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if(mOkButtonClick != null) {
                    mOkButtonClick.onClick(params);
                }
                dismiss();
            }
        });

        btnClose.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (mBtnCloseClick != null) {
                    mBtnCloseClick.onClick();
                }
                dismiss();
            }
        });

        setOutsideTouchable(true);
        // new Handler() binds to the calling thread's Looper, so the banner must be built on a
        // thread that has one, such as the main thread. The 4000 ms task checks disappear only
        // when it runs, so a call to setIsDisappear after construction still decides the outcome.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (disappear) {
                    dismiss();
                }
            }
        }, 4000);
    }

    public BottomTipDialog(Context context, String content, String btnStr) {
        this(context, content, btnStr, null);
    }


    @Override
    public void dismiss() {
        // Turned off first so the pending timeout does nothing for a banner already closed by a
        // click or by show().
        disappear = false;
        bottomTipDialog = null;
        super.dismiss();
    }

    public void setOnBtnCloseClickListener(onBtnCloseClick aLsner) {
        mBtnCloseClick = aLsner;
    }

    /**
     * Looks up views inside the popup's content view, so it only works after setContentView in the
     * constructor.
     */
    public View findViewById(int aId) {
        return getContentView().findViewById(aId);
    }

    public void setButtonColor(int color) {
        btnOk.setTextColor(color);
    }

    public void setIsDisappear(boolean aDis) {
        disappear = aDis;
        // An auto-dismissing banner hides its close button; a banner that stays open shows it so
        // the user can close it.
        if (disappear) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    public void setOnOkButtonClickListener(onOkButtonClick aLsner) {
        mOkButtonClick = aLsner;
    }

    public void setOnTextContentClickListener(onTextContentClick aLsner) {
        mTextContentClick = aLsner;
    }

    public void show() {
        // Anchored at the bottom of the current running activity's content view, with no offset.
        showAtLocation(AsdUtility.getContentView(ContextGlobal.getInstance().getCurrentRunningActivity()), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Auto-dismisses and wires only the ok listener.
     */
    public static BottomTipDialog show(String content, String buttonStr, onOkButtonClick okClick) {
        return show(content, buttonStr, true, okClick, null, null, null, null);
    }

    public static BottomTipDialog show(String content, String buttonStr, onOkButtonClick okClick,Object params) {
        return show(content, buttonStr, true, okClick, null, null, null, params);
    }

    /**
     * Order matters: the old banner is closed first, and setIsDisappear runs before show so the
     * close button already has the right visibility when the banner appears. Null click listeners
     * are allowed, since each click checks for null.
     */
    public static BottomTipDialog show(String content, String buttonStr, boolean isDisappear, onOkButtonClick okClick, onTextContentClick contentClick,
                                       onBtnCloseClick onBtnClose, OnDismissListener onDismiss,Object params) {
        if (bottomTipDialog != null) {
            bottomTipDialog.dismiss();
            bottomTipDialog = null;
        }

        bottomTipDialog = new BottomTipDialog(ContextGlobal.getInstance().getCurrentRunningActivity(), content, buttonStr,params);
        bottomTipDialog.setIsDisappear(isDisappear);
        bottomTipDialog.setOnOkButtonClickListener(okClick);
        bottomTipDialog.setOnTextContentClickListener(contentClick);
        bottomTipDialog.setOnBtnCloseClickListener(onBtnClose);
        bottomTipDialog.setOnDismissListener(onDismiss);
        bottomTipDialog.show();
        return bottomTipDialog;
    }

    public interface onOkButtonClick {
        /**
         * Receives the params object given when the banner was built.
         */
        void onClick(Object params);
    }

    public interface onTextContentClick {
        void onClick();
    }

    public interface onBtnCloseClick {
        void onClick();
    }

}
