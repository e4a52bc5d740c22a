/*
 * Shows a reminder alert only when DCCommonMethod.isUserLogin reports a logged-in user; otherwise
 * nothing is shown. The confirm button calls ScoreUtils.launchAppDetail with this package name.
 */
package com.altarix.mobile.recordincomej.modules.mainpage.MoveToNewApp;

import com.altarix.mobile.commonlib.support.utils.ScoreUtils;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.data.DCCommonMethod;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;

public class MoveToNewAppHandler {
    /**
     * aAty is final so the anonymous handler can use it when confirm is tapped.
     */
    public static void showTheMoveToNewAppDialog(final BaseActivity aAty){
        if(DCCommonMethod.isUserLogin(aAty)){
            //已登录
            AlertBuilderQn.showAlertDialog(aAty,
                    "亲，“蓝蝶”已经更名成“加班管家”\n" +
                            "今后不再维护更新\n" +
                            "请同步数据之后，下载“加班管家”\n" +
                            "登录之后,可获得一样体验",
                    "提醒", "我要继续用", "去下载",
                    new AlertBuilderQn.AlertBuilderOperateHandler() {
                        @Override
                        public void onConfirmClick() {
                            ScoreUtils.launchAppDetail(aAty, "com.altarix.mobile.recordincomej", "");
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }
}
