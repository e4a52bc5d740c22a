/*
 * Numeric keypad that feeds digit, dot, back and clear presses into a Calculator. Each of those
 * operations reports through the shared listener, which passes the computed value to the
 * NumberKeyboardCallback. The OK key instead reads cal.getResult() and hands it to the
 * OnOkClickListener. Both receivers come from setCallback; the callback may be null, but OK needs
 * a listener. setNumber seeds the calculator and reports the value right away.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.Calculator;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;

/**
 * 数字键盘
 */
public class NumberKeyboard extends LinearLayout {
    @BindView(R.id.tv_number_keyboard_7)
    TextViewNumberFont tvNumberKeyboard7;
    @BindView(R.id.tv_number_keyboard_8)
    TextViewNumberFont tvNumberKeyboard8;
    @BindView(R.id.tv_number_keyboard_9)
    TextViewNumberFont tvNumberKeyboard9;
    @BindView(R.id.tv_number_keyboard_back)
    TextViewFontIcon tvNumberKeyboardBack;
    @BindView(R.id.tv_number_keyboard_4)
    TextViewNumberFont tvNumberKeyboard4;
    @BindView(R.id.tv_number_keyboard_5)
    TextViewNumberFont tvNumberKeyboard5;
    @BindView(R.id.tv_number_keyboard_6)
    TextViewNumberFont tvNumberKeyboard6;
    @BindView(R.id.tv_number_keyboard_1)
    TextViewNumberFont tvNumberKeyboard1;
    @BindView(R.id.tv_number_keyboard_2)
    TextViewNumberFont tvNumberKeyboard2;
    @BindView(R.id.tv_number_keyboard_3)
    TextViewNumberFont tvNumberKeyboard3;
    @BindView(R.id.tv_number_keyboard_clear)
    TextViewNumberFont tvNumberKeyboardClear;
    @BindView(R.id.tv_number_keyboard_0)
    TextViewNumberFont tvNumberKeyboard0;
    @BindView(R.id.tv_number_keyboard_dot)
    TextViewNumberFont tvNumberKeyboardDot;
    @BindView(R.id.tv_number_keyboard_ok)
    TextViewNumberFont tvNumberKeyboardOk;
    /**
     * Created in the three-argument constructor, which every constructor reaches, so it is never
     * null after construction.
     */
    private Calculator cal;
    private OnOkClickListener onOkClickListener;

    private NumberKeyboardCallback callback;


    public void setCallback(OnOkClickListener onOkClickListener, NumberKeyboardCallback callback) {
        this.onOkClickListener = onOkClickListener;
        this.callback = callback;
    }

    /**
     * complete(listener) makes the seeded value reach the callback at once, as if it had been
     * typed.
     */
    public void setNumber(double number) {
        cal.setInitNumber(number);
        cal.complete(listener);
    }

    /**
     * Initialized before the constructor body runs, so it exists for every key; the instruction
     * string is ignored and only the number is forwarded.
     */
    Calculator.OnComputedListener listener = new Calculator.OnComputedListener() {
        @Override
        public void onComputed(String instuction, double outPut) {
            if (callback != null)
                callback.onCompleted(outPut);
        }
    };

    public NumberKeyboard(Context context) {
        // Each constructor chains to the three-argument form, so inflation and binding always
        // happen.
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.keyboard_number, this);
        // Binding follows inflation so the @BindView fields and the @OnClick handler attach to the
        // inflated keys.
        ButterKnife.bind(this, view);

        cal = new Calculator();
        cal.setShowExp(false);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it goes on to the view's normal
                // handling.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_number_keyboard_7, R.id.tv_number_keyboard_8, R.id.tv_number_keyboard_9, R.id.tv_number_keyboard_back, R.id.tv_number_keyboard_4, R.id.tv_number_keyboard_5, R.id.tv_number_keyboard_6, R.id.tv_number_keyboard_1, R.id.tv_number_keyboard_2, R.id.tv_number_keyboard_3, R.id.tv_number_keyboard_clear, R.id.tv_number_keyboard_0, R.id.tv_number_keyboard_dot, R.id.tv_number_keyboard_ok})
    public void onClick(View view) {
        // Every key press is tracked before it is acted on.
        UserOperationTrack.trackUserOperation(view, this.getClass().getName());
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
            case R.id.tv_number_keyboard_ok:
                // OK bypasses the computed listener and passes the calculator's current result
                // directly.
                onOkClickListener.onOkClick(cal.getResult());
                break;
        }
    }

    /**
     * Receives the final amount when OK is pressed.
     */
    public interface OnOkClickListener {
        void onOkClick(double price);
    }
}
