/*
 * Shows a dialog with up to three labeled input rows, each either typed text or a number picked
 * through a NumberFloatInputDialog, and optionally keeps two number rows in step through a base
 * factor. The setters must be called before the dialog is first shown, because onCreate runs
 * initView once and copies the stored descriptions, contents, units and types into the views. On
 * confirm, editComplete compares each row with its seed and posts a SettingDialogCompleteEvent
 * through EventCenter only when something changed. When a PriceModel allows deletion, the title
 * bar action marks it deleted on a background task, posts a global change event and offers an undo
 * tip.
 */
package com.altarix.mobile.recordincomej.modules.setting.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.commonlib.support.utils.NameLengthFilter;
import com.altarix.mobile.commonlib.support.utils.threadmanager.SingleTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.commonlib.uicomponents.EditTextCustomTF;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.model.PriceModel;
import com.altarix.mobile.recordincomej.common.dialogs.BottomTipDialog;
import com.altarix.mobile.recordincomej.common.dialogs.NumberFloatInputDialog;
import com.altarix.mobile.recordincomej.common.events.GlobalDataChangedEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.OnItemDeletedListener;
import com.altarix.mobile.recordincomej.common.events.SettingDialogCompleteEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

/**
 * Holds each row's seed values apart from its views so that editComplete can tell whether the user
 * changed anything; rows are addressed by index 0 to 2 in editTexts and units.
 */
public class SettingDialog extends BaseDialog {

    protected TextViewCustomTF dialogTitle;
    private LinearLayout settingDialogItem1;
    private TextViewCustomTF tvDialogItem1Des;
    protected EditTextCustomTF etDialogItem1;
    private TextViewCustomTF tvDialogItem1Unit;
    private LinearLayout settingDialogItem2;
    private TextViewCustomTF tvDialogItem2Des;
    protected EditTextCustomTF etDialogItem2;
    private TextViewCustomTF tvDialogItem2Unit;
    private LinearLayout settingDialogItem3;
    private TextViewCustomTF tvDialogItem3Des;
    protected EditTextCustomTF etDialogItem3;
    private TextViewCustomTF tvDialogItem3Unit;

    private TextViewCustomTF tvCancel;

    private Activity activity;

    private String title;
    private String item1Des;
    private String item2Des;
    private String item3Des;
    private String item1Unit;
    private String item2Unit;
    private String item3Unit;
    private String item1Content;
    private String item2Content;
    private String item3Content;

    /**
     * Row 1 defaults to string input (1) and rows 2 and 3 to number input (2), matching
     * INPUT_TYPE_STRING and INPUT_TYPE_NUMBER.
     */
    private int type1=1;
    private int type2=2;
    private int type3=2;

    private TextViewCustomTF tvConfirm;

    private PriceModel priceModel;

    /**
     * Copied unchanged into the completion event so the receiver can tell which entry was edited.
     */
    private int position = 0;

    /**
     * Only slots 0 to 2 are filled by initView; the remaining slots stay null, and
     * clearOtherEditTextCursor skips them.
     */
    private EditText[] editTexts = new EditText[5];

    /**
     * Indexed like editTexts and holds only the first character of each row's unit label, for
     * example "kg" stores "k"; a row with no unit leaves its slot null, and that null is what the
     * number dialog receives.
     */
    private String[] units = new String[5];

    public static final int INPUT_TYPE_STRING = 1;
    public static final int INPUT_TYPE_NUMBER = 2;

    /**
     * -1 means no type is put on the completion event; any other value is copied into it.
     */
    private int typeForSpecialAty = -1;

    /**
     * Linkage stays off until setLinkageItem is called, and even then inputNum applies it only
     * while baseNubmer is above zero, so a zero base never reaches the division.
     */
    private boolean canLinkage;
    private int itemForMultily = 0;//该索引只针对数字输入框
    private int itemForDividing = 1;
    private double baseNubmer = 0;

    private OnItemDeletedListener itemDeletedListener;



    private TextViewCustomTF dialogTitlebarRightText;

