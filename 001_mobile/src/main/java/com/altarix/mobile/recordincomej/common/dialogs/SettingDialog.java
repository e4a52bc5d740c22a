/*
 * A form dialog with up to three labelled input rows, each with a unit label. Text rows use the
 * soft keyboard, and numeric rows open a NumberFloatInputDialog whose result goes through
 * inputNum. Callers configure it with the setItem, setLinkage, setPriceModel and setter calls
 * before it is shown, because onCreate reads those fields once in initView to build the rows. On
 * confirm, editComplete compares the trimmed texts with the starting contents and posts a
 * SettingDialogCompleteEvent only if one differs. The title bar's right text can soft-delete the
 * PriceModel on a background task and offers an undo tip.
 */
package com.altarix.mobile.recordincomej.common.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.PriceModelChangedEvent;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

/**
 * 设置编辑对话框
 */
public class SettingDialog extends BaseDialog {
    protected TextViewCustomTF dialogTitle;
    private TextViewCustomTF dialogTitlebarRightText;
    //===== 第一项内容
    private LinearLayout settingDialogItem1;
    private TextViewCustomTF tvDialogItem1Des;
    protected EditTextCustomTF etDialogItem1;
    private TextViewCustomTF tvDialogItem1Unit;
    //===== 第二项内容
    private LinearLayout settingDialogItem2;
    private TextViewCustomTF tvDialogItem2Des;
    protected EditTextCustomTF etDialogItem2;
    private TextViewCustomTF tvDialogItem2Unit;
    //===== 第三项内容
    private LinearLayout settingDialogItem3;
    private TextViewCustomTF tvDialogItem3Des;
    protected EditTextCustomTF etDialogItem3;
    private TextViewCustomTF tvDialogItem3Unit;
    //===== 底部两个文本按钮
    private TextViewCustomTF tvCancel;
    private TextViewCustomTF tvConfirm;
    //===== 变量和传入的参数
    private Activity activity;
    /**
     * Raw values passed to setItem1..3. initView copies them into the views, and editComplete uses
     * the content fields as the baseline for detecting changes.
     */
    private String title;
    private String item1Des;
    private String item1Content;
    private String item1Unit;
    private String item2Des;
    private String item2Content;
    private String item2Unit;
    private String item3Des;
    private String item3Content;
    private String item3Unit;
    /**
     * 输入框类型
     */
    public static final int INPUT_TYPE_STRING = 1;
    public static final int INPUT_TYPE_NUMBER = 2;
    /**
     * Input type per row. By default row 1 is text and rows 2 and 3 are numeric. The type decides
     * both the empty-content placeholder and how a click on the row is handled.
     */
    private int type1 = INPUT_TYPE_STRING;
    private int type2 = INPUT_TYPE_NUMBER;
    private int type3 = INPUT_TYPE_NUMBER;

    private OnItemDeletedListener itemDeletedListener;
    private PriceModel priceModel;

    private int position = 0;

    /**
     * Rows indexed by position 0..2, so that the linkage and cursor code can address a field by
     * index. initView assigns only slots 0 to 2, and the later slots stay null.
     */
    private EditText[] editTexts = new EditText[5];
    /**
     * First character of each row's unit label, filled by setItemN. showInputDialog passes it to
     * the numeric dialog by the same position. A slot stays null when its unit was empty or never
     * set.
     */
    private String[] units = new String[5];

    /**
     * Stays -1 unless setTypeForSpecialAty is called. editComplete copies it into the event only
     * when it is not -1.
     */
    private int typeForSpecialAty = -1;//为特定界面定义type
    /**
     * Indices into editTexts. When linkage is on, a value entered at itemForMultily is multiplied
     * by baseNubmer into itemForDividing, and the reverse direction divides.
     */
    private int itemForMultily = 0;//价格联动公式中的乘项（对应于EditText index）
    private int itemForDividing = 1;//价格联动公式中的除项（对应于EditText index）
    private boolean canLinkage;//可以联动

    /**
     * Linkage only runs while this is greater than 0, which also keeps the division in inputNum
     * from dividing by zero.
     */
    private double baseNubmer = 0;//价格联动基准值

