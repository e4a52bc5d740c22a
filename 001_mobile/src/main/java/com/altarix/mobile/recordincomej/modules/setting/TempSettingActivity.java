/*
 * Lets the user list, add, rename, reprice and delete the price types kept under the category key
 * in curType, and re-price hour records from a chosen adjustment date onward. SettingHelper loads
 * the types into typeList, and SettingItemAdapter mirrors that list, so every edit changes both at
 * the same index. onTypeAdded handles a SettingDialogCompleteEvent on the main thread using the
 * event's position and two item texts. It either inserts a new type or, after confirmation,
 * updates an existing one and calls saveDataToDb. saveDataToDb runs as a single background task,
 * rewrites adjustment and hour records, refreshes the price cache, then posts a global
 * data-changed event.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.TimeUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.NoScrollListView;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.ConstGlobal;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataCenterDelete;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincomej.modules.setting.adapter.SettingItemAdapter;
import com.altarix.mobile.recordincomej.modules.setting.dialogs.SettingDialog;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TempSettingActivity extends BaseSettingActivity {
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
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
    @BindView(R.id.setting_salary_adjust_time_icon)
    TextViewFontIcon settingSalaryAdjustTimeIcon;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.tv_adjust_time)
    TextView tvAdjustTime;
    @BindView(R.id.textViewFontIcon)
    TextViewFontIcon textViewFontIcon;
    @BindView(R.id.setting_adjust_time)
    RelativeLayout settingAdjustTime;

    private SettingItemAdapter adapter;
    private TimePopupWindow pwATime;
    /**
     * Backing list for the adapter; dialog positions and event positions index into it, so it must
     * stay in the same order as the adapter's rows.
     */
    private List<PriceModel> typeList = new ArrayList<>();
    /**
     * Formats the chosen adjustment date for tvAdjustTime at day precision.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Cutoff date for saving: hour records with rtime at or after this value are re-priced, and
     * adjustment records later than it are deleted.
     */
    Calendar adjustDate = TimeUtility.getToday();

    /**
     * Category key passed to SettingHelper lookups and stored as hv_type_uuid on adjustment
     * records.
     */
    private String curType = "8";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_temporary);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
        ButterKnife.bind(this);

        // initView creates the adapter before initVariable fills it, so this order is required.
        initView();
        initVariable();
        initEvent();
    }

    private void initView() {
        topbarTitle.setText("工作类型设置");

        adapter = new SettingItemAdapter(this);
        lvSettingType.setAdapter(adapter);
    }

    /**
     * Reloads the full list for curType and replaces the adapter's content, discarding any
     * in-memory edits; it is also used to resync after a revoke.
     */
    private void initVariable() {
        typeList = SettingHelper.getPriceModelList(curType, 0);
        adapter.setPriceModelList(typeList);
    }

    private void initEvent() {
        super.initBaseEvent();
        // The adjust-time row starts hidden and is shown only once setAdjustTime receives a
        // selected date.
        settingAdjustTime.setVisibility(View.GONE);
        settingAddType.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                SettingDialog settingDialog = new SettingDialog(TempSettingActivity.this, "增加工时类型");
                // A new type gets position equal to the list size, so onTypeAdded sees it as not
                // yet in the adapter; with 3 types the position is 3.
                settingDialog.setPosition(typeList.size());
                settingDialog.setItem1("名字", "", "", 1);
                settingDialog.setItem2("工资", "", "元/工", 2);
                settingDialog.show();
            }
        });

        lvSettingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final PriceModel priceModel = typeList.get(position);

                SettingDialog settingDialog = new SettingDialog(TempSettingActivity.this, "修改工时类型");
                settingDialog.setPosition(position);
                settingDialog.setPriceModel(priceModel);
                // Deleting removes the row from typeList and the adapter at the same index to keep
                // them aligned.
                settingDialog.setItemDeletedListener(new OnItemDeletedListener() {
                    @Override
                    public void onItemDeleted() {
                        typeList.remove(position);
                        adapter.remove(position);
                    }

                    @Override
                    public void onItemRevoked() {
                        // 撤销之后需要重新加载所有数据
                        initVariable();
                    }
                });
                settingDialog.setItem1("名字", priceModel.getName(), "", 1);
                settingDialog.setItem2("工资", DataUtility.formatNumber(priceModel.getMoney()), "元/" + priceModel.getUnit_name(), 2);
                settingDialog.show();
            }
        });

        settingAdjustTime.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Passing null makes setAdjustTime build its own confirm handler that saves
                // directly.
                setAdjustTime(null);
            }
        });
    }

    @Override
    protected void saveDataToDb() {
        super.saveDataToDb();
        ThreadUtility.startSingleTask(new SingleTask() {

            @Override
            public void runOperate() throws Exception {
                for( PriceModel priceModel: typeList ) {
                    // 存储临时修改的数据
                    AdjustTimeModel adjustTimeModel = DataCenter.getInstance().selector(AdjustTimeModel.class)
                            .where("hv_type_uuid","=", curType).and("adjust_time","=", adjustDate.getTimeInMillis()).and("belong_uuid", "=", priceModel.getUuid())
                            .findFirst();

                    // The price model itself is saved before its adjustment record is written.
                    DataCenter.getInstance().saveOrUpdate_im(priceModel);

                    if( adjustTimeModel == null ) {
                        adjustTimeModel = new AdjustTimeModel();
                        adjustTimeModel.setHv_type_uuid(curType);
                        adjustTimeModel.setAdjust_time(adjustDate.getTimeInMillis());
                        adjustTimeModel.setUuid(AsdUtility.getUuidNew());
                        adjustTimeModel.setBelong_uuid(priceModel.getUuid());
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.insert_mem(adjustTimeModel);
                    } else {
                        adjustTimeModel.setMoney(priceModel.getMoney());
                        DataCenter.update_mem(adjustTimeModel);
                    }

                    // 查询所有改调整日期之后的所有的调整日期的，都要删除，因为都需要基于这个新调整的日期重新钱计算
                    List<AdjustTimeModel> adjustTimeModels = DataCenter.getInstance().selector(AdjustTimeModel.class).
                            where("adjust_time", ">", adjustDate.getTimeInMillis()).and("hv_type_uuid", "=", curType).and("belong_uuid", "=", priceModel.getUuid()).findAll();
                    if( adjustTimeModels != null ) {
                        for (AdjustTimeModel tmpModel : adjustTimeModels) {
                            DataCenterDelete.delete_db_real(tmpModel);
                        }
                    }

                    // 获取每天的临时工的工时，更新价格
                    List<HourValueModel> hourValueModelList = DataCenter.getInstance().selector(HourValueModel.class)
                            .where("price_uuid", "=", priceModel.getUuid())
                            .and("rtime", ">=", adjustDate.getTimeInMillis()).findAll();

                    // Only hour records linked to this type's uuid are touched, so other types
                    // keep their amounts.
                    if (hourValueModelList != null && hourValueModelList.size() > 0) {
                        for (HourValueModel hourValueModel : hourValueModelList) {
                            double money = hourValueModel.getHour() * priceModel.getMoney();
                            hourValueModel.setMoney(money);
                            DataCenter.update_im(hourValueModel);
                        }
                    }
                }

                // The cache is refreshed once, after every type is processed, so readers see the
                // new prices together.
                DataCenter.getInstance().getmCache().updatePriceModelData();
            }

            @Override
            public void onOperatedEnd(Exception operatedExceptin) {
                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                closeDialog(null);
            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeAdded(SettingDialogCompleteEvent event) {
        final String name = event.getItem1Content();
        double money = 0.0f;
        try {
            money = Double.parseDouble(event.getItem2Content());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        final int position = event.getPosition();
        if( adapter.getCount() > position ) {
            final PriceModel model = typeList.get(position);
            // The duplicate check runs only when the name changed, so saving a row under its own
            // name is not rejected.
            if( !model.getName().equals(name) ) {
                String priceUuid = SettingHelper.checkNameIsExisted(curType, 0, name);
                // A non-empty uuid from SettingHelper for curType means the name is taken, and the
                // edit is aborted with an alert.
                if (!TextUtils.isEmpty(priceUuid)) {
                    AlertBuilderQn.showAlertDialog(TempSettingActivity.this, "此类别名\"" + name + "\"类别名之前存在过，不能重复",
                            "提示", "", "知道了", null);
                    return;
                }
            }

            // A final copy is needed so the anonymous handler can read it.
            final double finalMoney = money;
            // The model and the list are changed only on confirm; cancel leaves the row as it was.
            AlertBuilderQn.AlertBuilderOperateHandler aHandler = new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    model.setMoney(finalMoney);
                    model.setName(name);
                    typeList.set(position, model);
                    adapter.updateLeaveType(position, model);
                    TempSettingActivity.this.saveDataToDb();
                }
            };
            // The handler is handed to the base class's saveChangedData together with curType.
            saveChangedData(curType, aHandler);
        } else {
            // Unlike the edit branch, the new name is checked only against the types currently in
            // typeList.
            String priceUuid = SettingHelper.checkNameIsExisted(typeList, name);
            if (!TextUtils.isEmpty(priceUuid) ) {
                AlertBuilderQn.showAlertDialog(TempSettingActivity.this, "类别名\"" + name + "\"已存在，不能重复",
                        "提示", "", "知道了", null);
                return ;
            }

            // When SettingHelper reports that the name should be restored, it receives the list
            // and adapter to do that. Otherwise a fresh model is built here.
            boolean shouldRestore = SettingHelper.checkNameShouldRestore(this, curType, 0, name, typeList, adapter, position);
            if( !shouldRestore ) {
                PriceModel model = SettingHelper.createPriceModel(curType, name);
                model.setMoney(money);
                model.setUnit_name("工");
                // Colors cycle by list size; with a COLOR array of 5 and 7 existing types the new
                // type gets index 2.
                model.setColor(ConstGlobal.COLOR[typeList.size() % ConstGlobal.COLOR.length]);
                model.setImg("\ue622");
                DataCenter.getInstance().insert_mem(model);
                // The position here equals typeList.size(), so this appends, matching
                // adapter.addLeaveType.
                typeList.add(position, model);
                adapter.addLeaveType(model);
            }
        }
    }

    @Override
    protected void setAdjustTime(final AlertBuilderQn.AlertBuilderOperateHandler handler) {
        SettingHelper.selectAdjustTime(this, tvAdjustTime, adjustDate.getTime(), new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                settingAdjustTime.setVisibility(View.VISIBLE);
                // adjustDate is changed before confirmation, so cancelling still leaves the new
                // date in place for the next save.
                adjustDate.setTimeInMillis(date.getTime());
                TimeUtility.resetCalendarHour(adjustDate);
                tvAdjustTime.setText(format.format(date));

                // 未传入处理器时，确认后直接保存
                AlertBuilderQn.AlertBuilderOperateHandler confirmHandler = handler;
                if (confirmHandler == null) {
                    confirmHandler = new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            TempSettingActivity.this.saveDataToDb();
                        }
                    };
                }
                AlertBuilderQn.showAlertDialog(TempSettingActivity.this, "以往记录的账目金额都会变更，确定修改？",
                        "提示", "取消", "确定", confirmHandler);
            }
        }, null);
    }
}
