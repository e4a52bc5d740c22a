/*
 * Numeric keypad view that feeds digit, dot, backspace, clear and operator presses into a
 * Calculator and shows what it reports. Construction reads one styled boolean, inflates the key
 * layout, binds the keys, labels the operator key and then creates the calculator, in that order.
 * Every calculator call receives the same listener, which routes each computed expression and
 * result into showResult. That method fills the two display views and, when a
 * NumberKeyboardCallback is set, hands it the numeric result. The setters for start value, digit
 * limit and decimal length each configure the calculator and then call complete, so the display
 * follows the new settings.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.NumberKeyboardCallback;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

/**
 * 数字键盘
 */
public class ViewKeyboard extends LinearLayout {

    @BindView(R.id.tv_number_keyboard_back)
    TextViewFontIcon tvNumberKeyboardBack;

    @BindView(R.id.tv_number_keyboard_expression)
    TextViewCustomTF tvNumberKeyboardExpression;
    @BindView(R.id.tv_number_keyboard_result)
    TextViewCustomTF tvNumberKeyboardResult;
    @BindView(R.id.tv_number_keyboard_clear)
    TextViewCustomTF tvNumberKeyboardClear;
    @BindView(R.id.tv_number_keyboard_7)
    TextViewCustomTF tvNumberKeyboard7;
    @BindView(R.id.tv_number_keyboard_8)
    TextViewCustomTF tvNumberKeyboard8;
    @BindView(R.id.tv_number_keyboard_9)
    TextViewCustomTF tvNumberKeyboard9;
    @BindView(R.id.tv_number_keyboard_add)
    TextViewCustomTF tvNumberKeyboardAdd;
    @BindView(R.id.tv_number_keyboard_4)
    TextViewCustomTF tvNumberKeyboard4;
    @BindView(R.id.tv_number_keyboard_5)
    TextViewCustomTF tvNumberKeyboard5;
    @BindView(R.id.tv_number_keyboard_6)
    TextViewCustomTF tvNumberKeyboard6;
    @BindView(R.id.tv_number_keyboard_subtract)
    TextViewCustomTF tvNumberKeyboardSubtract;
    @BindView(R.id.tv_number_keyboard_1)
    TextViewCustomTF tvNumberKeyboard1;
    @BindView(R.id.tv_number_keyboard_2)
    TextViewCustomTF tvNumberKeyboard2;
    @BindView(R.id.tv_number_keyboard_3)
    TextViewCustomTF tvNumberKeyboard3;
    @BindView(R.id.tv_number_keyboard_0)
    TextViewCustomTF tvNumberKeyboard0;
    @BindView(R.id.tv_number_keyboard_dot)
    TextViewCustomTF tvNumberKeyboardDot;
    @BindView(R.id.tv_number_keyboard_unit)
    TextViewCustomTF tvNumberKeyboardUnit;
    @BindView(R.id.tv_number_keyboard_tip)
    TextViewCustomTF tvNumberKeyboardTip;


    /**
     * Read from the first styleable attribute, defaulting to true; it decides whether the operator
     * key shows and sends addition or multiplication.
     */
    private boolean isPlusMode;
    /**
     * Created at the end of init, inside its non-null attribute branch; every setter and key
     * handler dereferences it.
     */
    public Calculator cal;
    /**
     * Decimal places used when formatting the result for display; setDotlen changes it and passes
     * the same limit to the calculator.
     */
    private int maxDecimalLen = 2;

    /**
     * Optional receiver of each computed result; showResult skips it while it is null.
     */
    public NumberKeyboardCallback callback;


    /**
     * Shared by every calculator call, so all updates arrive at showResult with needCallback set
     * to true. The callback therefore fires on every computation, including those triggered by the
     * setters.
     */
    Calculator.OnComputedListener listener = new Calculator.OnComputedListener() {
        @Override
        public void onComputed(String expression, double result) {
            showResult(expression, result, true);
        }
    };

    /**
     * Each constructor calls the matching super constructor and then init once, so the layout is
     * inflated and the calculator created a single time.
     */
    public ViewKeyboard(Context context) {
        super(context);
        init(context, null);
    }