    /**
     * The activity is kept so the dialog can show the soft keyboard and build the numeric input
     * dialog.
     */
    public SettingDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
    }

    /**
     * Must be called before the dialog is first shown, since onCreate reads these fields only
     * once. For example, a unit of "kg" stores "k" in units[0]. A null or empty unit leaves
     * units[0] untouched.
     */
    public void setItem1(String item1Des, String item1Content, String item1Unit, int type1) {
        this.item1Des = item1Des;
        this.item1Content = item1Content;
        this.item1Unit = item1Unit;
        this.type1 = type1;
        if(!TextUtils.isEmpty(item1Unit)){
            try{
                this.units[0] = item1Unit.substring(0,1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setItem2(String item2Des, String item2Content, String item2Unit, int type2) {
        this.item2Des = item2Des;
        this.item2Content = item2Content;
        this.item2Unit = item2Unit;
        this.type2 = type2;
        if(!TextUtils.isEmpty(item2Unit)){
            try{
                this.units[1] = item2Unit.substring(0,1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setItem3(String item3Des, String item3Content, String item3Unit, int type3) {
        this.item3Des = item3Des;
        this.item3Content = item3Content;
        this.item3Unit = item3Unit;
        this.type3 = type3;
        if(!TextUtils.isEmpty(item3Unit)){
            try{
                this.units[2] = item3Unit.substring(0,1);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns linkage on for the rest of the dialog's life, because nothing sets canLinkage back to
     * false. Both indices must be 0 to 2 so that they point at assigned fields.
     */
    public void setLinkageItem(int itemForMultily,int itemForDividing,double baseNumber){
        canLinkage = true;
        this.itemForMultily = itemForMultily;
        this.itemForDividing = itemForDividing;
        this.baseNubmer = baseNumber;
    }

    public void setTypeForSpecialAty(int typeForSpecialAty) {
        this.typeForSpecialAty = typeForSpecialAty;
    }

    /**
     * Not used here except to be copied into the completion event, so that the receiver can tell
     * which entry was edited.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Decides whether the delete text is visible and is the object the delete and undo tasks
     * modify.
     */
    public void setPriceModel(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public void setItemDeletedListener(OnItemDeletedListener itemDeletedListener) {
        this.itemDeletedListener = itemDeletedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        // Full width and wrapped height, centred. This is set after setContentView so that it
        // applies to the inflated layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        initView();
        initEvent();
    }

    /**
     * Looks up the views and fills each row from the values set earlier. A row with an empty
     * description is hidden as a whole.
     */
    private void initView() {
        dialogTitle = (TextViewCustomTF) findViewById(R.id.dialog_titlebar_title);
        dialogTitlebarRightText = (TextViewCustomTF) findViewById(R.id.dialog_titlebar_right_text);
        // The delete text is shown only when a model is present and getCan_delete() returns
        // exactly 1. A null model or any other value hides it.
        if (priceModel != null && priceModel.getCan_delete() == 0) {
            dialogTitlebarRightText.setVisibility(View.GONE);
        } else if(priceModel != null && priceModel.getCan_delete() == 1) {
            dialogTitlebarRightText.setVisibility(View.VISIBLE);
        } else {
            dialogTitlebarRightText.setVisibility(View.GONE);
        }
        //==========================================================================================
        settingDialogItem1 = (LinearLayout) findViewById(R.id.setting_dialog_item1);
        tvDialogItem1Des = (TextViewCustomTF) findViewById(R.id.tv_dialog_item1_des);
        etDialogItem1 = (EditTextCustomTF) findViewById(R.id.et_dialog_item1);
        etDialogItem1.setHorizontallyScrolling(true);
        tvDialogItem1Unit = (TextViewCustomTF) findViewById(R.id.tv_dialog_item1_unit);

        editTexts[0] = etDialogItem1;
        //==========================================================================================
        settingDialogItem2 = (LinearLayout) findViewById(R.id.setting_dialog_item2);
        tvDialogItem2Des = (TextViewCustomTF) findViewById(R.id.tv_dialog_item2_des);
        etDialogItem2 = (EditTextCustomTF) findViewById(R.id.et_dialog_item2);
        etDialogItem2.setHorizontallyScrolling(true);
        tvDialogItem2Unit = (TextViewCustomTF) findViewById(R.id.tv_dialog_item2_unit);

        editTexts[1] = etDialogItem2;
        //==========================================================================================
        settingDialogItem3 = (LinearLayout) findViewById(R.id.setting_dialog_item3);
        tvDialogItem3Des = (TextViewCustomTF) findViewById(R.id.tv_dialog_item3_des);
        etDialogItem3 = (EditTextCustomTF) findViewById(R.id.et_dialog_item3);
        etDialogItem3.setHorizontallyScrolling(true);
        tvDialogItem3Unit = (TextViewCustomTF) findViewById(R.id.tv_dialog_item3_unit);

        editTexts[2] = etDialogItem3;
        //==========================================================================================
        tvCancel = (TextViewCustomTF) findViewById(R.id.setting_dialog_cacel);
        tvConfirm = (TextViewCustomTF) findViewById(R.id.setting_dialog_confirm);
        //==========================================================================================
        dialogTitle.setText(title);
        // Row 1 is hidden when item1Des is empty, but editComplete still reads etDialogItem1 and
        // insists that it is non-empty.
        if (TextUtils.isEmpty(item1Des)) {
            settingDialogItem1.setVisibility(View.GONE);
        } else {
            settingDialogItem1.setVisibility(View.VISIBLE);
            tvDialogItem1Des.setText(item1Des);
            if (!TextUtils.isEmpty(item1Content)) {
                etDialogItem1.setText(item1Content);
            } else {
                // For empty numeric content, the three rows differ. Row 1 gets the real text "0",
                // while rows 2 and 3 only get a hint of "0" or "0.00". Rows 2 and 3 therefore keep
                // empty text and report "" on confirm unless the user enters a value.
                if (type1 == INPUT_TYPE_NUMBER) {
                    etDialogItem1.setText("0");
                } else {
                    etDialogItem1.setText("");
                }
            }
            if (TextUtils.isEmpty(item1Unit)) {
                tvDialogItem1Unit.setVisibility(View.GONE);
            } else {
                tvDialogItem1Unit.setText(item1Unit);
            }
        }
        if (TextUtils.isEmpty(item2Des)) {
            settingDialogItem2.setVisibility(View.GONE);
        } else {
            settingDialogItem2.setVisibility(View.VISIBLE);
            tvDialogItem2Des.setText(item2Des);
            if (!TextUtils.isEmpty(item2Content)) {
                etDialogItem2.setText(item2Content);
            } else {
                if (type2 == INPUT_TYPE_NUMBER) {
                    etDialogItem2.setHint("0");
                } else {
                    etDialogItem2.setText("");
                }
            }
            if (TextUtils.isEmpty(item2Unit)) {
                tvDialogItem2Unit.setVisibility(View.GONE);
            } else {
                tvDialogItem2Unit.setText(item2Unit);
            }
        }

        if (TextUtils.isEmpty(item3Des)) {
            settingDialogItem3.setVisibility(View.GONE);
        } else {
            settingDialogItem3.setVisibility(View.VISIBLE);
            tvDialogItem3Des.setText(item3Des);
            if (!TextUtils.isEmpty(item3Content)) {
                etDialogItem3.setText(item3Content);
            } else {
                if (type3 == INPUT_TYPE_NUMBER) {
                    etDialogItem3.setHint("0.00");
                } else {
                    etDialogItem3.setText("");
                }
            }
            if (TextUtils.isEmpty(item3Unit)) {
                tvDialogItem3Unit.setVisibility(View.GONE);
            } else {
                tvDialogItem3Unit.setText(item3Unit);
            }
        }
    }

    /**
     * Wires the buttons, row clicks and delete action. It must run after initView, because every
     * view it touches is looked up there.
     */
    private void initEvent() {
        //======================================================================================================
        tvCancel.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                hideKeyboard();
                dismiss();
            }
        });
        //======================================================================================================
        tvConfirm.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                editComplete();
            }
        });

        // A text row shows the cursor and keyboard in place. A numeric row opens the float input
        // dialog seeded with the current text, and the value returns through inputNum for index 0.
        etDialogItem1.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(0);
                if (type1 == INPUT_TYPE_STRING) {
                    etDialogItem1.setCursorVisible(true);
                    AsdUtility.showSoftInput(activity, etDialogItem1);
                } else {
                    String content = etDialogItem1.getText().toString().trim();
                    showInputDialog(etDialogItem1, content, item1Des, 0);
                }
            }
        });

        // The listener returns true, which consumes the action, only when actionId equals the
        // KEYCODE_ENTER constant. Other actions fall back to the default editor handling.
        etDialogItem1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == KeyEvent.KEYCODE_ENTER;
            }
        });

        // The same dispatch as row 1, with the branches written in the opposite order. Numeric
        // content is routed through index 1.
        etDialogItem2.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(1);
                if (type2 == INPUT_TYPE_NUMBER) {
                    String content = etDialogItem2.getText().toString().trim();
                    showInputDialog(etDialogItem2, content, item2Des, 1);
                } else {
                    etDialogItem2.setCursorVisible(true);
                    AsdUtility.showSoftInput(activity, etDialogItem2);
                }
            }
        });

        etDialogItem2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == KeyEvent.KEYCODE_ENTER;
            }
        });

        // For a text row 3, only the keyboard is requested here. clearOtherEditTextCursor(2) has
        // already made its cursor visible.
        etDialogItem3.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(2);
                if (type3 == INPUT_TYPE_NUMBER) {
                    String content = etDialogItem3.getText().toString().trim();
                    showInputDialog(etDialogItem3, content, item3Des, 2);
                } else {
                    AsdUtility.showSoftInput(activity, etDialogItem3);
                }
            }
        });
        etDialogItem3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == KeyEvent.KEYCODE_ENTER;
            }
        });
        dialogTitlebarRightText.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // Deleting is a soft delete. The is_deleted flag is set to 1 and the model is
                // written back through DataCenter.update_mem on a background task. Listeners and
                // the broadcast run only if that write threw no exception.
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        if (priceModel != null) {
                            priceModel.setIs_deleted(1);
                            DataCenter.update_mem(priceModel);
                        }
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if (e == null) {
                            if (itemDeletedListener != null) {
                                itemDeletedListener.onItemDeleted();
                            }
                            EventCenter.post(new PriceModelChangedEvent());//数据发生变化广播

                            // A model whose id is 0 is only dismissed. Any other model also gets a
                            // bottom tip whose action sets is_deleted back to 0 on a background
                            // task, then calls onItemRevoked and broadcasts the change.
                            if (priceModel != null && priceModel.getId() == 0) {
                                dismiss();
                            } else {
                                BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                    @Override
                                    public void onClick(Object params) {
                                        ThreadUtility.startSingleTask(new SingleTask() {
                                            @Override
                                            public void runOperate() throws Exception {
                                                if (priceModel != null) {
                                                    priceModel.setIs_deleted(0);
                                                    DataCenter.update_mem(priceModel);
                                                }
                                            }

                                            @Override
                                            public void onOperatedEnd(Exception e) {
                                                // Unlike the delete path, the undo callback does not
                                                // check e. Listeners and the broadcast fire even if
                                                // the write failed.
                                                if (itemDeletedListener != null) {
                                                    itemDeletedListener.onItemRevoked();
                                                }
                                                EventCenter.post(new PriceModelChangedEvent());//数据发生变化广播
                                            }
                                        });
                                    }
                                });
                                // The dialog closes right after the undo tip is shown. The tip's
                                // callback uses only captured fields, not this dialog's views.
                                dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 输入框互斥处理
     *
     * @param index 目标编辑框
     */
    private void clearOtherEditTextCursor(int index) {
        for (int i = 0; i < editTexts.length; i++) {
            if (i == index) {
                editTexts[i].setCursorVisible(true);
            } else {
                if (editTexts[i] != null) {
                    editTexts[i].clearFocus();
                    AsdUtility.hideKeyboard(editTexts[i]);
                    editTexts[i].setCursorVisible(false);
                }
            }
        }
    }

    /**
     * Validates and reports the edit. When row 1 is empty after trimming, only a toast is shown
     * and the dialog stays open, so nothing is posted.
     */
    private void editComplete() {
        hideKeyboard();
        String item1Content = etDialogItem1.getText().toString().trim();
        if (TextUtils.isEmpty(item1Content)) {
            AsdUtility.showToast(item1Des + "不能为空");
        } else {
            SettingDialogCompleteEvent event = new SettingDialogCompleteEvent();
            event.setItem1Content(item1Content);
            event.setPosition(position);
            boolean isDataChanged = false;
            // A field counts as changed only if it had starting content and its trimmed text now
            // differs. Fields that started as null are compared as empty text. The completion event
            // is posted only when something changed, but the dialog is dismissed either way.
            if (!item1Content.equals(this.item1Content == null ? "" : this.item1Content)) {
                isDataChanged = true;
            }
            // Rows 2 and 3 are read only when their row container is visible. A hidden row leaves
            // its event field unset and cannot count as a change.
            if (settingDialogItem2.getVisibility() == View.VISIBLE) {
                String item2Content = etDialogItem2.getText().toString().trim();
                event.setItem2Content(item2Content);
                if (!item2Content.equals(this.item2Content == null ? "" : this.item2Content)) {
                    isDataChanged = true;
                }
            }
            if (settingDialogItem3.getVisibility() == View.VISIBLE) {
                String item3Content = etDialogItem3.getText().toString().trim();
                event.setItem3Content(item3Content);
                if (!item3Content.equals(this.item3Content == null ? "" : this.item3Content)) {
                    isDataChanged = true;
                }
            }
            if (typeForSpecialAty != -1) {
                event.setType(typeForSpecialAty);
            }
            if (isDataChanged) {
                EventCenter.post(event);
            }
            dismiss();
        }
    }


    /**
     * 显示键盘
     *
     * @param editText
     * @param content
     * @param title
     * @param position
     */
    private void showInputDialog(final EditText editText, String content, String title, final int position) {
        editText.setFocusable(false);
        final NumberFloatInputDialog dialog = new NumberFloatInputDialog(activity, DataUtility.castToDouble(content));
        dialog.setTitleTxt(title);

        Log.d("SettingDialog","unit:"+units[position]);
        dialog.setUnit(units[position]);

        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double result) {
                inputNum(editText, String.valueOf(result), position);
            }
        });
        dialog.show();
    }


    /**
     * 处理输入的数字
     *
     * @param editText
     * @param aNumber
     */
    public void inputNum(EditText editText, String aNumber, int position) {
        // String.valueOf(0.0) gives "0.0", so a zero returned by the numeric dialog is caught
        // here. The parseFloat test then catches negative values.
        if (aNumber.equals("0.0")) {
            AsdUtility.showToast("请输入大于0的值哦!");
            return;
        }
        if (Float.parseFloat(aNumber) <= 0) {
            AsdUtility.showToast("请输入大于0的值哦!");
            return;
        }
        Double money = 0.0;
        try {
            money = Double.valueOf(aNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field shows the formatted string. Linkage computes with the unformatted double, so
        // rounding done by formatNumber is not carried into the partner value.
        String moneyStr = AsdUtility.formatNumber(money);

        editText.setText(moneyStr);

        //===== 根据当前输入框位置（类似数组下标的结构） 处理连动的值（目标输入框）
        if (canLinkage && baseNubmer > 0) {
            if (position == itemForMultily) {
                double number = money * baseNubmer;
                editTexts[itemForDividing].setText(AsdUtility.formatNumber(number));
            } else if (position == itemForDividing) {
                double number = money / baseNubmer;
                editTexts[itemForMultily].setText(AsdUtility.formatNumber(number));
            }

        }
    }


    /**
     * Row 1 is always handled. Rows 2 and 3 are tested by the EditText's own visibility, not by
     * their row container, so a hidden row still has its field visited here.
     */
    private void hideKeyboard() {
        AsdUtility.hideKeyboard(etDialogItem1);
        if (etDialogItem2.getVisibility() == View.VISIBLE) {
            AsdUtility.hideKeyboard(etDialogItem2);
        }
        if (etDialogItem3.getVisibility() == View.VISIBLE) {
            AsdUtility.hideKeyboard(etDialogItem3);
        }
    }

    @Override
    public void show() {
        // Focus moves to the title after showing, so no input field takes focus or raises the
        // keyboard when the dialog opens.
        super.show();
        dialogTitle.setFocusable(true);
        dialogTitle.requestFocus();
    }

    @Override
    public void cancel() {
        // Covers closing by the back key or an outside touch. The cancel and confirm buttons hide
        // the keyboard themselves before they dismiss.
        hideKeyboard();
        super.cancel();
    }
}
