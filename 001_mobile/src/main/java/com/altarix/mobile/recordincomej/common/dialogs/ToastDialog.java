/*
 * Shows a short message in a small dialog at the bottom centre of the screen. showToast builds a
 * fresh ToastDialog, stores the text with setMsg and shows it. onCreate, run on that first show,
 * inflates the layout, binds the view and copies msg into it.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseToastDialog;
import com.altarix.mobile.recordincomej.R;

public class ToastDialog extends BaseToastDialog {
    @BindView(R.id.tv_dialog_toast_message)
    TextView tvDialogToastMessage;

    private String msg = "";
    private Context mContext;
    private ToastDialog dialog;

    public ToastDialog(Context context) {
        super(context, R.style.Animation_Toast);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_toast);
        // Binding must follow setContentView so the annotated TextView can be found, and initView
        // must follow binding.
        ButterKnife.bind(this);
        initView();
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void initView() {
        tvDialogToastMessage.setText(msg);
    }
    private void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void showToast(Context context, String msg) {
        // The text is set before show because onCreate reads msg only then; the instance this is
        // called on is not shown itself.
        ToastDialog dialog = new ToastDialog(context);
        dialog.setMsg(msg);
        dialog.show();

    }
}
