/*
 * Shows a full-screen dialog with a title bar and one input field, configured through the
 * constructors and built in onCreate. The input_type picks the entry mode. Plain text uses the
 * system keyboard, while the numeric modes hide it and drive the field from the embedded
 * NewKeyboard. The keypad's result callback writes each calculator result into the field, and its
 * OK callback passes the field's text to confirmCallBack and dismisses. The back button notifies
 * backCallBack, hides the soft input and dismisses after a short delay.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

public class SimpleEditDialog extends Dialog {
    //输入类型1纯文本2百分比3数字
    public static final int INPUT_TYPE_TEXT = 1;
    /**
     * The values the code tests are 0 for a plain number and 1 for text. 2 is a number shown with
     * a percent sign, and 3 is a number rejected when zero unless setIsAllowZero(true) was called.
     */
    public static final int INPUT_TYPE_NUMBER = 0;
    public static final int INPUT_TYPE_PER_CENT = 2;
    public static final int INPUT_TYPE_NUMBER_BIG_ZERO = 3;

    private String title_name;
    private String confirm_txt;

    private String content_text;
    private String hint;
    /**
     * Defaults to text mode for the constructors that take no input type.
     */
    private int input_type = 1;
    /**
     * The input field of this dialog, read by the callbacks below.
     */
    public EditText content;
    private NewKeyboard keyboard;

    private View division;

    private Double content_number;
    private confirmCallBack confirmCallBack;
    private backCallBack backCallBack;
    TextViewFontIcon back;
    TextViewCustomTF title;

    /**
     * 是否允许键盘输入0
     */
    private boolean isAllowZero = false;

    /**
     * Only consulted in INPUT_TYPE_NUMBER_BIG_ZERO mode, when OK is pressed.
     */
    public void setIsAllowZero(boolean isAllowZero) {
        this.isAllowZero = isAllowZero;
    }

    private Context context;


    public SimpleEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected SimpleEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * @param title          标题
     * @param context        上下文
     * @param theme          主题样式
     * @param input_type     输入类型 1为评论基本输入类型
     * @param content_string 内容
     * @param hint           提示文字
     * @param confirmCall    confirm按钮的callback
     * @param backCall       返回按钮的callback
     */
    public SimpleEditDialog(String title, Context context, int theme, int input_type, String content_string, String hint, confirmCallBack confirmCall, backCallBack backCall) {
        super(context, theme);
        this.confirmCallBack = confirmCall;
        this.backCallBack = backCall;
        this.content_text = content_string;
        this.hint = hint;
        this.input_type = input_type;
        this.title_name = title;

        this.context = context;
    }

    public SimpleEditDialog(String title, Context context, int theme, int input_type, String content_string, String hint, confirmCallBack confirmCall, backCallBack backCall, String confirm) {
        super(context, theme);
        this.confirmCallBack = confirmCall;
        this.backCallBack = backCall;
        this.content_text = content_string;
        this.hint = hint;
        this.input_type = input_type;
        this.title_name = title;
        this.confirm_txt = confirm;

        this.context = context;
    }


    /**
     * Needs onCreate to have run, since back is only looked up there. An earlier call hits a null
     * view, and the exception is swallowed, leaving the label unchanged.
     */
    public void setBackName(String confirm) {
        try {
            back.setText(confirm);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_edittext);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.dialogWindowAnimSlideFromRight);
        initQNEditText();
    }


    private void initQNEditText() {
        back = (TextViewFontIcon) findViewById(R.id.topbar_text_back);
        title = (TextViewCustomTF) findViewById(R.id.topbar_title);
        content = (EditText) findViewById(R.id.special_edittext_content);
        division = findViewById(R.id.special_edittext_division);
        keyboard = (NewKeyboard) findViewById(R.id.special_edittext_keyboard);

        title.setText(title_name);
        content.setHint(hint);
        // Only non-blank initial content is put in the field; otherwise the hint stays visible.
        if (content_text != null && !content_text.trim().equals("")) {
            content.setText(content_text);
        }

        // Text mode hides the calculator keypad and allows wrapping multi-line input of up to 100
        // characters. It also selects the existing text on focus and opens the system keyboard
        // after a delay.
        if (input_type == INPUT_TYPE_TEXT) {
            //如果输入类型为文本
            keyboard.setVisibility(View.GONE);
            content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            content.setSingleLine(false);
            content.setHorizontallyScrolling(false);
            content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);
            content.setTextSize(30);

            content.setSelectAllOnFocus(true);
            AsdUtility.showKeyboardDelay(content, getContext());
        } else if (input_type == INPUT_TYPE_NUMBER) {
            //如果输入类型为数字，直接使用记一笔的计算器
            keyboard.setVisibility(View.VISIBLE);
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
            content.setMaxLines(1);
            // Not focusable, so the system keyboard never opens; the field changes only through
            // the keypad's result callback.
            content.setFocusable(false);
            // setCallBack stores these in NewKeyboard's static fields, so the most recently
            // created dialog receives results from any keypad.
            keyboard.setCallBack(new NewKeyboard.newKeyboardCallBack() {
                @Override
                public void onOkCallBack(String cal_result) {

                    // Confirms the field's text rather than the cal_result argument; in this mode
                    // the result callback writes the same string, so they normally match.
                    confirmCallBack.onConfirmCallBack(content.getText().toString().trim());
                    dismiss();

                }
            }, new NewKeyboard.showResultCallBack() {
                @Override
                public void onShowResultCallBack(String cal_result) {
                    content.setText(cal_result);
                }
            });
        } else if (input_type == INPUT_TYPE_NUMBER_BIG_ZERO) {
            //如果输入类型为数字，直接使用记一笔的计算器
            keyboard.setVisibility(View.VISIBLE);
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
            content.setMaxLines(1);
            content.setFocusable(false);
            keyboard.setCallBack(new NewKeyboard.newKeyboardCallBack() {
                @Override
                public void onOkCallBack(String cal_result) {
                    String pop = content.getText().toString().trim();
                    // Zero guard: a field holding "0.0" parses to 0, so OK returns early and the
                    // dialog stays open. Text that fails to parse, such as an empty field, skips
                    // the check and is confirmed as is.
                    if (!isAllowZero) {
                        try {
                            if (Double.parseDouble(pop) == 0) {
                                return;
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                    confirmCallBack.onConfirmCallBack(pop);
                    dismiss();
                }
            }, new NewKeyboard.showResultCallBack() {
                @Override
                public void onShowResultCallBack(String cal_result) {
                    content.setText(cal_result);
                }
            });
        } else if (input_type == INPUT_TYPE_PER_CENT) {
            //如果输入类型为数字，直接使用记一笔的计算器
            keyboard.setVisibility(View.VISIBLE);
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
            content.setMaxLines(1);
            content.setFocusable(false);
            keyboard.setCallBack(new NewKeyboard.newKeyboardCallBack() {
                @Override
                public void onOkCallBack(String cal_result) {
                    confirmCallBack.onConfirmCallBack(content.getText().toString().trim());
                    dismiss();
                }
            }, new NewKeyboard.showResultCallBack() {
                @Override
                public void onShowResultCallBack(String cal_result) {
                    // The field shows the result with a percent sign, so "12.5" becomes "12.5%",
                    // and OK then confirms that suffixed text.
                    content.setText(cal_result + "%");
                }
            });
        }

        back.setOnClickListener(new OnAClickListener() {

            @Override
            public void onClickQ(View v) {

                if (backCallBack != null)
                    backCallBack.onClickBackCallBack();

                // The soft input is hidden at once, while dismissal waits 100 ms on a Handler
                // bound to the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
                AsdUtility.hideSoftInput(context, content);

            }
        });

    }


    /**
     * Receives the trimmed field text when a numeric mode's OK key confirms.
     */
    public interface confirmCallBack {
        /**
         * @param text 输入框里文字内容
         */
        void onConfirmCallBack(String text);
    }

    public interface backCallBack {
        void onClickBackCallBack();
    }

}
