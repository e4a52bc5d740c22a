/*
 * Shows one day's HourValueModel records in a RecyclerView. Each row looks up its PriceModel from
 * DataCenter to get icon, colour, name, multiplier and unit, and shows money and time only when
 * they format to something other than "0". A tap opens CalendarItemDetailDialog for the record. A
 * long press opens an edit/delete popup, positioned horizontally at the last raw touch X. Delete
 * sets is_deleted to 1 on a background task, posts GlobalDataChangedEvent and offers an undo that
 * writes is_deleted back to 0 and posts the event again.
 */
package com.altarix.mobile.recordincomej.modules.calendar.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.mainpage.EditButtonsPopupView;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayItemAdapter extends RecyclerView.Adapter<CalendarDayItemAdapter.ViewHolder> {
    /**
     * Owned list; setHourValueModelList and clearData replace its contents in place, and the
     * reference is never swapped.
     */
    private List<HourValueModel> hourValueModelList = new ArrayList<>();
    private Activity mActivity;
    /**
     * Raw X of the last touch on any row, shared across all rows; 0 until a row has been touched.
     */
    private float mTouchX;
    private boolean isDialogVisible = false;

    public CalendarDayItemAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until the next call. A null argument throws from addAll after the list
     * has already been cleared.
     */
    public void setHourValueModelList(List<HourValueModel> hourValueModelList) {
        this.hourValueModelList.clear();
        this.hourValueModelList.addAll(hourValueModelList);
        notifyDataSetChanged();
    }

    @Override
    public CalendarDayItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates calendar_list_item with attachToRoot false; RecyclerView attaches the row
        // itself.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.calendar_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CalendarDayItemAdapter.ViewHolder holder, int position) {
        HourValueModel hourValueModel = hourValueModelList.get(position);
        String priceUUID;
        // When the type uuid is "1", the record's tag uuid is used as the price key; otherwise its
        // price uuid is used. A null type uuid would throw here.
        if (hourValueModel.getHv_type_uuid().equals("1")) {
            priceUUID = hourValueModel.getTag_uuid();
        } else {
            priceUUID = hourValueModel.getPrice_uuid();
        }
        // The lookup includes deleted prices, so records tied to a price deleted later still
        // render with its icon and name.
        PriceModel priceModel = DataCenter.getInstance().getPriceModelIncludeDeleted(priceUUID);
        if (hourValueModel != null) {
            holder.reportListItemIcon.setText(priceModel.getImg());
            holder.reportListItemIcon.setTextColor(priceModel.getColor());
            holder.time.setTextColor(priceModel.getColor());
            holder.typeDesc.setText(priceModel.getName());
            // Shows the multiplier suffix unless the string is exactly "0"; for example "1.5"
            // becomes "(x1.5)".
            if (!priceModel.getMultipleStr().equals("0")) {
                holder.multiple.setText("(x" + priceModel.getMultipleStr() + ")");
            } else {
                holder.multiple.setText("");
            }
            // The check uses the formatted string, so the money row is hidden whenever
            // formatNumber renders the amount as "0".
            if (!DataUtility.formatNumber(hourValueModel.getMoney()).equals("0")) {
                holder.llListItemMoney.setVisibility(View.VISIBLE);
                holder.money.setText(DataUtility.formatNumber(hourValueModel.getMoney()));
            } else {
                holder.llListItemMoney.setVisibility(View.GONE);
            }

            // Likewise, the time row is hidden whenever formatNumber renders the hour as "0".
            if (DataUtility.formatNumber(hourValueModel.getHour()).equals("0")) {
                holder.llListItemTime.setVisibility(View.GONE);
            } else {
                holder.llListItemTime.setVisibility(View.VISIBLE);
                //假勤单位细分
                if (hourValueModel.getHv_type_uuid().equals("5")) {
                    // For this type the unit comes from the record, not from the price model.
                    String unit_name = hourValueModel.getUnit_name();
                    // Only the unit name "天" triggers the division; for example, hour 16 is shown
                    // as the result of divide(16, 8). Any other unit shows the hour unchanged.
                    double hour = unit_name.equals("天") ? DataUtility.divide(hourValueModel.getHour(), 8) : hourValueModel.getHour();
                    holder.time.setText(DataUtility.formatNumber(hour));
                    holder.timeUnit.setText(unit_name);
                } else {
                    // For all other types the raw hour is shown with the price model's unit name.
                    holder.time.setText(DataUtility.formatNumber(hourValueModel.getHour()));
                    holder.timeUnit.setText(priceModel.getUnit_name());
                }
            }
        }
        // Listeners are rebound on every bind, so a recycled row always acts on the record bound
        // to it last.
        initEvent(holder, hourValueModel);
    }


    /**
     * Installs touch, click and long-click listeners that capture this holder and this record.
     */
    private void initEvent(ViewHolder holder, HourValueModel hourValueModel) {
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so click and long click still fire
                // after the touch X is recorded.
                mTouchX = event.getRawX();
                return false;
            }
        });
        holder.itemView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // Checked before the detail dialog for this row's record is created and shown.
                if (!isDialogVisible) {
                    isDialogVisible = true;
                    CalendarItemDetailDialog detailDialog = new CalendarItemDetailDialog(mActivity, hourValueModel);
                    detailDialog.show();
                    isDialogVisible = false;
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new popup is created for each long press; it closes after either button has
                // handled its action.
                EditButtonsPopupView popupView = new EditButtonsPopupView(mActivity);
                popupView.setOnBtnClickListener(new EditButtonsPopupView.onBtnClick() {
                    @Override
                    public void onBianji() {
                        // Opens AddRecordActivity with this record's uuid and type 1, using a
                        // slide-from-bottom transition.
                        Intent intent = new Intent(mActivity, AddRecordActivity.class);
                        intent.putExtra("uuid", hourValueModel.getUuid());
                        intent.putExtra("type", 1);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                        popupView.dismiss();
                    }

                    @Override
                    public void onShanchu() {
                        // The popup is dismissed right after this task starts; the popup does not
                        // wait for the write to finish.
                        ThreadUtility.startSingleTask(new SingleTask() {
                            @Override
                            public void runOperate() throws Exception {
                                // Soft delete that writes only the is_deleted column; the record
                                // object is kept so undo can restore it.
                                hourValueModel.setIs_deleted(1);
                                DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                            }

                            @Override
                            public void onOperatedEnd(Exception e) {
                                // Posted without checking e, so listeners reload even when the
                                // write failed.
                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                                BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                    @Override
                                    public void onClick(Object params) {
                                        // Undo writes the flag back to 0 on the same record object
                                        // and posts the change event again.
                                        ThreadUtility.startSingleTask(new SingleTask() {
                                            @Override
                                            public void runOperate() throws Exception {
                                                hourValueModel.setIs_deleted(0);
                                                DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                                            }

                                            @Override
                                            public void onOperatedEnd(Exception e) {
                                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_RECORD_CHANGED"));
                                            }
                                        });
                                    }
                                });
                            }
                        });
                        popupView.dismiss();
                    }
                });

                // Receives the row's window coordinates, which the popup position is computed
                // from.
                int[] loc = new int[2];
                holder.itemView.getLocationInWindow(loc);
                // With no touch recorded, the popup is centred on the row. For a row at x 100 and
                // width 400 and a popup of width 200, x = 100 - 100 + 200 = 200. Vertically the
                // popup sits above the row, its bottom dip2px(5) below the row's top.
                if (mTouchX == 0) {
                    popupView.show(holder.itemView, loc[0] - popupView.getWidth() / 2 + holder.itemView.getWidth() / 2, loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
                } else {
                    // Otherwise the popup is centred on the last touch X. Because mTouchX is
                    // shared, this is the last touch on any row.
                    popupView.show(holder.itemView, (int) mTouchX - popupView.getWidth() / 2, loc[1] - popupView.getHeight() + AsdUtility.dip2px(5));
                }

                // Returning true consumes the long press, so the tap handler does not also open
                // the detail dialog.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.hourValueModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id names a slot rather than a particular record.
        return position;
    }

    /**
     * Empties the list and redraws the rows; later binds see no items until a new list is set.
     */
    public void clearData() {
        hourValueModelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Fields are package-visible because the view binding class assigns them directly; each id
     * must exist in calendar_list_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_list_item_icon)
        TextViewFontIcon reportListItemIcon;
        @BindView(R.id.typeDesc)
        TextViewCustomTF typeDesc;
        @BindView(R.id.multiple)
        TextViewCustomTF multiple;
        @BindView(R.id.money)
        TextViewCustomTF money;
        @BindView(R.id.money_unit)
        TextViewCustomTF moneyUnit;
        @BindView(R.id.ll_list_item_money)
        LinearLayout llListItemMoney;
        @BindView(R.id.time)
        TextViewCustomTF time;
        @BindView(R.id.time_unit)
        TextViewCustomTF timeUnit;
        @BindView(R.id.ll_list_item_time)
        LinearLayout llListItemTime;
        @BindView(R.id.report_list_item)
        LinearLayout reportListItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
