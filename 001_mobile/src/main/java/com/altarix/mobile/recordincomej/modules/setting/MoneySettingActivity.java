/*
 * Edits the price-model categories stored under type key curType. SettingHelper loads the rows;
 * the user can rename, add or delete them in memory, and a save writes them all together. The add
 * button and row clicks open a SettingDialog, and its result comes back through the event bus to
 * onTypeAdded. typeList and the adapter must stay index-aligned, because both are addressed by the
 * same position. saveDataToDb writes every model, refreshes the cache, posts a change event and
 * then finishes the screen.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.setting.adapter.SettingItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SettingDialog;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneySettingActivity extends BaseSettingActivity {
	@BindView(R.id.topbar_title)
	TextView topbarTitle;
	@BindView(R.id.lv_setting_type)
	NoScrollListView lvSettingType;
	@BindView(R.id.item_bar_left_icon)
	TextViewFontIcon itemBarLeftIcon;
	@BindView(R.id.item_bar_left_text)
	TextView itemBarLeftText;
	@BindView(R.id.setting_add_type)
	RelativeLayout settingAddType;

	private SettingItemAdapter adapter;
	private List<PriceModel> typeList = new ArrayList<PriceModel>();
	/**
	 * Type key passed to every SettingHelper lookup and to createPriceModel.
	 */
	private String curType = "4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_note);
		StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
		// Binding must come before initView, which creates the adapter that initVariable fills.
		ButterKnife.bind(this);
		initView();
		initVariable();
		initEvent();
	}

	private void initView() {
		topbarTitle.setText("记钱设置");
		adapter = new SettingItemAdapter(this);
		adapter.setShowMoney(false);
		lvSettingType.setAdapter(adapter);
	}

	private void initVariable() {
		// This is called again from onItemRevoked, so a revoked delete is undone by reloading the
		// whole list.
		typeList = SettingHelper.getPriceModelList(curType, 0);
		adapter.setPriceModelList(typeList);
	}

	private void initEvent() {
		super.initBaseEvent();
		settingAddType.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				SettingDialog settingDialog = new SettingDialog(MoneySettingActivity.this, "增加分类");
				// Passing the current size as the position sends onTypeAdded into its add branch;
				// with 5 rows the dialog gets 5.
				settingDialog.setPosition(typeList.size());
				settingDialog.setItem1("名字", "", "", 1);
				settingDialog.show();
			}
		});

		lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				final PriceModel priceModel = typeList.get(position);
				SettingDialog settingDialog = new SettingDialog(MoneySettingActivity.this, "修改分类");
				settingDialog.setPosition(position);
				settingDialog.setPriceModel(priceModel);
				settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
					@Override
					public void onItemDeleted() {
						typeList.remove(position);
						adapter.remove(position);
					}

					@Override
					public void onItemRevoked() {
						initVariable();
					}
				});
				settingDialog.setItem1("名字", priceModel.getName(), "", 1);
				settingDialog.show();
			}
		});
	}

	@Override
	protected void saveDataToDb() {
		super.saveDataToDb();
		ThreadUtility.startSingleTask(new SingleTask(){

			@Override
			public void runOperate() throws Exception {
				// Cleared before the writes; onOperatedEnd sets it again if a write fails.
				isDataChanged = false;
				for (PriceModel priceModel : typeList) {
					DataCenter.getInstance().saveOrUpdate_im(priceModel);
				}
				DataCenter.getInstance().getmCache().updatePriceModelData();
			}

			@Override
			public void onOperatedEnd(Exception exception) {
				// On failure the flag is set again so the changes still count as unsaved, and the
				// screen stays open.
				if (exception != null) {
					isDataChanged = true;
					closeLoadingDialog();
					return;
				}
				// The activity finishes only after the loading dialog reports that it has closed.
				EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
				MoneySettingActivity.this.closeDialog(new LoadingDialog.OnLoadingDialogClosedListener() {
					@Override
					public void onDialogClosed() {
						MoneySettingActivity.this.finish();
					}
				});
			}
		});
	}

	/**
	 * Delivered on the main thread. A position below the adapter count renames that row, and any
	 * other position inserts a new category. With 5 rows, position 2 renames row 2 and position 5
	 * appends.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTypeAdded(SettingDialogCompleteEvent event) {
		String name = event.getItem1Content();
		int position = event.getPosition();
		if (adapter.getCount() > position) {
			PriceModel model = typeList.get(position);
			// An unchanged name skips the check. A non-empty uuid means the name already exists
			// under curType, so the rename is refused.
			if (!model.getName().equals(name)) {
				String uuid = SettingHelper.checkNameIsExisted(curType, 0, name);
				if (!TextUtils.isEmpty(uuid)) {
					AlertBuilderQn.showAlertDialog(this, "此类别名\"" + name + "\"类别名之前存在过，不能重复", "提示", "", "知道了", null);
					return;
				}
			}
			showSaveButton();
			isDataChanged = true;
			model.setName(name);
			typeList.set(position, model);
			adapter.updateLeaveType(position, model);
		} else {
			// New names are first checked against typeList, which also holds categories added in
			// this session but not yet saved.
			String uuid = SettingHelper.checkNameIsExisted(typeList, name);
			if (!TextUtils.isEmpty(uuid)) {
				AlertBuilderQn.showAlertDialog(this, "类别名\"" + name + "\"已存在，不能重复", "提示", "", "知道了", null);
				return;
			}

			// A true result means SettingHelper has already handled the name, so no new model is
			// created.
			boolean needNotCreate = SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position);
			if (needNotCreate) {
				return;
			}

			PriceModel priceModel = SettingHelper.createPriceModel(curType, name);
			// Colors cycle by list size: with an 8-entry COLOR array, the ninth category (size 8)
			// gets index 0.
			priceModel.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
			priceModel.setImg("\ue61d");
			DataCenter.getInstance();
			// The model is stored through insert_mem, then placed at position in typeList and
			// appended in the adapter. From the add button, position equals the size, so both
			// lists end with the new model last.
			DataCenter.insert_mem(priceModel);
			typeList.add(position, priceModel);
			adapter.addLeaveType(priceModel);
		}
	}

}
