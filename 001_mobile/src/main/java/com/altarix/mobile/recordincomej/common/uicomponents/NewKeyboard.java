/*
 * Provides an on-screen calculator keypad with ten digit keys, a dot, clear, backspace and an OK
 * key, inflated from a layout into this LinearLayout. Each key press sends the key's view tag to a
 * static Calculator. The result it hands back is stored in the static cal_result and pushed to the
 * static showResultCallBack. The OK key, when tagged "OK", instead passes cal_result to the static
 * callBack. Because the calculator, the result and both callbacks are static, all instances share
 * them, and each new keyboard replaces the calculator and resets the result to "0.0".
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.Calculator;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.Calculator.ContactInterface;

public class NewKeyboard extends LinearLayout {

    private EditText txtIp;
    /*数字键盘*/
    private TextViewNumberFont number_0;
    private TextViewNumberFont number_1;
    private TextViewNumberFont number_2;
    private TextViewNumberFont number_3;
    private TextViewNumberFont number_4;
    private TextViewNumberFont number_5;
    private TextViewNumberFont number_6;
    private TextViewNumberFont number_7;
    private TextViewNumberFont number_8;
    private TextViewNumberFont number_9;
    private TextViewNumberFont dot;
    /**
     * Holds the fourteen key views built in initKeyboard so initKeyboardText can colour them, and
     * attach press feedback, in one loop.
     */
    private TextView[] keyboard_text;

    private TextViewNumberFont ok;
    private TextViewNumberFont qingkong;
    private TextViewFontIcon tuige;
    private ImageView btnDelete;

    private EditTextCustomTF total;
    public LinearLayout viewContent;

    private boolean firstDigit = true;
    private String zhongjian = "";
    /**
     * Static, so shared by every keyboard instance; pressing the clear key sets it back to false.
     */
    public static boolean isFromOutside = false;
    private int clickNum;

    /**
     * Amount last passed to setViewsContent, returned as is by getMoneyHistory; starts at 0.0.
     */
    private double moneyHistory = 0.0;
    private String operator = "=";
    private boolean operateValidFlag = true;
    public String aMoney = "0.0";
    public static Calculator mCalculator;
    public static String cal_result = "0.0";// 计算结果，点击输入键盘key会进行更新操作

    private QNRippleView rippleViewjiafa, rippleViewjianfa, rippleViewdot;
    private QNRippleView rippleViewtuige, rippleViewqingkong, rippleViewok;
    private QNRippleView rippleView0, rippleView1, rippleView2, rippleView3, rippleView4, rippleView5, rippleView6,
            rippleView7, rippleView8, rippleView9;
    private View myView;

    private RelativeLayout keyboard_bg;
    private LinearLayout keyboard_border;
    private View[] keyboard_texts;
    /**
     * Read from the first attribute of the NewKeyboard styleable, defaulting to false; when true,
     * initKeyboardText uses the themed colours and adds press feedback to every key.
     */
    public boolean isNeedTheme;
    private QNRippleView nowripple, lasteripple;


    /**
     * Returns the static shared result, so it reflects the last key press on any keyboard
     * instance, not only this one.
     */
    public String getCal_result() {
        return cal_result;
    }

    public NewKeyboard(Context context) {
        this(context, null);
    }

    public NewKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获得属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewKeyboard);
        isNeedTheme = a.getBoolean(0, false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before initKeyboard, whose findViewById calls look up the keys
        // inside the inflated layout.
        inflater.inflate(R.layout.keyboard_rebuild1, this);
        initKeyboard();
        // Each construction replaces the shared calculator and resets the shared result to "0.0",
        // discarding input another keyboard had in progress.
        mCalculator = new Calculator();
        cal_result = "0.0";
    }

    public void setViewsContent(double aMoney) {
        moneyHistory = aMoney;
        // The keypad layout has no text field, so txtIp stays null and only the amount is kept.
        if (txtIp != null) {
            txtIp.setText(AsdUtility.formatNumber(aMoney));
        }
    }

    /**
     * Replaces the shared calculator with one built from the given string, which affects every
     * keyboard instance. Call it after the keyboard is constructed, since construction replaces
     * the calculator again.
     */
    public static void initCalculator(String allContents) {
        mCalculator = new Calculator(allContents);
    }

    /**
     *
     * @param aCallBack 返回key的回调
     * @param showCallBack 返回结果的回调
     */
    public void setCallBack(newKeyboardCallBack aCallBack, showResultCallBack showCallBack) {
        callBack = aCallBack;
        showResultCallBack = showCallBack;
    }

    public static newKeyboardCallBack callBack;//返回key的回调
    public static showResultCallBack showResultCallBack;//返回结果的回调

    /**
     * 此接口的引用是全局变量，每次启动activity一定要传递callBack由外部activity调起，所以需要外部activity自身去维护好接口引用的生命周期，防止造成内存泄露
     */
    public interface newKeyboardCallBack {
        void onOkCallBack(String cal_result);
    }

    public interface showResultCallBack {
        void onShowResultCallBack(String cal_result);
    }

    /**
     * Looks up every key, styles them, then wires the listeners. Backspace, dot and clear send
     * their own tag to the calculator, OK either confirms or evaluates, and digit keys go through
     * handleClickEvent. The tags set in the layout decide what the calculator receives.
     */
    private void initKeyboard() {
        keyboard_bg = (RelativeLayout) findViewById(R.id.rebuild_keyboard_bg);
        keyboard_border = (LinearLayout) findViewById(R.id.rebuild_keyboard_border);
        number_0 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt0);
        number_1 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt1);
        number_2 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt2);
        number_3 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt3);
        number_4 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt4);
        number_5 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt5);
        number_6 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt6);
        number_7 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt7);
        number_8 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt8);
        number_9 = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt9);

        ok = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt_queding);
        dot = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt_dot);
        qingkong = (TextViewNumberFont) findViewById(R.id.rebuild_keybord_number_txt_c);
        tuige = (TextViewFontIcon) findViewById(R.id.rebuild_keybord_number_btn_delete);

        keyboard_text = new TextView[]{number_0, number_1, number_2, number_3, number_4, number_5, number_6, number_7, number_8, number_9, ok, dot, qingkong, tuige};

        initKeyboardText();

        // Returns false, so this listener never consumes a touch and the view's normal touch
        // handling still runs.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        tuige.setOnClickListener(new OnAClickListener(
                getContext().getClass().getName()) {

            @Override
            public void onClickQ(View v) {
                // This key and the other control keys call the calculator without a null check,
                // relying on the constructor having created it.
                mCalculator.count(NewKeyboard.this.tuige.getTag().toString(),
                        new ContactInterface() {

                            @Override
                            public void callbackResult(String aNumber) {
                                // 返回结果
                                cal_result = aNumber;
                                if (NewKeyboard.showResultCallBack != null) {
                                    NewKeyboard.showResultCallBack.onShowResultCallBack(cal_result);
                                }

                            }
                        });
            }
        });

        dot.setOnClickListener(new OnAClickListener(getContext().getClass()
                .getName()) {

            @Override
            public void onClickQ(View v) {
                mCalculator.count(NewKeyboard.this.dot.getTag().toString(),
                        new ContactInterface() {

                            @Override
                            public void callbackResult(String aNumber) {
                                // 返回结果
                                cal_result = aNumber;
                                if (NewKeyboard.showResultCallBack != null) {
                                    NewKeyboard.showResultCallBack.onShowResultCallBack(cal_result);
                                }
                            }
                        });

            }
        });

        qingkong.setOnClickListener(new OnAClickListener(getContext().getClass()
                .getName()) {

            @Override
            public void onClickQ(View v) {

                // If the OK key is in the "=" state, it is switched back to OK before clearing, so
                // the next OK press confirms rather than evaluates.
                if (ok.getTag() == "=") {
                    ok.setTag("OK");
                    ok.setText("OK");

                }

                mCalculator.count(NewKeyboard.this.qingkong.getTag().toString(),
                        new ContactInterface() {

                            @Override
                            public void callbackResult(String aNumber) {
                                // 返回结果
                                cal_result = aNumber;
                                if (NewKeyboard.showResultCallBack != null) {
                                    NewKeyboard.showResultCallBack.onShowResultCallBack(cal_result);
                                }
                            }
                        });

                isFromOutside = false;
            }
        });

        ok.setOnClickListener(new OnAClickListener(getContext().getClass()
                .getName()) {

            @Override
            public void onClickQ(View v) {

                // OK works in two steps. When tagged "OK", it only hands the current result to
                // callBack. In any other state it relabels itself OK and asks the calculator to
                // evaluate "OK", which shows the result, so a second press then confirms.
                if (NewKeyboard.this.ok.getTag().toString().equals("OK")) {
                    /**
                     * ok键盘不做别的操作，只返回结果（已在callbackResult中返回）
                     */
                    if (callBack != null) {
                        callBack.onOkCallBack(cal_result);
                    }
                } else {
                    ok.setText("OK");
                    ok.setTag("OK");

                    mCalculator.count("OK", new ContactInterface() {

                        @Override
                        public void callbackResult(String aNumber) {
                            cal_result = aNumber;
                            if (NewKeyboard.showResultCallBack != null) {
                                NewKeyboard.showResultCallBack.onShowResultCallBack(cal_result);
                            }
                        }
                    });


                }
            }
        });

        handleClickEvent(number_0);
        handleClickEvent(number_1);
        handleClickEvent(number_2);
        handleClickEvent(number_3);
        handleClickEvent(number_4);
        handleClickEvent(number_5);
        handleClickEvent(number_6);
        handleClickEvent(number_7);
        handleClickEvent(number_8);
        handleClickEvent(number_9);

    }

    /**
     * 初始化键盘字体
     */
    private void initKeyboardText() {
        // Any failure while styling, such as a view not found, is logged and swallowed, so the
        // keyboard still appears with its layout colours.
        try {
            if (isNeedTheme) {
                // Themed mode sets a dark background and a lighter border, and every key gets the
                // press-feedback listener lsnerOt.
                keyboard_bg.setBackgroundColor(0xFF655F5F);
                keyboard_border.setBackgroundColor(0xFF898888);
                for (TextView text : keyboard_text) {
                    text.setTextColor(Color.parseColor("#ffffff"));
                    text.setBackgroundColor(Color.parseColor("#655f5f"));
                    text.setOnTouchListener(lsnerOt);

                }
            } else {
                keyboard_bg.setBackgroundColor(0xFF898888);
                keyboard_border.setBackgroundColor(0x5B5B5B);
                for (TextView text : keyboard_text) {
                    text.setTextColor(Color.parseColor("#ffffff"));
                    text.setBackgroundColor(Color.parseColor("#655f5f"));

                }

            }
            // Set after the loop because the loop gives every key, OK included, the same grey
            // background.
            ok.setBackgroundColor(0xFF3AA3DB);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("TestTang", "init keyboard error");
        }
    }

    /**
     * Press feedback, attached only in themed mode. On press, the key's background alpha drops to
     * 178 of 255, about 70 percent opacity. On release, cancel or an outside touch, the alpha is
     * set to 1. Returning false lets the click listener still fire.
     */
    View.OnTouchListener lsnerOt = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getBackground().setAlpha(178);
            }
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                    || event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.getBackground().setAlpha(1);
            }
            return false;
        }
    };

    /**
     * 数字键点击：交给计算器处理并回传结果
     *
     */
    public void handleClickEvent(final TextViewNumberFont textView) {

        textView.setOnClickListener(new OnAClickListener(getContext().getClass()
                .getName()) {
            @Override
            public void onClickQ(View v) {
                if (mCalculator != null) {
                    mCalculator.count(v.getTag().toString(),
                            new ContactInterface() {

                                @Override
                                public void callbackResult(String aNumber) {
                                    // 返回结果
                                    cal_result = aNumber;
                                    try {
                                        Double aDouble = Double.parseDouble(cal_result);
                                        // Size limit: a result whose value times 100 exceeds
                                        // 999999999 is over the limit, e.g. 12345678.9 gives
                                        // 1234567890. The toast appears only when the previous
                                        // digit press was also over, because the first over-limit
                                        // press merely clears isFirstMaxVal. A result within the
                                        // limit sets it back to true.
                                        if (aDouble * 100 > 999999999) {
                                            if (!isFirstMaxVal) {
                                                AsdUtility.showToast("数字太多，放不下啦");
                                            }
                                            isFirstMaxVal = false;
                                        } else {
                                            isFirstMaxVal = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    if (NewKeyboard.showResultCallBack != null) {
                                        NewKeyboard.showResultCallBack.onShowResultCallBack(cal_result);
                                    }
                                }
                            });
                }
            }
        });

    }

    /**
     * True until a digit press yields an over-limit result; it holds back the toast on the first
     * such press.
     */
    private boolean isFirstMaxVal = true;

    /**
     * Resets the shared calculator, so it affects every keyboard instance. It throws if no
     * keyboard or initCalculator call has created the calculator yet.
     */
    public void clean() {
        mCalculator.clean();
    }

    public double getMoneyHistory() {
        return moneyHistory;
    }

}
