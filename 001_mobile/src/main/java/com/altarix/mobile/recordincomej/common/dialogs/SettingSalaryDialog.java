/*
 * Shows a dialog with up to two input rows and publishes the confirmed values as a
 * SettingDialogCompleteEvent through EventCenter. Callers construct it and call setItem1,
 * setItem2, setType and setHour_salary before it is first shown, because initView copies the row
 * settings into the views only once, in onCreate. A row whose input type is INPUT_TYPE_NUMBER
 * opens a NumberFloatInputDialog instead of the soft keyboard, and the picked value comes back
 * through inputNum. A number entered in row one also fills row two, which inputNum derives from
 * hour_salary by multiplying or dividing according to item_type.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class SettingSalaryDialog extends BaseDialog {
	protected TextViewCustomTF dialogTitle;
	private TextViewCustomTF tvCancel, tvConfirm,
			tvDialogItem1Des, tvDialogItem2Des;
	protected EditTextCustomTF etDialogItem1, etDialogItem2;
	private TextViewCustomTF tvDialogItem1Unit, tvDialogItem2Unit;
	private LinearLayout settingDialogItem1, settingDialogItem2;

	public static final int INPUT_TYPE_STRING = 1;
	public static final int INPUT_TYPE_NUMBER = 2;

	public static final int ITEM_TYPE_MONEY = 2;
	public static final int ITEM_TYPE_MULTIPLE = 1;

	private String title;
	private String item1Des;
	private String item1Content;
	private String item1Unit;

	private String item2Des;
	private String item2Content;
	private String item2Unit;

	private int position = 0;

	/**
	 * Until setItem1 or setItem2 override them, row one takes text from the keyboard and row two
	 * uses the number picker.
	 */
	private int type1 = INPUT_TYPE_STRING;
	private int type2 = INPUT_TYPE_NUMBER;

	// 将仅仅赋ITEM_TYPE_MONEY或ITEM_TYPE_MULTIPLE值
	private int type = 0;
	/**
	 * Sets the direction of the row-two calculation in inputNum. Any value other than
	 * ITEM_TYPE_MULTIPLE, including the default 0, takes the division branch.
	 */
	private int item_type;
	/**
	 * inputNum multiplies or divides by this value. If it is left at 0, the division branch
	 * divides by zero, which for doubles gives Infinity rather than an exception.
	 */
	private double hour_salary = 0;
	private Activity activity;

	/**
	 * The Activity is kept as its own field because the keyboard helper and the nested number
	 * dialog both take it.
	 */
	public SettingSalaryDialog(Activity context, String title, int position) {
		super(context);

		this.activity = context;
		this.title = title;
		this.position = position;
	}

	/**
	 * 设置第一栏的内容
	 *
	 * @param editHint
	 *            默认的提示
	 * @param content1
	 *            初始内容
	 * @param unitHint
	 *            单位
	 * @param type1
	 *            第一栏的输入类型,可选值为:SettingSalaryDialog.INPUT_TYPE_STRING,
	 *            SettingSalaryDialog.INPUT_TYPE_NUMBER
	 */
	public void setItem1(String editHint, String content1, String unitHint,
			int type1) {
		this.item1Des = editHint;
		this.item1Content = content1;
		this.item1Unit = unitHint;
		this.type1 = type1;
	}

	/**
	 * 设置第二栏的内容
	 *
	 * @param editHint
	 *            默认的提示
	 * @param content2
	 *            初始内容
	 * @param unitHint
	 *            单位
	 * @param type2
	 *            第二栏的输入类型,可选值为:SettingSalaryDialog.INPUT_TYPE_STRING,
	 *            SettingSalaryDialog.INPUT_TYPE_NUMBER
	 */
	public void setItem2(String editHint, String content2, String unitHint,
			int type2) {
		this.item2Des = editHint;
		this.item2Content = content2;
		this.item2Unit = unitHint;
		this.type2 = type2;
	}

	/**
	 * ITEM_TYPE_MULTIPLE（倍数）或ITEM_TYPE_MONEY（金额）
	 */
	public void setType(int type) {
		this.type = type;
		// Only item_type is read in this class, by inputNum, and type holds the same value.
		this.item_type = type;
	}

	/**
	 * 小时工资
	 */
	public void setHour_salary(double hour_salary) {
		this.hour_salary = hour_salary;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_setting);
		// The dialog spans the full window width, while its height follows the layout's content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);

		/** 基础参数设置 */
		initView();
		// This must run after initView, because the listeners attach to the views that initView
		// looks up.
		initEvent();

		// Requesting focus runs the focus listener set in initEvent, which opens the number picker
		// when row one is numeric. The keyboard is shown here only for a text row.
		etDialogItem1.requestFocus();
		if (type1 == INPUT_TYPE_STRING) {
			AsdUtility.showKeyboardDelay(etDialogItem1, activity);
		}
	}

	private void initEvent() {

		tvCancel.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				hideKeyboard();
				dismiss();
			}
		});

		tvConfirm.setOnClickListener(new OnAClickListener() {
			@Override
			public void onClickQ(View v) {
				editComplete();
			}
		});

		// A back press or an outside tap cancels the dialog without going through tvCancel, so the
		// keyboard is hidden here as well.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				hideKeyboard();
			}
		});

		// Clicks are handled as well as focus changes, since tapping a field that already has
		// focus raises no focus event.
		etDialogItem1.setOnClickListener(new OnAClickListener() {

			@Override
			public void onClickQ(View v) {
				// 这个输入框只允许同时一个操作
				etDialogItem2.clearFocus();
				etDialogItem2.setCursorVisible(false);

				// Row one treats any type other than INPUT_TYPE_STRING as numeric. Row two below
				// treats any type other than INPUT_TYPE_NUMBER as text, so an unlisted type value
				// behaves differently on each row.
				if (type1 == INPUT_TYPE_STRING) {
					etDialogItem1.setCursorVisible(true);
					AsdUtility.showKeyboardDelay(etDialogItem1, activity);
				} else {
					showInputDialog(etDialogItem1, item1Content, item1Des);
				}

			}
		});

		etDialogItem1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// 这个输入框只允许同时一个操作
				etDialogItem2.clearFocus();
				etDialogItem2.setCursorVisible(false);

				// When a numeric row gains focus the picker opens, and when any row loses focus
				// the keyboard is hidden. A text row gaining focus does nothing here.
				if (hasFocus && type1 == INPUT_TYPE_NUMBER) {
					showInputDialog(etDialogItem1, item1Content, item1Des);
				} else if (!hasFocus) {
					AsdUtility.hideKeyboard(etDialogItem1);
				}
			}
		});

		etDialogItem2.setOnClickListener( new OnAClickListener() {

			@Override
			public void onClickQ(View v) {
				// 这个输入框只允许同时一个操作
				etDialogItem1.clearFocus();
				etDialogItem1.setCursorVisible(false);

				if (type2 == INPUT_TYPE_NUMBER) {
					showInputDialog(etDialogItem2, item2Content, item2Des);
				} else {
					etDialogItem2.setCursorVisible(true);
					AsdUtility.showKeyboardDelay(etDialogItem2, activity);
				}
			}
		});

		etDialogItem2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 这个输入框只允许同时一个操作
				etDialogItem1.clearFocus();
				etDialogItem1.setCursorVisible(false);

				if (hasFocus && type2 == INPUT_TYPE_NUMBER) {
					showInputDialog(etDialogItem2, item2Content, item2Des);
				} else if (!hasFocus) {
					AsdUtility.hideKeyboard(etDialogItem2);
				}
			}
		});
	}

	/**
	 * Both rows are read trimmed, and row one is stored back into item1Content so that a later
	 * picker starts from it. Row two goes into a local, so the item2Content field keeps its
	 * setItem2 value.
	 */
	private void editComplete() {
		hideKeyboard();
		SettingDialogCompleteEvent event = new SettingDialogCompleteEvent();
		item1Content = etDialogItem1.getText().toString().trim();
		String item2Content = etDialogItem2.getText().toString().trim();
		event.setItem1Content(item1Content);
		event.setItem2Content(item2Content);
		// Only row one is required. If it is empty, a toast naming item1Des appears, nothing is
		// posted, and the dialog stays open. An empty row two is accepted.
		if (TextUtils.isEmpty(item1Content)) {
			AsdUtility.showToast(item1Des + "不能为空");
			return;
		}

		// The event is posted before dismissal, so subscribers receive the values even though the
		// dialog is closing.
		EventCenter.post(event);
		dismiss();
	}

	/** 初始化所有的控件 */
	private void initView() {
		dialogTitle = (TextViewCustomTF) findViewById(R.id.dialog_titlebar_title);

		settingDialogItem1 = (LinearLayout) findViewById(R.id.setting_dialog_item1);
		tvDialogItem1Des = (TextViewCustomTF) findViewById(R.id.tv_dialog_item1_des);
		etDialogItem1 = (EditTextCustomTF) findViewById(R.id.et_dialog_item1);
		tvDialogItem1Unit = (TextViewCustomTF) findViewById(R.id.tv_dialog_item1_unit);

		settingDialogItem2 = (LinearLayout) findViewById(R.id.setting_dialog_item2);
		tvDialogItem2Des = (TextViewCustomTF) findViewById(R.id.tv_dialog_item2_des);
		etDialogItem2 = (EditTextCustomTF) findViewById(R.id.et_dialog_item2);
		tvDialogItem2Unit = (TextViewCustomTF) findViewById(R.id.tv_dialog_item2_unit);

		tvCancel = (TextViewCustomTF) findViewById(R.id.setting_dialog_cacel);
		tvConfirm = (TextViewCustomTF) findViewById(R.id.setting_dialog_confirm);

		dialogTitle.setText(title);

		tvDialogItem1Des.setText(item1Des);
		// Empty initial content leaves whatever text the layout already gives the field.
		if (!TextUtils.isEmpty(item1Content)) {
			etDialogItem1.setText(item1Content);
		}
		if (TextUtils.isEmpty(item1Unit)) {
			tvDialogItem1Unit.setVisibility(View.GONE);
		} else {
			tvDialogItem1Unit.setText(item1Unit);
		}

		// A null or empty item2Des hides the whole second row, but its type and listeners remain
		// in place.
		if (TextUtils.isEmpty(item2Des)) {
			settingDialogItem2.setVisibility(View.GONE);
		} else {
			tvDialogItem2Des.setText(item2Des);
			if (!TextUtils.isEmpty(item2Content)) {
				etDialogItem2.setText(item2Content);
			}
			if (TextUtils.isEmpty(item2Unit)) {
				tvDialogItem2Unit.setVisibility(View.GONE);
			} else {
				tvDialogItem2Unit.setText(item2Unit);
			}
		}



	}

	/**
	 * The picker is seeded from the stored content string rather than from the field's current
	 * text. Its result is formatted to two decimals before reaching inputNum.
	 */
	private void showInputDialog(final EditText et, String content,
			String editHint) {
		// After this the field can no longer take focus, so later taps reach only its click
		// listener.
		et.setFocusable(false);
		final NumberFloatInputDialog f4 = new NumberFloatInputDialog(activity,
				DataUtility.castToDouble(content));
		f4.setTitleTxt(editHint);

		f4.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
			@Override
			public void onClick(double result) {
				inputNum(et, DataUtility.formatNumberByLen(result, 2));
			}
		});
		f4.show();
	}

	/**
	 * Rejects "0.00" and negative values with a toast and leaves the field unchanged. Example:
	 * with ITEM_TYPE_MULTIPLE, hour_salary 25 and input "1.50", row two gets 37.5 formatted to two
	 * places. With any other item_type, input "50.00" gives 50 / 25 = 2 in row two.
	 */
	public void inputNum(EditText et, String aNumber) {
		if (aNumber.equals("0.00")) {
			AsdUtility.showToast("请输入大于0的值哦!");
			return;
		}
		if (Float.parseFloat(aNumber) < 0) {
			AsdUtility.showToast("请输入大于0的值哦!");
			return;
		}
		// If parsing fails, money stays 0 and that value is still written to the field.
		Double money = 0d;
		try {
			money = Double.valueOf(aNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		et.setText(AsdUtility.formatNumber(money));
		// Only row one drives the calculation, so a value picked for row two is not mirrored back
		// into row one.
		if (et != etDialogItem1) {
			return;
		}

		if (item_type == ITEM_TYPE_MULTIPLE) {
			double money1 = money * hour_salary;
			etDialogItem2.setText(DataUtility.formatNumberByLen(money1, 2));
		} else {
			double multiple = money / hour_salary;
			etDialogItem2.setText(DataUtility.formatNumberByLen(multiple, 2));
		}

	}

	/**
	 * Either field may hold the keyboard, so it is hidden from both.
	 */
	private void hideKeyboard() {
		AsdUtility.hideKeyboard(etDialogItem1);
		AsdUtility.hideKeyboard(etDialogItem2);
	}
}
