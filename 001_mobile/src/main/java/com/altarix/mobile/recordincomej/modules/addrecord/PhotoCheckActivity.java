/*
 * Full-screen viewer for a local photo whose path comes in the "path" intent extra. Pressing
 * delete closes the viewer and posts a camera result with an empty path, which clears the photo on
 * the page that SpinnerPopupView_More.curHvTypeUuid names. Half a second later a bottom tip offers
 * an undo that posts the original path back. Tapping the image just closes the viewer with a fade.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import lib.lhh.fiv.library.FrescoZoomImageView;

public class PhotoCheckActivity extends BaseActivity {

	private String filePath;
	private boolean canDelete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_check_dialog);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

		// Stretches the window to the whole display, since the layout is used as a dialog-style
		// screen.
		getWindow().setLayout(AsdUtility.getDisplayWidth(), AsdUtility.getDisplayHeight());

        filePath = getIntent().getStringExtra("path");
        // When the extra is missing the delete button is shown, so callers must pass false
        // explicitly to hide it.
        canDelete = getIntent().getBooleanExtra("isDelete", true);
        findViewById(R.id.photo_check_btn_delete).setVisibility(canDelete? View.VISIBLE : View.GONE);
        findViewById(R.id.photo_check_btn_delete).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // An empty path is the signal a page uses to drop its photo; the current page type
                // id routes the event to the right fragment.
                EventCenter.post(new ViewCameraButtonResultEvent("", SpinnerPopupView_More.curHvTypeUuid));
                finish();
                // Offer an undo that restores the deleted photo path
                new Handler().postDelayed(new Runnable() {
                    // The 500 ms delay lets the tip appear after finish() has taken this screen
                    // away.
                    @Override
                    public void run() {

                        // filePath is passed as the callback data; the undo handler casts its
                        // cbData back to String and reposts it, so the page gets its photo again.
                        BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                            @Override
                            public void onClick(Object cbData) {
                                EventCenter.post(new ViewCameraButtonResultEvent((String) cbData, SpinnerPopupView_More.curHvTypeUuid));
                            }
                        }, filePath);
                    }
                }, 500);
            }
        });

        FrescoZoomImageView frescoImageView = (FrescoZoomImageView)findViewById(R.id.photo_check_img);
        frescoImageView.loadLocalImage("file://" + filePath, R.drawable.loading_icon);
        frescoImageView.setOnDraweeClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
                // Called right after finish() so the fade replaces the default closing transition.
                overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
            }
        });
	}
	
}