    public ViewKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the attribute at index 0 of the ViewKeyboard styleable and recycles the TypedArray in
     * finally, so it is released even if reading throws. Binding must come before initKeyboard,
     * because that method writes to the bound add key.
     */
    public void init(Context context, AttributeSet attrs) {
        final TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ViewKeyboard, 0, 0);
        if (attr != null) {
            try {
                isPlusMode = attr.getBoolean(0, true);

            } finally {
                attr.recycle();
            }
            // Inflating with this view as root attaches the layout directly to the keyboard.
            // ButterKnife then fills the annotated views and hooks up the @OnClick handler.
            View view = inflate(getContext(), R.layout.keyboard_anp, this);
            ButterKnife.bind(this, view);
            initKeyboard();
            cal = new Calculator();

        }


    }

    public void setCallBack(NumberKeyboardCallback callBack) {
        this.callback = callBack;
    }

    private void initKeyboard() {
        // Returning false leaves touches unconsumed, so they go on to the normal click handling of
        // the keys.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Only the label is set here; onClick sends "+" or "×" to the calculator based on the same
        // flag.
        if (isPlusMode) {
            tvNumberKeyboardAdd.setText("+");
        } else {
            tvNumberKeyboardAdd.setText("x");
        }
    }

    public void setUnitText(String aStr) {
        tvNumberKeyboardUnit.setText(aStr);
    }


    public void setTipText(String aStr) {
        tvNumberKeyboardTip.setText(aStr);
    }

    /**
     * complete is given the listener so the calculator can report the new value through showResult
     * and the callback.
     */
    public void setNumber(double aNum) {
        cal.setInitNumber(aNum);
        cal.complete(listener);
    }

    public void setMaxNumber(int maxLen) {
        cal.setMaxNumber(maxLen);
        cal.complete(listener);
    }

    /**
     * A length of 0 dims the dot key to 30% opacity. The view's own field is updated before the
     * calculator, so the next showResult formats with the new length.
     */
    public void setDotlen(int maxDecimalLen) {
        this.maxDecimalLen = maxDecimalLen;
        if(0 == maxDecimalLen) {
            tvNumberKeyboardDot.setAlpha(0.3f);
        }

        cal.setMaxDecimalLen(maxDecimalLen);
        cal.complete(listener);
    }

    @OnClick({R.id.tv_number_keyboard_7, R.id.tv_number_keyboard_8, R.id.tv_number_keyboard_9, R.id.tv_number_keyboard_back, R.id.tv_number_keyboard_4, R.id.tv_number_keyboard_5, R.id.tv_number_keyboard_6, R.id.tv_number_keyboard_1, R.id.tv_number_keyboard_2, R.id.tv_number_keyboard_3, R.id.tv_number_keyboard_clear, R.id.tv_number_keyboard_0, R.id.tv_number_keyboard_dot, R.id.tv_number_keyboard_add, R.id.tv_number_keyboard_subtract})
    public void onClick(View view) {
        // The press is tracked before dispatch, so every bound key is recorded whatever it does.
        // Each case then passes the key's digit or command to the calculator with the shared
        // listener.
        UserOperationTrack.trackUserOperation(view, getClass().getName());
        switch (view.getId()) {
            case R.id.tv_number_keyboard_7:
                cal.number(7, listener);
                break;
            case R.id.tv_number_keyboard_8:
                cal.number(8, listener);
                break;
            case R.id.tv_number_keyboard_9:
                cal.number(9, listener);
                break;
            case R.id.tv_number_keyboard_back:
                cal.back(listener);
                break;
            case R.id.tv_number_keyboard_4:
                cal.number(4, listener);
                break;
            case R.id.tv_number_keyboard_5:
                cal.number(5, listener);
                break;
            case R.id.tv_number_keyboard_6:
                cal.number(6, listener);
                break;
            case R.id.tv_number_keyboard_1:
                cal.number(1, listener);
                break;
            case R.id.tv_number_keyboard_2:
                cal.number(2, listener);
                break;
            case R.id.tv_number_keyboard_3:
                cal.number(3, listener);
                break;
            case R.id.tv_number_keyboard_clear:
                cal.clear(listener);
                break;
            case R.id.tv_number_keyboard_0:
                cal.number(0, listener);
                break;
            case R.id.tv_number_keyboard_dot:
                cal.dot(listener);
                break;
            // The same key issues addition or multiplication depending on isPlusMode, which is
            // fixed at construction.
            case R.id.tv_number_keyboard_add:
                if (isPlusMode) {
                    cal.operation("+", listener);
                } else {
                    cal.operation("×", listener);
                }
                break;
            case R.id.tv_number_keyboard_subtract:
                cal.operation("-", listener);
                break;
            default:
                break;
        }
    }

    /**
     * When the calculator wants both lines, the expression goes on top and the result, formatted
     * to maxDecimalLen, goes below. Otherwise the top line is cleared. The single remaining line
     * then shows the formatted result if the expression is empty, or the raw expression text if it
     * is not.
     */
    private void showResult(String expression, double result, boolean needCallback) {
        if (cal.isShowExpAndResult()) {
            tvNumberKeyboardExpression.setText(expression);
            tvNumberKeyboardResult.setText(DataUtility.formatNumber(result, maxDecimalLen));
        } else {
            tvNumberKeyboardExpression.setText("");
            if (TextUtils.isEmpty(expression)) {
                tvNumberKeyboardResult.setText(DataUtility.formatNumber(result, maxDecimalLen));
            } else {
                tvNumberKeyboardResult.setText(expression);
            }

        }
        // Fires with the numeric result whichever display branch ran.
        if (callback != null && needCallback) {
            callback.onCompleted(result);
        }
    }


}
