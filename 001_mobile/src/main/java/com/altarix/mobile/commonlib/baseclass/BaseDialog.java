/*
 * A Dialog base class that raises the shared GlobalTrigger.blockGuideTip flag while it is showing
 * and lowers it on dismiss. It also posts every touch it receives to the event bus before the
 * normal dispatch runs. A subclass that overrides show, dismiss or dispatchTouchEvent keeps these
 * behaviours only if it calls super.
 */
package com.altarix.mobile.commonlib.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;

/**
 * Dialog基类，显示时阻止导航引导气泡，并把触摸事件发送到events
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The flag is set before super.show, so it is already raised when the window appears.
        GlobalTrigger.blockGuideTip = true;
        super.show();
    }

    @Override
    public void dismiss() {
        // The flag is one plain boolean shared by all dialogs, so whichever show or dismiss call
        // ran last decides its value.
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
        // This posts every touch action, including moves, before the dialog handles it; the
        // dialog's own handling and return value are unchanged.
        EventCenter.post(new OnScreenTouchEvent(event));
        return super.dispatchTouchEvent(event);
    }
}
