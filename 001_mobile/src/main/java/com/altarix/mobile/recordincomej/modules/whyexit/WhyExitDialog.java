/*
 * Shows a modal exit survey. The title and option texts come from one online config value split on
 * '&'. Tapping an option marks it as the only selected one and records its position. Options at
 * positions 1 to 3 also open a WhyExitInputReasonDialog for a typed reason. Each tap increments
 * exit_time. The confirm button posts ApplicationExitEvent only once exit_time is above zero, and
 * the cancel button just dismisses. Neither the back key nor an outside touch closes the dialog.
 */
package com.altarix.mobile.recordincomej.modules.whyexit;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.QQqunUtility;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.events.ApplicationExitEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

import java.util.ArrayList;

public class WhyExitDialog extends BaseDialog {

	/**
	 * This list and btnContainer are parallel: position k in both belongs to the same option row.
	 */
	private ArrayList<View> btnsPress = new ArrayList<View>();

	private ArrayList<View> btnContainer = new ArrayList<View>();

	/**
	 * Holds the zero-based list position of the selected row, and stays -1 until a row is tapped.
	 */
	public int curIndex = -1;

	/**
	 * Counts option taps plus unconfirmed taps on the confirm button. It is reset to 0 each time
	 * the dialog is shown.
	 */
	public int exit_time = 0;

	public WhyExitDialog(Context context) {
		super(context, R.style.dialog);
		init();
		// This tracking event fires when the dialog is constructed, not when it is shown.
		UserOperationTrack.onEvent(getContext(), "wei_dailog_popup");
	}

	public void init() {
		setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.why_exit);
		getWindow().setLayout(AsdUtility.dip2px(280), LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);

		// The first '&'-separated part is the title and every later part becomes one option row. A
		// value without '&' gives a title and no options.
		String[] onlineAry = OnlineConfigUtility.getData("jsr_first_time_exit_buttons").split("&");

		TextView textViewTitle = (TextView)findViewById(R.id.wei_title_text);
		textViewTitle.setText(onlineAry[0]);

		LinearLayout items = (LinearLayout)findViewById(R.id.wei_items_container);
		// The loop starts at 1 to skip the title, so config part i lands at list position i-1.
		// With "T&A&B&C&D", tapping C gives curIndex 2.
		for (int i=1;i<onlineAry.length;i++){
			View viewTmp = View.inflate(getContext(),R.layout.why_exit_item,null);
			TextView textStr = (TextView)viewTmp.findViewById(R.id.wei_item_txt);
			textStr.setText(onlineAry[i]);
			TextView btnPressed = (TextView)viewTmp.findViewById(R.id.wei_item_btn);
			View container = (View) viewTmp.findViewById(R.id.wei_item_container);

			btnsPress.add(btnPressed);
			btnContainer.add(container);

			// This final copy of i is needed by the anonymous listener. It is used only in the
			// tracking event name, so that name is one-based while curIndex is zero-based.
			final int index = i;
			container.setOnClickListener(new OnAClickListener("","wei_select_" + index) {
				@Override
				public void onClickQ(View view) {
					// All check marks are hidden first, and then only the tapped row's mark is
					// shown, which keeps the selection single.
					for (int i = 0;i < btnsPress.size(); i++){
						btnsPress.get(i).setVisibility(View.GONE);
					}
					for (int i =0;i<btnContainer.size();i++){
						if (view == btnContainer.get(i)){
							btnsPress.get(i).setVisibility(View.VISIBLE);
							curIndex = i;
						}
					}
					// Positions 2, 3 and 1 each open a follow-up dialog with its own tag and
					// prompt. Position 0, and any position after 3, opens none. Each follow-up's
					// right button adds no extra action here.
					if (curIndex == 2){
						WhyExitInputReasonDialog dialog = new WhyExitInputReasonDialog(getContext(),"bad","哪里不好用呢？请告诉我们 >_<","加QQ群(红包)","直接发送", new WhyExitInputReasonDialog.onDialogButtonClickHandler() {
							@Override
							public void onLeftButtonClick() {
								QQqunUtility.joinQQGroup(getContext(),"81bYDe4djFWuHWygLWba_EA62fNYehZ0");
							}

							@Override
							public void onRightButtonClick() {
							}
						});
						dialog.show();
					}else if (curIndex == 3){
						WhyExitInputReasonDialog dialog = new WhyExitInputReasonDialog(getContext(),"norelative","怎么知道这个应用的呢？","加QQ群(红包)","直接发送",new WhyExitInputReasonDialog.onDialogButtonClickHandler() {
							@Override
							public void onLeftButtonClick() {
								QQqunUtility.joinQQGroup(getContext(),"81bYDe4djFWuHWygLWba_EA62fNYehZ0");
							}

							@Override
							public void onRightButtonClick() {

							}
						});
						dialog.show();
					}else if (curIndex == 1){
						WhyExitInputReasonDialog dialog = new WhyExitInputReasonDialog(getContext(),"need2improve","给我们一些建议吧","加QQ群(红包)","直接发送",new WhyExitInputReasonDialog.onDialogButtonClickHandler() {
							@Override
							public void onLeftButtonClick() {
								// Unlike the other two branches, this one calls the joinQQGroup
								// overload that takes no group key.
								QQqunUtility.joinQQGroup(getContext());
							}

							@Override
							public void onRightButtonClick() {

							}
						});
						dialog.show();
					}

					// After any selection, the confirm button gets its active exit-button
					// background.
					AsdUtility.setBackground(findViewById(R.id.wei_txt_queding),getContext().getResources().getDrawable(R.drawable.why_exit_dialog_exit_button));

					exit_time++;
				}
			});

			items.addView(viewTmp);
		}

		findViewById(R.id.wei_txt_queding).setOnClickListener(new OnAClickListener("","wei_btn_tuichu") {
			@Override
			public void onClickQ(View view) {
				// A tap with no selection shows a toast and increments exit_time, so a second tap
				// on confirm exits even if no option was ever chosen.
				if (exit_time >0) {
					dismiss();
					EventCenter.post(new ApplicationExitEvent());
				}else {
					AsdUtility.showToast("选一个啦,拜托");
					exit_time++;
				}
			}
		});

		findViewById(R.id.wei_txt_quxiao).setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View view) {
				dismiss();
			}
		});

		// Resetting on every show means a reused dialog asks again before it allows an exit.
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				exit_time = 0;
			}
		});
	}


	/**
	 * This empty override makes the back key do nothing while the dialog is open.
	 */
	@Override
	public void onBackPressed() {

	}
}
