/*
 * Full-screen dialog with a circular progress view that shows up to two hint lines and a progress
 * value set by its caller. onCreate applies the hints and the skin colour and starts progress at
 * 0. setText2 and setProgress then update that view, so they work only after the dialog has been
 * created. Unlike LoadingDialog, this dialog closes on the back key or an outside tap.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.uicomponents.CircleProgressView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class LoadingProgressDialog extends BaseDialog {
    private Activity activity;
    private String text1;
    private String text2;
    private CircleProgressView circleProgressBar;


    /**
     * Single-hint form, using the dialogStyle theme.
     */
    public LoadingProgressDialog(Activity activity, String loadingText1) {
        super(activity, R.style.dialogStyle);
        this.activity = activity;
        this.text1 = loadingText1;
    }

    /**
     * Two-hint form, using the base dialog's default theme rather than dialogStyle.
     */
    public LoadingProgressDialog(Activity activity, String progressText1, String progressText2) {
        super(activity);
        this.activity = activity;
        this.text1 = progressText1;
        this.text2 = progressText2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_progress);
        circleProgressBar = (CircleProgressView) findViewById(R.id.circleProgressbar);
        // Null or empty hints are skipped, so the view keeps whatever hint text it already has.
        if (!TextUtils.isEmpty(text1)) {
            circleProgressBar.setmTxtHint1(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            circleProgressBar.setmTxtHint2(text2);
        }
        // Colours are read through SkinResourcesUtils each time the dialog is created, so they
        // follow the current skin.
        circleProgressBar.setProgressColor(SkinResourcesUtils.getColor(R.color.color_1));
        circleProgressBar.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        circleProgressBar.setProgress(0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(-1, -1);
        getWindow().setGravity(Gravity.CENTER);
        Log.d("LoadingProgressDialog", text1);
    }

    /**
     * Also stores the text in text2, but it must be called after onCreate because
     * circleProgressBar is assigned only there.
     */
    public void setText2(String text) {
        text2 = text;
        circleProgressBar.setmTxtHint2(text);
    }


    public void setProgress(int i) {
        circleProgressBar.setProgress(i);
    }
}
