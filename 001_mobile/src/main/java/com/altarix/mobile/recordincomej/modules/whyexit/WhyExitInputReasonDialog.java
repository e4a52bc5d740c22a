/*
 * Shows a follow-up dialog with a title, a text field and two labelled buttons. Either button
 * first calls the matching handler method, if one is set. It then logs a tracking event named from
 * the tag and the button side, with the typed text under "content", and dismisses the dialog.
 * After any dismissal, the keyboard is force-hidden 300 ms later.
 */
package com.altarix.mobile.recordincomej.modules.whyexit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

import org.json.JSONException;
import org.json.JSONObject;

public class WhyExitInputReasonDialog extends BaseDialog {

	private String mTag;

	private String mTitle;

	private String mStrLeft;

	private String mStrRight;

	private onDialogButtonClickHandler mDialogButtonClickHandler;


	private EditText editText;

	/**
	 * This constructor leaves the tag, title, button labels and handler null. Event names then
	 * contain the word "null", for example "wei_select_null_button_left".
	 */
	public WhyExitInputReasonDialog(Context context) {
		super(context, R.style.dialog);
		init();
	}

	/**
	 * The fields are assigned before init() because init reads them to fill in the title and
	 * button labels.
	 */
	public WhyExitInputReasonDialog(Context context,String aTag,String title,String btnleft,String btnright,onDialogButtonClickHandler aHandler) {
		super(context, R.style.dialog);
		mTag = aTag;
		mTitle = title;
		mStrLeft = btnleft;
		mStrRight = btnright;
		mDialogButtonClickHandler = aHandler;
		init();
	}

	public void init(){
		this.setContentView(R.layout.why_exit_input_dialog);
		getWindow().setLayout(AsdUtility.dip2px(280), LayoutParams.WRAP_CONTENT); // 设置窗体大小
		getWindow().setGravity(Gravity.CENTER);

		TextView titleTxt = (TextView)findViewById(R.id.system_dialog_title);
		TextView leftTxt = (TextView)findViewById(R.id.system_dialog_btn1);
		TextView rightTxt = (TextView)findViewById(R.id.system_dialog_btn2);

		editText = (EditText)findViewById(R.id.wei_bad_txtedit);
		// The text field takes focus and the keyboard is shown as soon as the dialog is built, not
		// when it is shown.
		editText.setFocusable(true);
		editText.requestFocus();
		AsdUtility.showKeyboardDelay(editText,getContext());

		titleTxt.setText(mTitle);
		leftTxt.setText(mStrLeft);
		rightTxt.setText(mStrRight);
		leftTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The handler runs before the text is logged and before dismiss, so its side
				// effects happen while the dialog is still open.
				if (mDialogButtonClickHandler != null) mDialogButtonClickHandler.onLeftButtonClick();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("content",editText.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With tag "bad", this button logs the event "wei_select_bad_button_left".
				UserOperationTrack.onEvent("wei_select_" + mTag + "_button_left",jsonObject);
				dismiss();
			}
		});
		rightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDialogButtonClickHandler != null) mDialogButtonClickHandler.onRightButtonClick();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("content",editText.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UserOperationTrack.onEvent("wei_select_" + mTag + "_button_right",jsonObject);
				dismiss();
			}
		});

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// new Handler() uses the current thread's looper. The hide call targets the main
				// activity held by ContextGlobal, not the dialog's window.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						AsdUtility.hideKeyboardForced(ContextGlobal.getInstance().getMainActivity());
					}
				},300);
			}
		});

	}

	/**
	 * This replaces any handler passed to the constructor. Passing null leaves both buttons with
	 * only their logging and dismiss.
	 */
	public void setOnDialogButtonClickHandlerListener(onDialogButtonClickHandler aLsner) {
		mDialogButtonClickHandler = aLsner;
	}

	public interface onDialogButtonClickHandler {
		public void onLeftButtonClick();

		public void onRightButtonClick();
	}
}
