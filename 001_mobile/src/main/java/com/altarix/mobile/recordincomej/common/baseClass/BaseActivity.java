/*
 * Base for the app's screens, with three jobs. For skinning, it stays attached to SkinManager for
 * its lifetime, records each view's skinnable attributes as they are added, applies them at once
 * and reapplies them all in onThemeUpdate. For loading, it keeps one reusable LoadingDialog and
 * can delay closing it until it has been visible for at least a second. For permissions, it shows
 * an alert naming the denied permissions, with a button that opens settings.
 */
package com.altarix.mobile.recordincomej.common.baseClass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.BaseLibActivity;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.uot.UserOperationTrack;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.AttrFactory;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.DynamicAttr;
import com.altarix.mobile.recordincomej.modules.theme.attr.base.SkinAttr;
import com.altarix.mobile.recordincomej.modules.theme.listener.IDynamicNewView;
import com.altarix.mobile.recordincomej.modules.theme.listener.ISkinUpdate;
import com.altarix.mobile.recordincomej.modules.theme.loader.SkinManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内Activity的基类：加载对话框、权限提示，以及换肤（注册的view在换肤时重新设置皮肤属性）
 */
public class BaseActivity extends BaseLibActivity implements ISkinUpdate, IDynamicNewView {

    /**
     * 加载对话框至少显示的时间(ms)，避免一闪而过
     */
    private static final long DIALOG_MIN_SHOW_TIME = 1000;

    /**
     * 加载对话框开始显示的时间，closeDialog据此推迟关闭
     */
    public Date startShowDialogTime;

    /**
     * Views registered through dynamicAddView and their skin attributes.
     */
    private Map<View, List<SkinAttr>> mSkinViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attachment lasts from here until the detach in onDestroy.
        SkinManager.getInstance().attach(this);
    }

    /**
     * Every screen's resume and pause reach the analytics units.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserOperationTrack.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserOperationTrack.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
        // Clearing the map drops the references to the registered views and their attributes once
        // the activity is gone.
        mSkinViews.clear();
    }

    // ----------------------- Skin -----------------------

    @Override
    public void onThemeUpdate() {
        // Every stored attribute is applied again to its view, in no set order, since the map is a
        // HashMap.
        for (Map.Entry<View, List<SkinAttr>> entry : mSkinViews.entrySet()) {
            for (SkinAttr attr : entry.getValue()) {
                attr.apply(entry.getKey());
            }
        }
    }

    @Override
    public void dynamicAddView(View view, String attrName, int resId) {
        // Wraps the single attribute in a list so both overloads register views the same way.
        List<DynamicAttr> mDList = new ArrayList<>();
        mDList.add(new DynamicAttr(attrName, resId));
        dynamicAddView(view, mDList);
    }

    /**
     * Attributes that cannot be skinned are left out. Each one is applied at once with the
     * current skin.
     */
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> mDList) {
        List<SkinAttr> viewAttrs = mSkinViews.get(view);
        // Views are keyed by identity. A view added again keeps its earlier attributes and gets
        // the new ones appended, so adding the same attribute twice applies it twice on each
        // update.
        if (viewAttrs == null) {
            viewAttrs = new ArrayList<>();
            mSkinViews.put(view, viewAttrs);
        }
        for (DynamicAttr dAttr : mDList) {
            SkinAttr attr = AttrFactory.get(dAttr.attrName, dAttr.refResId,
                    getResources().getResourceTypeName(dAttr.refResId));
            if (attr != null) {
                viewAttrs.add(attr);
                attr.apply(view);
            }
        }
    }

    /**
     * Fonts are not part of a skin, so a text view keeps its typeface when the skin changes and
     * nothing has to be registered.
     */
    @Override
    public void dynamicAddFontView(TextView textView) {
    }

    // ----------------------- Loading Dialog -----------------------
    protected LoadingDialog loadingDialog;

    /**
     * 加载对话框-显示
     */
    protected void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            // The first call creates the dialog with the message; later calls reuse it and only
            // update the text.
            loadingDialog = new LoadingDialog(this, message);
            loadingDialog.show();
        } else {
            loadingDialog.show();
            loadingDialog.setTipText(message);
        }
    }

    /**
     * 加载对话框-关闭
     */
    protected void closeLoadingDialog() {
        if (loadingDialog != null) {
            // The dialog is dismissed, not released, so showLoadingDialog can show it again.
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭加载对话框：从startShowDialogTime算起至少显示DIALOG_MIN_SHOW_TIME，关闭后回调aListener（可为null）
     */
    public void closeDialog(LoadingDialog.OnLoadingDialogClosedListener aListener) {
        closeDialog(startShowDialogTime, aListener);
    }

    /**
     * Same as closeDialog(aListener), timed from aStartTime; a null start time closes at once.
     */
    void closeDialog(Date aStartTime, final LoadingDialog.OnLoadingDialogClosedListener aListener) {
        // A dialog shown for 300 ms gives a delay of 700 ms. One shown for 2500 ms gives a
        // negative value, clamped to 0. A null start counts as already shown for the full second.
        long shownTime = aStartTime == null ? DIALOG_MIN_SHOW_TIME : new Date().getTime() - aStartTime.getTime();
        // Posting to the main looper lets callers on any thread use this; the dismiss and the
        // listener always run on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeLoadingDialog();
                if (aListener != null) {
                    aListener.onDialogClosed();
                }
            }
        }, Math.max(0, DIALOG_MIN_SHOW_TIME - shownTime));
    }
    // ==================== Loading Dialog ====================

    /**
     * @描述 获取权限失败
     */
    public void requestPermissionFailed(String... permissions) {
        // Used when no permission names are given, either null or an empty array.
        String permissionDes = "相关";
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (i == 0) {
                    permissionDes = permissions[0];
                } else {
                    // Names are joined with the Chinese list comma, so two names a and b read a、b.
                    permissionDes += "、" + permissions[i];
                }
            }
        }
        AlertBuilderQn.showAlertDialog(this, "需要" + permissionDes + "权限" +
                        "，请点击\"去设置\"或在应用管理中开启", "提示", "取消", "去设置",
                new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        // Only the confirm button acts; cancel does nothing here.
                        PermissionUtil.goToSetting(BaseActivity.this);
                    }
                });
    }
}
