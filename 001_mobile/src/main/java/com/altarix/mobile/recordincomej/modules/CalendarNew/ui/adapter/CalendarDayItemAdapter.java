/*
 * Lists one day's income records in a RecyclerView. Each row looks up its price model in
 * DataCenter, using a key that depends on the record type, and fills in the icon, colour, name,
 * multiplier, money and hours. Any money or hour section whose formatted value is "0" is hidden. A
 * tap opens a detail dialog. A long press shows an edit popup near the last touch: one button
 * opens AddRecordActivity, the other marks the record deleted on a background task and offers
 * undo. The adapter keeps its own copy of the rows, which setHourValueModelList replaces and
 * clearData empties.
 */
package com.altarix.mobile.recordincomej.modules.CalendarNew.ui.adapter;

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

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.CalendarItemDetailDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.mainpage.EditButtonsPopupView;

import java.util.ArrayList;
import java.util.List;

public class CalendarDayItemAdapter extends RecyclerView.Adapter<CalendarDayItemAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Owned by the adapter: incoming lists are copied into it, so later changes to the caller's
     * list show up only after setHourValueModelList is called again.
     */
    private List<HourValueModel> hourValueModelList = new ArrayList<>();
    private OnItemDeletedListener deletedListener;
    /**
     * Shared by every row: it holds the raw screen X of the most recent touch on any row, and the
     * long-press handler reads it to place the popup; 0 means no touch has been recorded yet.
     */
    private float mTouchX;

    public CalendarDayItemAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setDeletedListener(OnItemDeletedListener deletedListener) {
        this.deletedListener = deletedListener;
    }

    /**
     * Clears the list, then copies the new one, then refreshes every row. An empty list leaves the
     * view empty.
     */
    public void setHourValueModelList(List<HourValueModel> hourValueModelList) {
        this.hourValueModelList.clear();
        this.hourValueModelList.addAll(hourValueModelList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.calendar_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HourValueModel hourValueModel = hourValueModelList.get(position);
        String price_uuid = "";
        // Records of type "1" look up their price by tag uuid. All other types use their price
        // uuid.
        if (hourValueModel.getHv_type_uuid().equals("1")) {
            price_uuid = hourValueModel.getTag_uuid();
        } else {
            price_uuid = hourValueModel.getPrice_uuid();
        }
        // This one price model supplies the icon glyph, colour, name, multiplier and unit name for
        // the row.
        final PriceModel priceModel = DataCenter.getInstance().getPriceModel(price_uuid);
        if (hourValueModel != null) {
            holder.reportListItemIcon.setText(priceModel.getImg());
            holder.reportListItemIcon.setTextColor(priceModel.getColor());
            holder.time.setTextColor(priceModel.getColor());
            holder.typeDesc.setText(priceModel.getName());
            // A multiplier string of "2" shows as "(x2)". The string "0" clears the label so a
            // recycled row keeps no old text.
            if (!priceModel.getMultipleStr().equals("0")) {
                holder.multiple.setText("(x" + priceModel.getMultipleStr() + ")");
            } else {
                holder.multiple.setText("");
            }
            // The test compares the formatted text, so any amount that formats to "0" hides the
            // whole money section instead of showing zero.
            if (!AsdUtility.getFormatNumber(hourValueModel.getMoney()).equals("0")) {
                holder.llListItemMoney.setVisibility(View.VISIBLE);
                holder.money.setText(AsdUtility.getFormatNumber(hourValueModel.getMoney()));
            } else {
                holder.llListItemMoney.setVisibility(View.GONE);
            }
            if (!AsdUtility.getFormatNumber(hourValueModel.getHour()).equals("0")) {
                holder.llListItemTime.setVisibility(View.VISIBLE);
                holder.time.setText(AsdUtility.getFormatNumber(hourValueModel.getHour()));
                holder.timeUnit.setText(priceModel.getUnit_name());
            } else {
                holder.llListItemTime.setVisibility(View.GONE);
            }
        }
        // Listeners are set again on every bind so that, on a recycled holder, the closures point
        // to this position's record and not to an earlier one.
        initEvent(holder, hourValueModel);
    }

    private void initEvent(final ViewHolder holder, final HourValueModel hourValueModel) {
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the click and long-click listeners still get the event;
                // this listener only records where the finger was.
                mTouchX = motionEvent.getRawX();
                return false;
            }
        });

        holder.itemView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // The dialog gets the same deletedListener, so deleting from the dialog can report
                // back through the same callback.
                CalendarItemDetailDialog calendarItemDetailDialog = new CalendarItemDetailDialog(mActivity, hourValueModel, deletedListener);
                calendarItemDetailDialog.show();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final EditButtonsPopupView popupView = new EditButtonsPopupView(mActivity);
                popupView.setOnBtnClickListener(new EditButtonsPopupView.onBtnClick() {
                    @Override
                    public void onBianji() {
                        Intent intent = new Intent(mActivity, AddRecordActivity.class);
                        intent.putExtra("uuid", hourValueModel.getUuid());
                        intent.putExtra("type", 1);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_from_bottom_alpha, R.anim.slide_from_bottom_out_alpha);
                        popupView.dismiss();
                    }

                    @Override
                    public void onShanchu() {
                        // Deletion is soft: only the is_deleted column is written, and the write
                        // runs off the UI thread.
                        ThreadUtility.startSingleTask(new SingleTask() {
                            @Override
                            public void runOperate() throws Exception {
                                hourValueModel.setIs_deteted(1);
                                DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                            }

                            @Override
                            public void onOperatedEnd(Exception error) {
                                // After the update task ends, the listener refreshes the list and
                                // a bottom tip offers an action. Its button sets the flag back to
                                // 0 in a second task and then reports onItemRevoked.
                                deletedListener.onItemDeleted();
                                BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                    @Override
                                    public void onClick(Object v) {
                                        ThreadUtility.startSingleTask(new SingleTask() {
                                            @Override
                                            public void runOperate() throws Exception {
                                                hourValueModel.setIs_deteted(0);
                                                DataCenter.update_im(hourValueModel, new String[]{"is_deleted"});
                                            }

                                            @Override
                                            public void onOperatedEnd(Exception error) {
                                                deletedListener.onItemRevoked();
                                            }
                                        });
                                    }
                                });

                            }
                        });
                        // The popup closes as soon as the task is scheduled, without waiting for
                        // the write to finish.
                        popupView.dismiss();
                    }
                });
                // The popup's top edge sits one popup height above the row, shifted down by 5dp so
                // it overlaps the row a little.
                int[] location = new int[2];
                holder.itemView.getLocationInWindow(location);
                // With no touch recorded, the popup is centred over the row. For example, a row at
                // x 0 that is 1080 px wide and a popup 200 px wide give 0 - 100 + 540 = 440.
                if(mTouchX==0.0f) {
                    popupView.show(holder.itemView, location[0] - popupView.getWidth() / 2 + holder.itemView.getWidth() / 2, location[1] - popupView.getHeight() + AsdUtility.dip2px(5.0f));
                }else {
                    // Otherwise the popup is centred on the touch point. A touch at x 600 with a
                    // 200 px popup gives 500.
                    popupView.show(holder.itemView, (int) mTouchX - popupView.getWidth() / 2,
                            location[1] - popupView.getHeight() + AsdUtility.dip2px(5.0f));
                }
                // Returning true consumes the long press, so the tap listener does not also open
                // the detail dialog.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return hourValueModelList.size();
    }

    /**
     * The fields are package-private so the generated binding class can assign them.
     * ButterKnife.bind in the constructor fills them from the calendar_list_item layout.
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

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same record gets a different id whenever rows are
        // added or removed above it.
        return position;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        hourValueModelList.clear();
        // A full refresh, as in setHourValueModelList.
        notifyDataSetChanged();
    }
}
