/*
 * Shows one month of hour‑value records in a list, with summary totals above it, filtered by a
 * category chosen from a popup. The views are built lazily: the first onFragmentSelect calls
 * initCur, which inflates the layout, injects the fields, wires the month picker and the category
 * button, and then loads data. Every reload goes through updateNoScroll, which fetches records on
 * a worker thread, hands them to the list and then calls updateMoneyAll to relabel and refill the
 * totals. EventBus handlers are registered in onActivityCreated and removed in onDestroy, and each
 * handler acts only while isInit is set, because the injected views exist only after initCur.
 */
package com.altarix.mobile.recordincome.modules.mainpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altarix.mobile.commonlib.data.MoneyModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.baseClass.BaseFragmentLoading;
import com.altarix.mobile.recordincome.common.data.DCCommonMethod;
import com.altarix.mobile.recordincome.common.data.DataCenter;
import com.altarix.mobile.recordincome.common.data.model.HVtypeModel;
import com.altarix.mobile.recordincome.common.data.model.HourValueModel;
import com.altarix.mobile.recordincome.common.events.AddRecordClosedEvent;
import com.altarix.mobile.recordincome.common.events.AddRecordDateSelectedEvent;
import com.altarix.mobile.recordincome.common.events.HvTypeOpenedEvent;
import com.altarix.mobile.recordincome.common.events.MonthSalaryChangedEvent;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincome.common.events.UpdateDetailListEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewNumberFont;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.HourValueTypeSelect_PopupView;
import com.altarix.mobile.recordincome.common.uicomponents.mainpage.MonthSelectText;
import com.altarix.mobile.recordincome.modules.detaillist.RecordDetailList;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_Mingxi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.DbModel;
import org.xutils.view.annotation.ViewInject;

public class FragmentDetailList extends BaseFragmentLoading{
	/**
	 * Activity that hosts the category popup; reassigned on every onFragmentSelect, so it is null
	 * until the page is first selected.
	 */
	Activity mAty;

	@ViewInject(R.id.mainpage_btn_leibie)
	View mainpage_btn_leibie;

	@ViewInject(R.id.mainpage_btn_leibie_text)
	TextView mainpage_btn_leibie_text;

	@ViewInject(R.id.mainpage_btn_mon_text)
	MonthSelectText mainpage_btn_mon_text;

	@ViewInject(R.id.mainpage_detail_list)
	RecordDetailList mainpage_detail_list;

	public Calendar getCalendarCur() {
		return calendarCur;
	}

	public void setCalendarCur(Calendar calendarCur) {
		this.calendarCur = calendarCur;
	}

	// 当前选择的日期
	public Calendar calendarCur;

	/**
	 * Written by the worker thread in updateNoScroll and read in its end callback and in
	 * updateMoneyAll; it is replaced with an empty list when null, so the loop in updateMoneyAll
	 * can always iterate.
	 */
	public List<HourValueModel> listDataCur;
	@ViewInject(R.id.mainpage_rv_sum_container)
	ViewGroup mainpage_rv_sum_container;
	@ViewInject(R.id.mainpage_txt_money)
	TextViewNumberFont mainpage_txt_month_money;
	@ViewInject(R.id.mainpage_txt_jiaban_money)
	TextViewNumberFont mainpage_txt_jiaban_money;
	@ViewInject(R.id.mainpage_txt_jiaban_money_unit)
	TextView mainpage_txt_jiaban_money_unit;
	@ViewInject(R.id.mainpage_txt_jiaban_time)
	TextViewNumberFont mainpage_txt_jiaban_time;
	@ViewInject(R.id.mainpage_txt_tip_1)
	TextView mainpage_txt_tip_1;
	@ViewInject(R.id.mainpage_txt_tip_2)
	TextView mainpage_txt_tip_2;
	@ViewInject(R.id.mainpage_txt_tip_3)
	TextView mainpage_txt_tip_3;
	@ViewInject(R.id.mainpage_txt_unit_time)
	TextView mainpage_txt_unit_time;

	/**
	 * Needs calendarCur, which stays null until initCur has run.
	 */
	public long getSelectDate() {
		return calendarCur.getTimeInMillis();
	}


	/**
	 * Passed to GuideUtility.setCurPageName each time this page is selected.
	 */
	public static final String PAGE_NAME = "明细";

