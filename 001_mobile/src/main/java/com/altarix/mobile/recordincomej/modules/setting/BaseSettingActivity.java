/*
 * Shared base for settings screens that edit data and save it. initBaseEvent registers the
 * activity with the event center and wires the back arrow to onBackPressed and the save button to
 * a loading dialog followed by saveDataToDb, and onDestroy unregisters it again. Subclasses set
 * isDataChanged after an edit so that leaving asks whether to save, and override saveDataToDb and
 * setAdjustTime with their own work. saveChangedData chooses between setAdjustTime and an
 * immediate confirm from a lookup of an adjust-time record for a type.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.view.View;

import butterknife.BindView;

import com.altarix.mobile.commonlib.data.base.BaseModel;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DataCenter;
import com.altarix.mobile.recordincomej.common.data.DataCenterFind;
import com.altarix.mobile.recordincomej.common.data.model.AdjustTimeModel;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

import java.util.Date;

/**
 * BaseSettingActivity.java
 * 功能描述：设置类的基类
 */
public class BaseSettingActivity extends BaseActivity {

    /**
     * Filled in by view binding; both views have to be bound before initBaseEvent runs, because it
     * sets listeners on them.
     */
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;

    //判断数据是否发生改变
    protected boolean isDataChanged=false;
    /**
     * onBackPressed
     * 按下物理按键后的处理
     */
    @Override
    public void onBackPressed() {
        // With unsaved changes the back press is held: Save shows the loading dialog and calls
        // saveDataToDb, Cancel finishes without saving. Save does not finish the activity here, so
        // leaving after a save depends on saveDataToDb.
        if(isDataChanged){
            AlertBuilderQn.showAlertDialog(this, "数据已变更,是否保存？",
                    "提示", "取消", "保存",
                    new AlertBuilderQn.AlertBuilderOperateHandler() {
                @Override
                public void onConfirmClick() {
                    showLoadingDialog("正在保存");
                    saveDataToDb();
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
        }else
            super.onBackPressed();
    }

    /**
     * 初始化事件
     */

    protected void initBaseEvent() {
        // Paired with the unRegister call in onDestroy.
        EventCenter.register(this);
        //返回按钮事件
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });
        //保存按钮点击事件
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                showLoadingDialog("正在保存");
                saveDataToDb();
            }
        });
    }

    /**
     * Looks up the first adjust-time record whose hv_type_uuid column equals curType. A found
     * record hands aHandler to setAdjustTime; no record calls aHandler.onConfirmClick directly; a
     * failed lookup runs neither path.
     */
    protected void saveChangedData(String curType,AlertBuilderQn.AlertBuilderOperateHandler aHandler){
        //查询当前分类是否在下块时间里已经存在
        DataCenter.findFirst(AdjustTimeModel.class,
          curType,"hv_type_uuid", new DataCenterFind.OnFindFirstHandler() {
              @Override
              public void onSuccess(BaseModel aModel) {
                  if(aModel!=null)
                      setAdjustTime(aHandler);
                  else
                      aHandler.onConfirmClick();
              }

              @Override
              public void onFailure(Exception e) {
              }
        });
    }

    /**
     * Does nothing in this class, so unless a subclass overrides it, a found record leaves
     * aHandler uncalled.
     */
    protected void setAdjustTime(AlertBuilderQn.AlertBuilderOperateHandler aHandler){

    }

    /**
     * 保存到数据库
     */
    protected void saveDataToDb(){
        // Stamps the start of the save into the inherited startShowDialogTime; an override that
        // skips super leaves it unchanged.
        startShowDialogTime=new Date();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.unRegister(this);
    }

    /**
     * 显示保存按钮
     */
    protected void showSaveButton(){
        // The save button's starting visibility comes from the layout; this only ever reveals it.
        settingSave.setVisibility(View.VISIBLE);
    }


}