    /**
     * 设置两个数字输入框联动，即两个框之间可以按基数互相换算
     * @param itemForMultily 输入后乘以基数，结果写入另一个框的输入框索引
     * @param itemForDividing 输入后除以基数，结果写入另一个框的输入框索引
     * @param baseNumber 换算基数
     */
    public void setLinkageItem(int itemForMultily,int itemForDividing,double baseNumber){
        // The indices refer to editTexts slots 0 to 2, and linkage only ever runs from inputNum,
        // which is reached from the number dialog, so text rows never trigger it.
        this.canLinkage = true;
        this.itemForMultily = itemForMultily;
        this.itemForDividing = itemForDividing;
        this.baseNubmer = baseNumber;
    }

    public void setTypeForSpecialAty(int typeForSpecialAty) {
        this.typeForSpecialAty = typeForSpecialAty;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Keeps the activity for showing the soft keyboard and for building the number input dialog.
     */
    public SettingDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
    }

    /**
     * The type should be INPUT_TYPE_STRING or INPUT_TYPE_NUMBER, because the click handler
     * branches on it; a null or empty unit leaves units[0] untouched.
     */
    public void setItem1(String item1Des, String item1Content, String item1Unit,int type1){
        this.item1Des = item1Des;
        this.item1Content = item1Content;
        this.item1Unit = item1Unit;
        this.type1 = type1;
        if(!TextUtils.isEmpty(item1Unit)){
            try{
                units[0] = item1Unit.substring(0,1);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setItem2(String item2Des, String item2Content, String item2Unit,int type2){
        this.item2Des = item2Des;
        this.item2Content = item2Content;
        this.item2Unit = item2Unit;
        this.type2 = type2;
        if(!TextUtils.isEmpty(item2Unit)){
            try{
                units[1] = item2Unit.substring(0,1);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setItem3(String item3Des, String item3Content, String item3Unit,int type3){
        this.item3Des = item3Des;
        this.item3Content = item3Content;
        this.item3Unit = item3Unit;
        this.type3 = type3;
        if(!TextUtils.isEmpty(item3Unit)){
            try{
                units[2] = item3Unit.substring(0,1);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setPriceModel(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public void setItemDeletedListener(OnItemDeletedListener itemDeletedListener) {
        this.itemDeletedListener = itemDeletedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog);

        // Stretches the window to full width while its height follows the rows that stay visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        initView();
        initEvent();
    }

    private void initView(){
        dialogTitle = (TextViewCustomTF)findViewById(R.id.dialog_titlebar_title);
        dialogTitlebarRightText = (TextViewCustomTF)findViewById(R.id.dialog_titlebar_right_text);
        // The delete action appears only when a model is set and its can_delete is 1; a missing
        // model or any other value hides it.
        if(priceModel!=null&&priceModel.getCan_delete()==0){
            dialogTitlebarRightText.setVisibility(View.GONE);
        }else if(priceModel!=null&&priceModel.getCan_delete()==1){
            dialogTitlebarRightText.setVisibility(View.VISIBLE);
        }else{
            dialogTitlebarRightText.setVisibility(View.GONE);
        }

        // One shared filter array caps all three fields; the limit itself is applied by
        // NameLengthFilter.
        InputFilter[] filters = {new NameLengthFilter(16)};

        settingDialogItem1 = (LinearLayout)findViewById(R.id.setting_dialog_item1);
        tvDialogItem1Des = (TextViewCustomTF)findViewById(R.id.tv_dialog_item1_des);
        etDialogItem1 = (EditTextCustomTF)findViewById(R.id.et_dialog_item1);
        etDialogItem1.setHorizontallyScrolling(true);//单行显示，重要
        tvDialogItem1Unit = (TextViewCustomTF)findViewById(R.id.tv_dialog_item1_unit);
        editTexts[0] = etDialogItem1;

        settingDialogItem2 = (LinearLayout)findViewById(R.id.setting_dialog_item2);
        tvDialogItem2Des = (TextViewCustomTF)findViewById(R.id.tv_dialog_item2_des);
        etDialogItem2 = (EditTextCustomTF)findViewById(R.id.et_dialog_item2);
        etDialogItem2.setHorizontallyScrolling(true);//单行显示，重要
        tvDialogItem2Unit = (TextViewCustomTF)findViewById(R.id.tv_dialog_item2_unit);
        editTexts[1] = etDialogItem2;

        settingDialogItem3 = (LinearLayout)findViewById(R.id.setting_dialog_item3);
        tvDialogItem3Des = (TextViewCustomTF)findViewById(R.id.tv_dialog_item3_des);
        etDialogItem3 = (EditTextCustomTF)findViewById(R.id.et_dialog_item3);
        etDialogItem3.setHorizontallyScrolling(true);//单行显示，重要
        tvDialogItem3Unit = (TextViewCustomTF)findViewById(R.id.tv_dialog_item3_unit);
        editTexts[2] = etDialogItem3;

        tvCancel = (TextViewCustomTF)findViewById(R.id.setting_dialog_cacel);
        tvConfirm = (TextViewCustomTF)findViewById(R.id.setting_dialog_confirm);

        //编辑文本（item1,item2,item3)设置长度限制
        for(int i=0;i<3;i++){
            editTexts[i].setFilters(filters);
        }

        dialogTitle.setText(title);
        // A row whose description is empty is hidden completely, but editComplete still reads and
        // validates the first field's text.
        if(TextUtils.isEmpty(item1Des)){
            settingDialogItem1.setVisibility(View.GONE);
        }else{
            settingDialogItem2.setVisibility(View.VISIBLE);
            tvDialogItem1Des.setText(item1Des);
            if(!TextUtils.isEmpty(item1Content)){
                etDialogItem1.setText(item1Content);
                // Places the cursor after the seeded text so that typing appends to it.
                etDialogItem1.setSelection(item1Content.length());
            }else{
                // An empty number seed in row 1 becomes the real text "0", so the empty check in
                // editComplete passes and the number dialog opens with a value.
                if(type1==INPUT_TYPE_NUMBER){
                    etDialogItem1.setText("0");
                }else{
                    etDialogItem1.setText("");
                }
            }
            if(TextUtils.isEmpty(item1Unit)){
                tvDialogItem1Unit.setVisibility(View.GONE);
            }else{
                tvDialogItem1Unit.setText(item1Unit);
            }
        }

        if(TextUtils.isEmpty(item2Des)){
            settingDialogItem2.setVisibility(View.GONE);
        }else{
            settingDialogItem2.setVisibility(View.VISIBLE);
            tvDialogItem2Des.setText(item2Des);
            if(!TextUtils.isEmpty(item2Content)){
                etDialogItem2.setText(item2Content);
                etDialogItem2.setSelection(item2Content.length());
            }else{
                // For rows 2 and 3 an empty number seed only sets a hint, so the field's text
                // stays empty until a value is picked and editComplete reads an empty string.
                if(type2==INPUT_TYPE_NUMBER){
                    etDialogItem2.setHint("0");
                }else{
                    etDialogItem2.setText("");
                }
            }
            if(TextUtils.isEmpty(item2Unit)){
                tvDialogItem2Unit.setVisibility(View.GONE);
            }else{
                tvDialogItem2Unit.setText(item2Unit);
            }
        }

        if(TextUtils.isEmpty(item3Des)){
            settingDialogItem3.setVisibility(View.GONE);
        }else{
            settingDialogItem3.setVisibility(View.VISIBLE);
            tvDialogItem3Des.setText(item3Des);
            if(!TextUtils.isEmpty(item3Content)){
                etDialogItem3.setText(item3Content);
                etDialogItem3.setSelection(item3Content.length());
            }else{
                if(type3==INPUT_TYPE_NUMBER){
                    etDialogItem3.setHint("0.00");
                }else{
                    etDialogItem3.setText("");
                }
            }
            if(TextUtils.isEmpty(item3Unit)){
                tvDialogItem3Unit.setVisibility(View.GONE);
            }else{
                tvDialogItem3Unit.setText(item3Unit);
            }
        }

    }

    private void initEvent(){
        // The keyboard is hidden before dismissing so that it does not stay on screen over the
        // activity.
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

        // Each row's tap first moves the visible cursor to this row and closes the keyboard for
        // the others, then either opens the soft keyboard for text or the number dialog seeded
        // with the current value parsed as a double.
        etDialogItem1.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(0);
                if(type1 == INPUT_TYPE_STRING){
                    etDialogItem1.setCursorVisible(true);
                    AsdUtility.showSoftInput(activity,etDialogItem1);
                }else{
                    String content = etDialogItem1.getText().toString().trim();
                    showInputDialog(etDialogItem1, DataUtility.castToDouble(content),item1Des,0);
                }
            }
        });
        etDialogItem1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the action as handled so the default editor action does not
                // run; every other action id falls through to default handling.
                if(actionId == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });

        etDialogItem2.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(1);

                if(type2 == INPUT_TYPE_NUMBER){
                    String content = etDialogItem2.getText().toString().trim();
                    showInputDialog(etDialogItem2,DataUtility.castToDouble(content),item2Des,1);
                }else{
                    etDialogItem2.setCursorVisible(true);
                    AsdUtility.showSoftInput(activity,etDialogItem2);
                }
            }
        });
        etDialogItem2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });

        etDialogItem3.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                clearOtherEditTextCursor(2);

                if(type3 == INPUT_TYPE_NUMBER){
                    String content = etDialogItem3.getText().toString().trim();
                    showInputDialog(etDialogItem3,DataUtility.castToDouble(content),item3Des,2);
                }else{
                    AsdUtility.showSoftInput(activity,etDialogItem3);
                }
            }
        });
        etDialogItem3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });

        // Deletion sets is_deleted to 1 and writes the model off the UI thread, then on success
        // notifies the listener and broadcasts a price-model change. A model with id 0 just closes
        // the dialog, while any other model gets an undo tip that resets is_deleted to 0 and
        // reports onItemRevoked.
        dialogTitlebarRightText.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                ThreadUtility.startSingleTask(new SingleTask() {
                    @Override
                    public void runOperate() throws Exception {
                        if(priceModel!=null){
                            priceModel.setIs_deleted(1);
                            DataCenter.update_mem(priceModel);
                        }
                    }

                    @Override
                    public void onOperatedEnd(Exception e) {
                        if(e==null){
                            if(itemDeletedListener!=null){
                                itemDeletedListener.onItemDeleted();
                            }
                            EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                            // This branch is taken only after the delete task ends without an
                            // exception; if it failed, nothing is notified and the dialog stays
                            // open.
                            if(priceModel!=null &&priceModel.getId()==0){
                                dismiss();
                            }else{
                                // The undo tip is shown before dismiss, so its button keeps
                                // working after this dialog closes and acts on the same priceModel
                                // reference.
                                BottomTipDialog.show("已经删除", "撤销", new BottomTipDialog.onOkButtonClick() {
                                    @Override
                                    public void onClick(Object params) {
                                        ThreadUtility.startSingleTask(new SingleTask() {
                                            @Override
                                            public void runOperate() throws Exception {
                                                if(priceModel!=null){
                                                    priceModel.setIs_deleted(0);
                                                    DataCenter.update_mem(priceModel);
                                                }
                                            }

                                            @Override
                                            public void onOperatedEnd(Exception e) {
                                                if(itemDeletedListener!=null){
                                                    itemDeletedListener.onItemRevoked();
                                                }
                                                EventCenter.post(new GlobalDataChangedEvent("EVENT_TYPE_PRICE_MODEL"));
                                            }
                                        });
                                    }
                                });
                                dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Walks all five slots: the chosen index gets a visible cursor, and every other non-null field
     * loses focus, hides its keyboard and hides its cursor, so only one field looks active.
     */
    private void clearOtherEditTextCursor(int position){
        for(int j=0;j<editTexts.length;j++){
            if(j==position){
                editTexts[j].setCursorVisible(true);
            }else{
                if(editTexts[j]!=null){
                    editTexts[j].clearFocus();
                    AsdUtility.hideKeyboard(editTexts[j]);
                    editTexts[j].setCursorVisible(false);
                }
            }
        }
    }

    /**
     * An empty first field shows a toast and leaves the dialog open; otherwise the event is filled
     * from the visible rows, and a hidden row contributes no content.
     */
    private void editComplete(){
        hideKeyboard();
        String item1Content = etDialogItem1.getText().toString().trim();
        if(TextUtils.isEmpty(item1Content)){
            AsdUtility.showToast(item1Des+"不能为空");
        }else{
            SettingDialogCompleteEvent event = new SettingDialogCompleteEvent();
            event.setItem1Content(item1Content);
            event.setPosition(position);

            boolean isDataChanged = false;
            // Item 1 counts as changed whenever its text differs from the seed, including a null
            // seed. For items 2 and 3, a null seed never sets the flag on its own.
            if(!item1Content.equals(this.item1Content)){
                isDataChanged = true;
            }

            // Visibility of the row container decides whether row 2 is reported, so a row hidden
            // by an empty description never sets the change flag.
            if(settingDialogItem2.getVisibility()== View.VISIBLE){
                String item2Content = etDialogItem2.getText().toString().trim();
                event.setItem2Content(item2Content);
                if(this.item2Content!=null&&!this.item2Content.equals(item2Content)){
                    isDataChanged = true;
                }
            }
            if(settingDialogItem3.getVisibility()== View.VISIBLE){
                String item3Content = etDialogItem3.getText().toString().trim();
                event.setItem3Content(item3Content);
                if(this.item3Content!=null&&!this.item3Content.equals(item3Content)){
                    isDataChanged = true;
                }
            }
            // For example, a type of 3 set through setTypeForSpecialAty is copied onto the event,
            // while the default -1 leaves the event's type as it is.
            if(typeForSpecialAty != -1){
                event.setType(typeForSpecialAty);
            }

            // The dialog closes whenever validation passes, even when nothing changed and no event
            // is posted; for example, a seed of "5" left as "5" just closes the dialog.
            dismiss();

            //修改过数据，就为数据更新
            if(isDataChanged){
                EventCenter.post(event);
            }
        }
    }

    /**
     * 弹出输入数字的输入框
     * @param editText 输入后，显示数字的输入框
     * @param content 初始内容
     * @param title 标题
     * @param position 第几个输入框
     */
    private void showInputDialog(final EditText editText, double content, String title, final int position){
        // Making the field non-focusable keeps it from taking focus, so numbers are entered
        // through the dialog and not the soft keyboard.
        editText.setFocusable(false);
        NumberFloatInputDialog dialog = new NumberFloatInputDialog(activity,content);
        dialog.setTitleTxt(title);
        // Logs the unit prefix passed to the number dialog; it may be null when the row has no
        // unit.
        Log.d("SettingDialog", "unit:" + units[position]);
        dialog.setUnit(units[position]);
        // The picked value comes back through the handler and is written by inputNum, which also
        // applies any linkage to the paired row.
        dialog.setOnOkClickHandler(new NumberFloatInputDialog.OnOkClickHandler() {
            @Override
            public void onClick(double number) {
                inputNum(editText,number,position);
            }
        });
        dialog.show();
    }

    /**
     * Writes the formatted value into the tapped field, then fills the paired field. With
     * itemForMultily 0, itemForDividing 1 and base 2, entering 3 in row 0 writes the formatted 6
     * into row 1, and entering 6 in row 1 writes the formatted 3 into row 0. A position that
     * matches neither index updates only its own field. The paired setText does not call inputNum
     * again, so the update cannot loop.
     */
    public void inputNum(EditText editText, double aNumber,int position){
        String moneyStr=DataUtility.formatNumber(aNumber);
        editText.setText(moneyStr);

        if(canLinkage&&baseNubmer>0){
            double number;
            if(position == itemForMultily){
                number = DataUtility.multiply(aNumber,baseNubmer);
                editTexts[itemForDividing].setText(DataUtility.formatNumber(number));
            }else if(position == itemForDividing){
                number = DataUtility.divide(aNumber,baseNubmer);
                editTexts[itemForMultily].setText(DataUtility.formatNumber(number));
            }
        }
    }

    /**
     * The first field's keyboard is always hidden; the other fields go through a visibility check
     * before their keyboards are hidden.
     */
    private void hideKeyboard(){
        AsdUtility.hideKeyboard(etDialogItem1);
        if(etDialogItem2.getVisibility()==View.VISIBLE){
            AsdUtility.hideKeyboard(etDialogItem2);
        }
        if(etDialogItem2.getVisibility()==View.VISIBLE){
            AsdUtility.hideKeyboard(etDialogItem3);
        }
    }

    /**
     * After the window appears, focus moves to the title so that no edit field holds focus or
     * shows its cursor first.
     */
    @Override
    public void show() {
        super.show();
        dialogTitle.setFocusable(true);
        dialogTitle.requestFocus();
    }

    /**
     * A back press or a touch outside the dialog goes through cancel, so the keyboard is hidden
     * here as well as in the cancel button's handler.
     */
    @Override
    public void cancel() {
        hideKeyboard();
        super.cancel();
    }
}