	private Calendar lastCalendar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// From here on the @Subscribe methods below receive events, possibly before initCur, hence
		// their isInit checks.
		EventCenter.register(this);
	}

	public void initCur() {
		init();
		calendarCur = Calendar.getInstance();
		// The layout must be inflated before ViewUtility.inject, so that the @ViewInject fields
		// resolve against its views.
		mContainer.addView(View.inflate(getContext(), R.layout.mainpage_detaillist, null));
		ViewUtility.inject(this, getActivity());
		mainpage_detail_list.init(getBaseActivity(), 1);
		mainpage_btn_mon_text.setOnMonthSelectedListener(new MonthSelectText.onMonthSelected() {
			@Override
			public void onSelected(Calendar calendarStart, Calendar calendarToday) {
				boolean isUpdate;
				// A reload is needed only when the year or month changes; picking another day
				// within the same month just moves the shared date, and the list keeps its data.
				isUpdate = calendarCur.get(Calendar.YEAR) != calendarToday.get(Calendar.YEAR) || calendarCur.get(Calendar.MONTH) != calendarToday.get(Calendar.MONTH);
				// The picked fields are copied into the existing calendarCur instead of replacing
				// it, so calendarCur stays the same object the fragment already holds.
				calendarCur.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
				calendarCur.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
				calendarCur.set(Calendar.DAY_OF_MONTH, calendarToday.get(Calendar.DAY_OF_MONTH));
				mainpage_detail_list.setCalendarCur(calendarCur);
				if (isUpdate)
					update();
			}
		});

		GuideUtility.showGuideTip(mainpage_btn_leibie,
				new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_leibie),
				"这里筛选数据", 2,
				4, "relative", GuideUtility.tipTimeGap_long,
				0);

		mainpage_btn_leibie.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(final View view) {

				// Opening the filter marks the guide tip shown above as used.
				GuideUtility.saveTipUsed(new IDGuideTip_Mingxi(IDGuideTip_Mingxi.List_leibie));

				// An empty uuid is what the popup receives when no category is selected.
				String currentUuid="";
				if(hVtypeModel!=null){
					currentUuid=hVtypeModel.getUuid();
				}

				HourValueTypeSelect_PopupView toolTip = new HourValueTypeSelect_PopupView(mAty,currentUuid);
				int xOff = 0;

				// The popup sits above the anchor, offset by 10 dp converted to pixels.
				toolTip.showOnAnchor(view, 3, xOff, 0, -AsdUtility.dip2px(10));
				toolTip.setOnItemClickListener(new HourValueTypeSelect_PopupView.onItemClick() {
					@Override
					public void onSelected(HVtypeModel aModel) {
						// A null model means all categories: the label shows "全部", the list filter
						// is cleared, and update reloads with uuid "0".
						hVtypeModel = aModel;
						if (hVtypeModel == null) {
							mainpage_btn_leibie_text.setText("全部");
						} else {
							mainpage_btn_leibie_text.setText(hVtypeModel.getName());
						}
						mainpage_detail_list.sethVtypeModel(hVtypeModel);
						update();
					}
				});
			}
		});

		// Initial load for the current date, scrolling the list to it.
		update();
	}
	public HVtypeModel hVtypeModel;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onARPcloseEvent(AddRecordClosedEvent evt) {
		if (isInit) {
			if (evt.isNeedAnimate)
				mainpage_detail_list.setAddRecord(true);

			if(evt.calendarCur!=null){
				try{
					calendarCur.set(Calendar.YEAR,evt.calendarCur.get(Calendar.YEAR));
					calendarCur.set(Calendar.MONTH,evt.calendarCur.get(Calendar.MONTH));
					calendarCur.set(Calendar.DAY_OF_MONTH,evt.calendarCur.get(Calendar.DAY_OF_MONTH));
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			mainpage_detail_list.setCalendarCur(calendarCur);
			updateSmooth();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMonthSalary(MonthSalaryChangedEvent event) {
		if (isInit)
			update();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDateSelected(AddRecordDateSelectedEvent event) {

		if (isInit) {
			return;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHvTypeChange(HvTypeOpenedEvent event) {
		// Resets the filter to all categories, updates the label and list filter, then reloads.
		if (isInit) {
			hVtypeModel = null;
			if (hVtypeModel == null) {
				mainpage_btn_leibie_text.setText("全部");
			} else {
				mainpage_btn_leibie_text.setText(hVtypeModel.getName());
			}
			mainpage_detail_list.sethVtypeModel(hVtypeModel);
			update();
		}
	}

	@Override
	public void onFragmentSelect() {
		GuideUtility.setCurPageName(PAGE_NAME);
		mAty = getActivity();
		if (!isInit)
			initCur();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFragmentSelectCancel() {

	}

	public void update() {
		updateNoScroll();
		// The scroll is requested as soon as the background load has started, not after it
		// finishes.
		listScrollTo(calendarCur);
	}

	public void updateSmooth() {
		updateNoScroll();
		// The Handler is created on the calling thread, the main thread when called from the
		// MAIN‑mode event handler; the smooth scroll runs 800 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				listSmoothScrollTo(calendarCur);
			}
		}, 800);
	}

	public void updateNoScroll() {
		// "0" stands for all categories here and is the value isSelectAll tests for.
		String hvTypeUuid = "0";
		if (hVtypeModel != null) {
			hvTypeUuid = hVtypeModel.getUuid();
		}
		mainpage_btn_mon_text.setData(hvTypeUuid, calendarCur);
		final String finalHvTypeUuid = hvTypeUuid;
		ThreadUtility.startMultiTask(new MultiTask() {
			@Override
			public void doInThread() throws Exception {
				// Runs off the main thread, so only data work belongs here, with no view access.
				listDataCur = DCCommonMethod.getHvmByType(calendarCur, finalHvTypeUuid);
			}

			@Override
			public void onThreadEndCall(Exception e) {
				// The exception argument is not checked: after a failed query the field may still
				// hold the previous list or be null, and null is turned into an empty list.
				if (listDataCur == null) {
					listDataCur = new ArrayList<HourValueModel>();
				}
				mainpage_detail_list.updateData(listDataCur);
				updateMoneyAll(finalHvTypeUuid);
			}
		});
	}

	public void listScrollTo(Calendar aCalendar) {
		mainpage_detail_list.listScrollTo(aCalendar);
	}

	public void listSmoothScrollTo(Calendar aCalendar) {
		mainpage_detail_list.listSmoothScrollTo(aCalendar);
	}

	public boolean isSelectAll(String aUuid) {
		return aUuid.equals("0");
	}

	/**
	 * Picks labels and target views by category, then starts three queries: the money for the
	 * selected types, the hours for the main type, and the all‑type money plus the monthly salary
	 * for the top figure.
	 */
	public void updateMoneyAll(String hvTypeUuid) {
		//是否选中全部
		final boolean isSelectAll = isSelectAll(hvTypeUuid);
		mainpage_txt_jiaban_money.setVisibility(View.VISIBLE);
		mainpage_txt_jiaban_money_unit.setVisibility(View.VISIBLE);
		TextViewNumberFont textmoney = mainpage_txt_jiaban_money;

		TextViewNumberFont textHour = mainpage_txt_jiaban_time;
		boolean hasOtherData = false;
		// Notes whether any loaded record has type "4", so its money can be added to the selected
		// type's total.
		for (int i = 0; i < listDataCur.size(); i++) {
			if (listDataCur.get(i).getHv_type_uuid().equals("4")) {
				hasOtherData = true;
			}
		}
		if (isSelectAll) {
			// With all categories selected, the labels and queries follow the type DataCenter
			// reports as the commonly opened one, not "0".
			hvTypeUuid = DataCenter.getCommonHvTypeOpened();
		}
		String[] hvTypeuuids = {hvTypeUuid};
		// For types "4" and "7" and the default case only one money figure is shown, placed in the
		// time slot, and textHour becomes null so the hours result is dropped; type "6" hides the
		// money views but still writes the money sum into the hidden view.
		switch (hvTypeUuid) {
			case "1":
				mainpage_txt_tip_2.setText("加班收入");
				mainpage_txt_tip_3.setText("加班时间");
				mainpage_txt_unit_time.setText("小时");
				break;
			case "2":
				mainpage_txt_tip_2.setText("总工钱");
				mainpage_txt_tip_3.setText("记工");
				mainpage_txt_unit_time.setText("工");
				break;
			case "3":
				mainpage_txt_tip_2.setText("金额");
				mainpage_txt_tip_3.setText("件数");
				mainpage_txt_unit_time.setText("件");
				break;
			case "5"://请假
				mainpage_txt_tip_2.setText("请假扣款");
				mainpage_txt_tip_3.setText("请假天数");
				mainpage_txt_unit_time.setText("天");
				break;
			case "4":
				mainpage_txt_tip_2.setText("");
				mainpage_txt_tip_3.setText("金额");//记账
				mainpage_txt_unit_time.setText("元");
				mainpage_txt_jiaban_money.setVisibility(View.GONE);
				mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
				textmoney = mainpage_txt_jiaban_time;
				textHour = null;
				break;
			case "6":
				mainpage_txt_tip_2.setText("");
				mainpage_txt_tip_3.setText("记事数");
				mainpage_txt_unit_time.setText("条");
				mainpage_txt_jiaban_money.setVisibility(View.GONE);
				mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
				break;
			case "7":
				mainpage_txt_tip_3.setText("工钱");
				mainpage_txt_tip_2.setText("");
				mainpage_txt_jiaban_money.setVisibility(View.GONE);
				mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
				textmoney = mainpage_txt_jiaban_time;
				textHour = null;
				mainpage_txt_unit_time.setText("元");
				break;
			default:
				mainpage_txt_tip_3.setText("薪水");
				mainpage_txt_tip_2.setText("");
				mainpage_txt_jiaban_money.setVisibility(View.GONE);
				mainpage_txt_jiaban_money_unit.setVisibility(View.GONE);
				textmoney = mainpage_txt_jiaban_time;
				textHour = null;
				mainpage_txt_unit_time.setText("元");
				break;
		}
		// Example: with type "1" selected and one type‑"4" record loaded, the label becomes
		// "加班收入和记钱" and the query uses {"1","4"}.
		if (hasOtherData && !hvTypeUuid.equals("4")) {
			mainpage_txt_tip_2.setText(mainpage_txt_tip_2.getText().toString() + "和记钱");
			hvTypeuuids = new String[]{hvTypeUuid, "4"};
		}
		// Example: all selected, common type "2", a type‑"4" record present: {"2","4"} grows to
		// {"2","4","7"}.
		if (isSelectAll && hvTypeUuid.equals("2")) {
			//选择全部且为记工时,同时查询类型7的数据
			String[] tmpUuid = new String[hvTypeuuids.length + 1];
			for (int i = 0; i < hvTypeuuids.length; i++) {
				tmpUuid[i] = hvTypeuuids[i];
			}
			tmpUuid[hvTypeuuids.length] = "7";
			hvTypeuuids = tmpUuid;
		}
		final TextViewNumberFont finalTextmoney = textmoney;
		final TextViewNumberFont finalTextHour = textHour;
		//所选类型的金额
		DCCommonMethod.findWOTMoney(calendarCur, hvTypeuuids, new DataCenter.OnFindFirstDbModelHandler() {
			@Override
			public void onSuccess(DbModel aModel) {
				double moneySum = 0;
				if (aModel != null) {
					try {

						// Money is stored as a scaled long; dividing by MoneyModel.fakeLen gives
						// the displayed amount, and any read error leaves the sum at 0.
						moneySum = (double) aModel.getLong("sum(money)") / MoneyModel.fakeLen;
					} catch (Exception e) {
						Logger.e(e);
					}
				}
				finalTextmoney.setText(AsdUtility.getFormatNumber(moneySum));
			}

			@Override
			public void onFailure(Exception e) {
				Logger.e(e);
			}
		});

		//加班时间
		DCCommonMethod.findWOTHours(calendarCur, hvTypeUuid, new DataCenter.OnFindFirstDbModelHandler() {
			@Override
			public void onSuccess(DbModel aModel) {

				if (finalTextHour != null) {
					if (aModel != null) {
						try {
							// Hours use the same scaling as money; a read failure or a missing row
							// shows "0".
							finalTextHour.setText(AsdUtility.getFormatNumber((double) aModel.getLong("sum(fake_hour)") / MoneyModel.fakeLen));
						} catch (Exception e) {
							finalTextHour.setText("0");
						}
					} else {
						finalTextHour.setText("0");
					}
				}

			}

			@Override
			public void onFailure(Exception e) {

			}
		});

		// Uuid "0" sums the money across all types for the month, which feeds the headline total.
		DCCommonMethod.findWOTMoney(calendarCur, "0", new DataCenter.OnFindFirstDbModelHandler() {
			@Override
			public void onSuccess(DbModel aModel) {
				double moneySum = 0;
				if (aModel != null) {
					try {
						moneySum = (double) aModel.getLong("sum(money)") / MoneyModel.fakeLen;
					} catch (Exception e) {
						Logger.e(e);
					}
				}
				// The headline adds the monthly salary from DataCenter to the summed record money.
				mainpage_txt_month_money.setText(AsdUtility.getFormatNumber(
						moneySum + DataCenter.getInstance().getMonthSalaryData().getMonth_salary()));
			}

			@Override
			public void onFailure(Exception e) {
				Logger.e(e);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataUpdateEvent(UpdateDetailListEvent evt) {
		if (isInit) {
			updateNoScroll();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPriceModelChangedEvent(PriceModelChangedEvent evt) {
		if (isInit) {
			updateNoScroll();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onActivityCreated, so events stop reaching a destroyed
		// fragment.
		EventCenter.unRegister(this);
	}
}
