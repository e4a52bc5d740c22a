/*
 * Shows a full-screen, bottom-aligned note editor. Tapping the empty top area, pressing Enter or
 * any other dismissal closes it and hands the typed text to the registered onEditEndCallBack.
 * Every constructor runs init, which inflates the layout, binds the fields and wires the
 * listeners; the keyboard opens once the dialog is shown. A layout listener on the top space view
 * records its latest and largest heights, and dismiss compares them to decide whether the keyboard
 * still needs hiding before the listener is detached.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import org.xutils.view.annotation.ViewInject;

public class WriteNoteDailog extends BaseDialog{

	@ViewInject(R.id.addnote_top_space) private View view;
	/**备注内容填写控件编辑内容*/
	@ViewInject(R.id.addnote_txt_note) public EditText addnote_txt_note;
	/** 布局的默认高度*/
	public float ViewH;
	public float MaxViewH;

	/**
	 * 获取到布局的高度变化
	 */
	ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener(){
		@Override
		public void onGlobalLayout() {
			// Under the resize soft-input mode set in init the window can shrink when the keyboard
			// opens, so MaxViewH keeps the tallest height seen and ViewH the latest; heights of
			// 1800 then 900 leave MaxViewH at 1800.
			ViewH = view.getHeight();
			if(ViewH > MaxViewH){
				MaxViewH = ViewH;
			}
			Log.d("debug", "Listener " +view.getHeight() );
		}
	};



	private String noteStr;
	/**
	 * The Activity passed by this constructor; the other constructors leave it null.
	 */
	public WriteNoteDailog(Context context, int themeResId, Activity aty) {
		super(context, themeResId);
		mAty = aty;
		init();
	}

	protected WriteNoteDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public WriteNoteDailog(Context context) {
		super(context);
		init();
	}

	/**
	 * Null or empty text leaves the field as it is; addnote_txt_note is already bound because
	 * every constructor runs init.
	 */
	public void setNote(String aStr){
		noteStr = aStr;
		if(!TextUtils.isEmpty(noteStr)){
			addnote_txt_note.setText(noteStr);
		}
	}

	public void init() {
		setContentView(R.layout.addnote_dialog);
		// Binding must follow setContentView so the container and its annotated views exist, and
		// the steps below use view and addnote_txt_note.
		ViewUtility.inject(this, findViewById(R.id.addnote_container));
		view.setOnClickListener(new OnAClickListener(){
			@Override
			public void onClickQ(View v) {
				dismiss();
			}});
		setHeightListener();
		getWindow().setGravity(Gravity.BOTTOM);
		// Resize mode lets the window shrink above the keyboard, which the height listener and
		// hideKeyboard rely on.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				showKeyBoard();
			}
		});
		
		if(!TextUtils.isEmpty(noteStr)){
			addnote_txt_note.setText(noteStr);
		}
		
		addnote_txt_note.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isDown = false;
				// Only the Enter press is consumed, closing the dialog; its release and all other
				// keys return false so the field still handles them.
				if((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN){
					dismiss();
					isDown = true;
				}
				return isDown;
			}
		});
	}
	
	@Override
	public void dismiss() {
		// The text is reported before the keyboard is hidden and the window closed, on every
		// dismissal path; with no callback set it is dropped.
		if(mEditEndCallBack != null){
			mEditEndCallBack.onEditEnd(addnote_txt_note.getText().toString());
		}
		hideKeyboard();
		// Detaching stops the layout listener from updating the heights after the dialog closes.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		super.dismiss();
	}
	
	private void setHeightListener(){
		if(view != null){
			view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
	}

	private void showKeyBoard() {
		AsdUtility.showSoftInput(getContext(), addnote_txt_note);
	}

	public void hideKeyboard() {
		// Hides only when the top space is now shorter than its tallest recorded height, taken as
		// the keyboard being up; at equal height nothing is done.
		if(view.getHeight() < MaxViewH){
			AsdUtility.hideKeyboard(addnote_txt_note);
		}
	}

	private onEditEndCallBack mEditEndCallBack;
	private Activity mAty;

	public void setOnEditEndCallBackListener(onEditEndCallBack aLsner) {
		mEditEndCallBack = aLsner;
	}

	/**编辑备注 结束*/
	public interface onEditEndCallBack{
		/**
		 * 编辑完成时候的回调
		 * @param noteContent 编辑内容
		 */
		void onEditEnd(String noteContent);
	}

}
