/*
 * Shows the settings menu. The back icon closes it, two rows open NoteTypeSettingActivity and
 * MoneySettingActivity, and the third row shows a SelectHvTypeDialog. onCreate binds the views
 * before initEvent attaches the click listeners, because the listeners are set on the bound
 * fields.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.dialogs.SelectHvTypeDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.ItemBar;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class MoreActivity extends BaseActivity {

	@BindView(R.id.topbar_text_back)
	TextViewFontIcon topbarTextBack;
	@BindView(R.id.topbar_title)
	TextView topbarTitle;
	@BindView(R.id.rl_setting_aty_title)
	RelativeLayout rlSettingAtyTitle;
	@BindView(R.id.item_setting_note)
	ItemBar itemSettingNote;
	@BindView(R.id.item_setting_money)
	ItemBar itemSettingMoney;
	@BindView(R.id.item_setting_switch_type)
	ItemBar itemSettingSwitchType;

	@BindView(R.id.setting_page_top_bar)
	LinearLayout settingPageTopBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.setting_more);
		// Binding must come before initEvent, which would otherwise call setOnClickListener on
		// null fields.
		ButterKnife.bind(this);
		StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
		initEvent();
	}

	private void initEvent() {
		topbarTextBack.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				// Back only finishes this activity; nothing here is saved.
				finish();
			}
		});
		itemSettingNote.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				Log.d("onclick:", "记事类型设置");
				// Each row starts its screen without finishing this one.
				startActivity(new Intent(MoreActivity.this, NoteTypeSettingActivity.class));
			}
		});
		itemSettingMoney.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				Log.d("onclick:", "记金额类型设置");
				startActivity(new Intent(MoreActivity.this, MoneySettingActivity.class));
			}
		});
		itemSettingSwitchType.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				SelectHvTypeDialog dialog = new SelectHvTypeDialog(MoreActivity.this, R.style.dialog);
				// The menu finishes once the dialog signals, through
				// OnLoadingDialogClosedListener, that its loading dialog has closed.
				dialog.setLoadingDialogClosedListener(new LoadingDialog.OnLoadingDialogClosedListener() {
					@Override
					public void onDialogClosed() {
						finish();
					}
				});
				dialog.show();
			}
		});
	}

}
