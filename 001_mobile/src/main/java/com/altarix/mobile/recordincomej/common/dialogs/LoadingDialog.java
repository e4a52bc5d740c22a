/*
 * Full-screen loading dialog with an optional message line; neither the back key nor an outside
 * tap can close it, so the code that shows it must dismiss it.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.recordincomej.R;

public class LoadingDialog extends BaseDialog {
    /**
     * 提示文本
     */
    private TextView tipTextView;
    private String msg;
    /**
     * 上下文
     */
    private Context mContext;


    public LoadingDialog(Context context) {
        super(context, R.style.dialogStyle);
        mContext = context;
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.dialogStyle);
        mContext = context;
        this.msg = msg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tipTextView = (TextView) findViewById(R.id.tipTextView);// 提示文本
        // Without a message, the tip line keeps the visibility set in the layout.
        if (msg != null && !"".equals(msg)) {
            tipTextView.setText(msg);// 设置加载信息
            tipTextView.setVisibility(View.VISIBLE);
        }
        setCancelable(false);// 不可以用“返回键”取消
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(-1, -1);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Must be called after onCreate, since tipTextView is assigned only there; it also stores the
     * text in msg.
     */
    public void setTipText(String tip){
        msg=tip;
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setText(tip);
    }

    public interface OnLoadingDialogClosedListener{
        void onDialogClosed();
    }
}
