/*
 * Abstract dialog base whose subclasses implement showToast to display a message. As in the popup
 * base, show raises GlobalTrigger.blockGuideTip and dismiss lowers it. Every touch is posted to
 * EventCenter as an OnScreenTouchEvent before normal dispatch.
 */
package com.altarix.mobile.commonlib.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;

/**
 * 用于弹出message的Dialog基类
 */
public abstract class BaseToastDialog extends Dialog {

    /**
     * 显示message的仅仅一个方法
     *
     * @param BackContext 显示message需要的context
     * @param message     显示message buffer
     */
    public abstract void showToast(Context BackContext, String message);

    public BaseToastDialog(Context context) {
        super(context);
    }

    public BaseToastDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseToastDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Set before super.show so the flag is already raised by the time the dialog appears.
        GlobalTrigger.blockGuideTip = true;
        super.show();
    }

    @Override
    public void dismiss() {
        GlobalTrigger.blockGuideTip = false;
        super.dismiss();
    }

    /**
     * 将摁下的任何屏幕区域的事件提示到events里，方便某些类对摁下事件进行处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Posted for every touch, whether or not the dialog's views consume it.
        EventCenter.post(new OnScreenTouchEvent(event));
        return super.dispatchTouchEvent(event);
    }
}
