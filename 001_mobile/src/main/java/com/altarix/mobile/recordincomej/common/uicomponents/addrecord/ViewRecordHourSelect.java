/*
 * Builds four rows of six hour buttons, numbered 1 to 6, and lets the user pick at most one button
 * per row, either as a whole hour or as that hour plus a half. The picks are reported as one
 * string. Each button carries a UnitHolder tag with its row, hour and selection state. Touching a
 * button pops a RecordHourTooltip, a horizontal drag past the touch slop changes the tooltip's
 * choice, and release applies it through unitSelect. getHours joins the rows into an "&"-separated
 * struct, setHoursStruct restores one, and onSelected sends the struct to the registered handler
 * and to the result text views.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.ViewpagerScrollStateChangeEvent;

import java.util.ArrayList;

public class ViewRecordHourSelect  extends RelativeLayout {

	/**
	 * Row containers in the same order as txtAll, so index i in either list is the same row and
	 * equals the timeType stored in each holder.
	 */
	private ArrayList<LinearLayout> unitContainers;
	/**
	 * Holds the four row lists below; getHours, setHoursStruct and unitSelect all walk it by row
	 * index 0 to 3.
	 */
	private ArrayList<ArrayList<RelativeLayout>> txtAll;
	private ArrayList<RelativeLayout> txtMorn;
	private ArrayList<RelativeLayout> txtAfter;
	private ArrayList<RelativeLayout> txtEvening;
	private ArrayList<RelativeLayout> txtMid;

	private TextView textResultHour;
	private TextView textResultMin;
	private TextView txtResult1;
	private TextView txtResult2;
	private TextView txtDes;

	/**
	 * Separator between row values in the hours struct; String.split treats it as a regex, where
	 * "&" has no special meaning.
	 */
	public static String splitStr = "&";

	public ViewRecordHourSelect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ViewRecordHourSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewRecordHourSelect(Context context) {
		super(context);
		init();
	}

	/**
	 * Minimum horizontal drag in pixels before a move changes the tooltip's choice.
	 */
	private int mTouchSlop;

	public void init() {
		// 初始化滑动最小距离
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		mTouchSlop = vc.getScaledTouchSlop();

		View view = View.inflate(getContext(), R.layout.record_hour_component, null);
		textResultHour = (TextView) view.findViewById(R.id.anp_rh_hours_txt_result_hour);
		textResultMin = (TextView) view.findViewById(R.id.anp_rh_hours_txt_result_min);
		txtResult1 = (TextView) view.findViewById(R.id.anp_rh_hours_txt_result_unit1);
		txtResult2 = (TextView) view.findViewById(R.id.anp_rh_hours_txt_result_unit2);
		txtDes = (TextView) view.findViewById(R.id.anp_rh_hours_txt_result_des);
		// The layout must be attached before viewInject runs, because its findViewById calls
		// search this view's children and would find nothing otherwise.
		addView(view);
		viewInject();
	}

	public void viewInject() {
		txtMorn = new ArrayList<RelativeLayout>();
		txtAfter = new ArrayList<RelativeLayout>();
		txtEvening = new ArrayList<RelativeLayout>();
		txtMid = new ArrayList<RelativeLayout>();

		unitContainers = new ArrayList<LinearLayout>();
		unitContainers.add((LinearLayout) findViewById(R.id.anp_rh_btn_hour_morning_container));
		unitContainers.add((LinearLayout) findViewById(R.id.anp_rh_btn_hour_afternoon_container));
		unitContainers.add((LinearLayout) findViewById(R.id.anp_rh_btn_hour_evening_container));
		unitContainers.add((LinearLayout) findViewById(R.id.anp_rh_btn_hour_midnight_container));

		txtAll = new ArrayList<ArrayList<RelativeLayout>>();
		txtAll.add(txtMorn);
		txtAll.add(txtAfter);
		txtAll.add(txtEvening);
		txtAll.add(txtMid);

		// Side of the square selection background. With a 1080 px display and dip2px(60) returning
		// 180, (1080 - 180) / 7 gives 128 px; edit mode uses a fixed 200.
		int itemHeight=0;
		if (isInEditMode()) {
			itemHeight=200;
		}else{
			itemHeight = (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(60)) / 7;
		}
		for (int i = 0; i < txtAll.size(); i++) {
			LinearLayout viewParent = unitContainers.get(i);
			for (int j = 0; j < 6; j++) {
				// Each button is inflated on its own and given weight 1, so the six buttons share
				// the row width equally.
				RelativeLayout hourItem = (RelativeLayout) View.inflate(getContext(), R.layout.addrecordpage_rh_btn_hour_unit, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				viewParent.addView(hourItem, params);

				txtAll.get(i).add(hourItem);
				final UnitHolder holder = new UnitHolder();
				holder.timeType = i;
				// Hours run 1 to 6 in every row, so no button matches 0, which is how an empty row
				// reads back.
				holder.hour = j + 1;
				holder.itemView = hourItem;
				holder.txt = (TextView) hourItem.findViewById(R.id.anp_btn_hour_txt);
				holder.txtUnit = (TextView) hourItem.findViewById(R.id.anp_btn_hour_txt_units);
				holder.anp_btn_hour_unit_bg = (FrameLayout) hourItem.findViewById(R.id.anp_btn_hour_unit_bg);
				hourItem.setTag(holder);

				RelativeLayout.LayoutParams paramsbg = (RelativeLayout.LayoutParams) holder.anp_btn_hour_unit_bg.getLayoutParams();
				paramsbg.width = itemHeight;
				paramsbg.height = itemHeight;
				holder.anp_btn_hour_unit_bg.setLayoutParams(paramsbg);
				// The background marks a selected button and starts hidden.
				holder.anp_btn_hour_unit_bg.setVisibility(View.GONE);

				holder.txt.setText(String.valueOf(holder.hour));

				// The listener keeps gesture state for this button in its own fields and returns
				// true for every event, so the button receives the whole gesture.
				hourItem.setOnTouchListener(new OnTouchListener() {

					boolean isUp = true;
					float downx = 0;
					int mSelection = 0;

					long downtime = 0;

					@Override
					public boolean onTouch(final View view, MotionEvent event) {
						Logger.d("rhSelect", "action:" + event.getAction());
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							isUp = false;
							downx = event.getRawX();
							downtime = System.currentTimeMillis();
							final UnitHolder holder = (UnitHolder) view.getTag();
							// Shows the tooltip only if the finger is still down after 100 ms, so
							// a quick tap selects without a popup. The runnable reads the tooltip
							// field when it runs, which is after the assignment below, so creating
							// the tooltip after posting still works. While the tooltip is shown,
							// paging is turned off by posting
							// ViewpagerScrollStateChangeEvent(false), and its dismissal posts
							// true.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isUp) {
										if (tooltip != null) {
											int[] loc = new int[2];
											view.getLocationInWindow(loc);
											// x is the item's horizontal center moved dip2px(50)
											// left; y is the item's top moved dip2px(60) up and
											// dip2px(20) back down, in window coordinates.
											tooltip.show(ViewRecordHourSelect.this, loc[0] - AsdUtility.dip2px(50) + view.getWidth() / 2, loc[1] - AsdUtility.dip2px(60) + AsdUtility.dip2px(20));
											EventCenter.post(new ViewpagerScrollStateChangeEvent(false));
											tooltip.setOnDismissListener(new PopupWindow.OnDismissListener() {
												@Override
												public void onDismiss() {
													EventCenter.post(new ViewpagerScrollStateChangeEvent(true));
												}
												});
										}

									}
								}
							}, 100);
							// Each press replaces the shared tooltip field. The tooltip is seeded
							// with this button's hour and current selection type, and mSelection
							// starts from the tooltip's own selection, so a release without
							// movement keeps that selection.
							tooltip = new RecordHourTooltip(view.getContext());
							tooltip.setNumber(holder.hour, holder.selectType);
							mSelection = tooltip.mSelection;
							break;
						case MotionEvent.ACTION_MOVE:
							if (!isUp) {
								float curx = event.getRawX();
								float disx = curx - downx;
								// Once the drag passes the slop, only its direction counts: left
								// sets selection 0 and right sets 1. mSelection is then read back
								// from the tooltip so that release applies it.
								if (!(Math.abs(disx) < mTouchSlop)) {
									if (tooltip != null) {
										if (disx < 0) {
											tooltip.justSetSelection(0);
										} else {
											tooltip.justSetSelection(1);
										}
										mSelection = tooltip.mSelection;
									}
								}

							}
							break;
						case MotionEvent.ACTION_UP:
							isUp = true;
							downx = 0;
							downtime = 0;

							// Release applies the last selection, which also dismisses the tooltip
							// and so turns paging back on; cancel resets state, dismisses the
							// tooltip and selects nothing.
							unitSelect((RelativeLayout) view, mSelection);

							onSelected();
							break;
						case MotionEvent.ACTION_CANCEL:
							isUp = true;
							downx = 0;
							downtime = 0;
							if (tooltip != null) {
								tooltip.dismiss();
							}
							break;
						}
						return true;
					}

				});
			}
		}

	}

	/**
	 * These three overrides only log the event action and defer to the default handling.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Logger.d("rhSelect", "dispatchTouchEvent:" + event.getAction());
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.d("rhSelect", "onTouchEvent:" + event.getAction());
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.d("rhSelect", "onInterceptTouchEvent:" + ev.getAction());
		return super.onInterceptTouchEvent(ev);
	}

	public RecordHourTooltip tooltip;
	/**
	 * Dismisses any tooltip, then updates only the touched button's row. The touched button takes
	 * the given selection and every other button in that row is cleared, which keeps at most one
	 * pick per row. Values 1 and 2 show the hour, or the hour plus ".5", with the background; any
	 * other value, including 0, shows the button unselected.
	 */
	public void unitSelect(RelativeLayout view, int selection) {
		if (tooltip != null) {
			tooltip.dismiss();
		}
		UnitHolder viewholder = (UnitHolder) view.getTag();

		for (int j = 0; j < txtAll.get(viewholder.timeType).size(); j++) {
			UnitHolder holder = (UnitHolder) txtAll.get(viewholder.timeType).get(j).getTag();
			TextView textView = holder.txt;
			if (holder.itemView == viewholder.itemView) {
				holder.selectType = selection;
				if (holder.selectType == UnitHolder.TYPE_NUMBER) {
					textView.setText(String.valueOf(holder.hour));
					textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
					holder.anp_btn_hour_unit_bg.setVisibility(View.VISIBLE);
				} else if (holder.selectType == UnitHolder.TYPE_DOTNUMBER) {
					textView.setText(holder.hour + ".5");
					textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
					holder.anp_btn_hour_unit_bg.setVisibility(View.VISIBLE);
				} else {
					textView.setText(String.valueOf(holder.hour));
					textView.setTextColor(getContext().getResources().getColor(R.color.keyboard_item_bg_color));
					holder.anp_btn_hour_unit_bg.setVisibility(View.GONE);
				}

			} else {
				holder.selectType = UnitHolder.TYPE_UNSELECT;
				textView.setText(String.valueOf(holder.hour));
				textView.setTextColor(getContext().getResources().getColor(R.color.keyboard_item_bg_color));
				holder.anp_btn_hour_unit_bg.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Rebuilds the struct from the holders and notifies the handler first. It then shows the
	 * summed hours in the hour text, shows the first unit, blanks the minutes and hides the second
	 * unit. For "0.0&3.5&6.0&6.0" the total shown is 15.5.
	 */
	private void onSelected() {
		String hours = this.getHours();
		if (mHourSelectedHandler != null) {
			mHourSelectedHandler.onHourSelected(hours);
		}
		textResultHour.setText(String.valueOf(ViewRecordHourSelect.getHoursFromStruct(hours)));
		txtResult1.setVisibility(View.VISIBLE);
		textResultMin.setText("");
		txtResult2.setVisibility(View.GONE);
		txtDes.setText("工作量");
	}

	/**
	 * Restores selections from a struct. In row i, the button whose hour equals the integer part
	 * of strs[i] is selected, as a half hour when the text contains ".5", and every other button
	 * is cleared. So "3.5" selects button 3 with .5, and "0.0" clears the row. Rows past the
	 * struct's pieces are left as they were, and the handler is notified at the end, just as after
	 * a touch.
	 */
	public void setHoursStruct(String aHourStruct) {
		String[] strs = aHourStruct.split(splitStr);
		for (int i = 0; i < strs.length; i++) {
			for (int j = 0; j < txtAll.get(i).size(); j++) {
				UnitHolder holder = (UnitHolder) txtAll.get(i).get(j).getTag();

				double hours = DataUtility.castToDouble(strs[i]);
				if ((int) hours == holder.hour) {
					if (strs[i].contains(".5")) {
						holder.selectType = UnitHolder.TYPE_DOTNUMBER;
						holder.txt.setText(holder.hour + ".5");
						holder.txt.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
						holder.anp_btn_hour_unit_bg.setVisibility(View.VISIBLE);
					} else {
						holder.selectType = UnitHolder.TYPE_NUMBER;
						holder.txt.setText(String.valueOf(holder.hour));
						holder.txt.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
						holder.anp_btn_hour_unit_bg.setVisibility(View.VISIBLE);
					}
				} else {
					holder.selectType = UnitHolder.TYPE_UNSELECT;
					holder.txt.setText(String.valueOf(holder.hour));
					holder.txt.setTextColor(getContext().getResources().getColor(R.color.keyboard_item_bg_color));
					holder.anp_btn_hour_unit_bg.setVisibility(View.GONE);
				}
			}
		}

		onSelected();

	}

	/**
	 * Sums the pieces of a struct as floats; for example "0.0&3.5&6.0&6.0" gives 15.5. An empty
	 * string splits into one empty piece, which Float.parseFloat rejects with
	 * NumberFormatException.
	 */
	public static float getHoursFromStruct(String hoursStruct) {
		float sum = 0;
		String[] strings = hoursStruct.split(splitStr);
		for (int i = 0; i < strings.length; i++) {
			sum += Float.parseFloat(strings[i]);
		}
		return sum;
	}

	// 获取工时
	public String getHours() {
		// Each row adds the value of its selected button, or 0.0 when none is selected, so the
		// result always has four pieces joined by "&". For example, afternoon 3.5 and evening 6
		// alone give "0.0&3.5&6.0&0.0".
		String sum = "";
		for (int i = 0; i < txtAll.size(); i++) {
			double hour = 0;;
			for (int j = 0; j < txtAll.get(i).size(); j++) {
				UnitHolder holder = (UnitHolder) txtAll.get(i).get(j).getTag();
				if (holder.selectType == UnitHolder.TYPE_NUMBER) {
					hour = holder.hour;
				} else if (holder.selectType == UnitHolder.TYPE_DOTNUMBER) {
					hour = holder.hour + 0.5;
				}
			}
			sum += String.valueOf(hour);
			if (i != txtAll.size() - 1) {
				sum += splitStr;
			}
		}
		return sum;
	}

	/**
	 * State for one button, stored as its view tag; after setup, only selectType changes, set by
	 * unitSelect and setHoursStruct.
	 */
	class UnitHolder {
		public RelativeLayout itemView;
		public int timeType;
		public int hour;
		public TextView txt;
		public TextView txtUnit;
		public FrameLayout anp_btn_hour_unit_bg;
		public static final int TYPE_UNSELECT = 0;
		public static final int TYPE_NUMBER = 1;
		public static final int TYPE_DOTNUMBER = 2;
		public int selectType = TYPE_UNSELECT; //number 1 dotNumber 2
	}

	public interface onHourSelectedHandler {
		/**
		 * hoursStruct like "0.0&3.5&6.0&6.0"
		 * @param hoursStruct
		 */
		public void onHourSelected(String hoursStruct);
	}

	/**
	 * Receives the struct from onSelected, which runs after each release and after setHoursStruct;
	 * null means no callback.
	 */
	private onHourSelectedHandler mHourSelectedHandler;
	public void setOnHourSelectedHandlerListener(onHourSelectedHandler aLsner) {
		mHourSelectedHandler = aLsner;
	}
}
