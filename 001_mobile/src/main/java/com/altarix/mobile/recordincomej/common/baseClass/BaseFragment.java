/*
 * Routes a fragment's loading dialog and permission alert to its host activity, which must be a
 * BaseActivity. The fragment keeps only its own dialog start time.
 */
package com.altarix.mobile.recordincomej.common.baseClass;

import com.altarix.mobile.commonlib.baseclass.BaseLibFragment;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;

import java.util.Date;

/**
 * 应用内Fragment的基类：加载对话框和权限提示交给所在的BaseActivity
 */
public class BaseFragment extends BaseLibFragment {

    /**
     * 加载对话框开始显示的时间，closeDialog据此推迟关闭
     */
    public Date startShowDialogTime;

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    protected void showLoadingDialog(String message) {
        // The start time is kept on the fragment, not the activity, so closeDialog here is timed
        // from this fragment's show.
        startShowDialogTime = new Date();
        getBaseActivity().showLoadingDialog(message);
    }

    /**
     * Does nothing once the fragment has left its activity.
     */
    protected void closeLoadingDialog() {
        if (getBaseActivity() != null) {
            getBaseActivity().closeLoadingDialog();
        }
    }

    /**
     * Closes the activity's loading dialog, timed from this fragment's startShowDialogTime. Does
     * nothing once the fragment has left its activity.
     */
    protected void closeDialog(LoadingDialog.OnLoadingDialogClosedListener aListener) {
        if (getBaseActivity() != null) {
            getBaseActivity().closeDialog(startShowDialogTime, aListener);
        }
    }

    protected void requestPermissionFailed(String... permissions) {
        // Needs the fragment attached, since the host is not checked for null here.
        getBaseActivity().requestPermissionFailed(permissions);
    }
}
