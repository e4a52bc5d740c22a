/*
 * Builds and shows a two-button alert with a title and text, placing a custom layout into the
 * dialog window, and reports button presses to an optional handler. The short overload always
 * closes on click. The long one can keep the dialog open and non-cancelable, leaving the caller to
 * dismiss the returned dialog.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

public class AlertBuilderQn {
    public static AlertDialog showAlertDialog(Context ctx, String strContent, String strTitle, String strCancel, String strConfirm, AlertBuilderOperateHandler aHandler) {
        // Passes its confirm and cancel labels in swapped order, so btn1 ends up showing this
        // strCancel and calling onCancelClick, while btn2 shows this strConfirm and calls
        // onConfirmClick; closeWindow is true.
        return showAlertDialog(ctx, strContent, strTitle, strConfirm, strCancel, aHandler, true);
    }


    public static AlertDialog showAlertDialog(Context ctx, String strContent, String strTitle, final String strCancel, final String strConfirm, final AlertBuilderOperateHandler aHandler, final boolean closeWindow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.dialogStyle);
        // With closeWindow false, back presses and outside touches don't cancel, and the button
        // clicks below don't dismiss either.
        if (!closeWindow) {
            builder.setCancelable(false);
        }

        final AlertDialog dialog = builder.create();
        // The dialog is shown before the content view is set, since AlertDialog installs its own
        // layout when first shown, which would replace a custom view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.system_dialog_layout);
        TextView btn1 = (TextView) window.findViewById(R.id.system_dialog_btn1);
        TextView btn2 = (TextView) window.findViewById(R.id.system_dialog_btn2);
        TextView title = (TextView) window.findViewById(R.id.system_dialog_title);
        TextView content = (TextView) window.findViewById(R.id.system_dialog_content);

        content.setAutoLinkMask(Linkify.WEB_URLS);
        content.setTextIsSelectable(true);
        btn1.setText(strConfirm);
        btn2.setText(strCancel);
        title.setText(strTitle);
        // An empty label hides its button; labels must not be null, since equals is called on
        // them.
        if (strConfirm.equals("")) {
            btn1.setVisibility(View.GONE);
        }

        if (strCancel.equals("")) {
            btn2.setVisibility(View.GONE);
        }

        content.setText(strContent);
        // btn1 carries the strConfirm label but reports onCancelClick; btn2 below is the reverse.
        btn1.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                if (aHandler != null) {
                    aHandler.onCancelClick();
                }
                if (closeWindow) {
                    dialog.dismiss();
                }
            }
        });

        btn2.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                if (aHandler != null) {
                    aHandler.onConfirmClick();
                }
                if (closeWindow) {
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }

    /**
     * Dialog内部按钮点击控制
     */
    public static interface AlertBuilderOperateHandler {
        /**
         * 取消按钮点击事件
         */
        void onCancelClick();

        /**
         * 确认按钮点击事件
         */
        void onConfirmClick();
    }
}
