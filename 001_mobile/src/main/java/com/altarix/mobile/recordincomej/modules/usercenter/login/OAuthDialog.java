/*
 * Shows a centered, full-width dialog with three rows for picking a third-party login platform.
 * Clicking a row posts an OAuthClickEvent carrying SHARE_MEDIA.SINA, WEIXIN or QQ to EventCenter
 * and dismisses the dialog, leaving the login to whatever receives the event. onCreate must
 * inflate the layout, bind the views and only then attach listeners.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OAuthClickEvent;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OAuthDialog extends BaseDialog {

    @BindView(R.id.ll_dialog_oauth_weibo)
    LinearLayout llDialogOauthWeibo;
    @BindView(R.id.ll_dialog_oauth_wechat)
    LinearLayout llDialogOauthWechat;
    @BindView(R.id.ll_dialog_oauth_qq)
    LinearLayout llDialogOauthQq;

    /**
     * The three constructors pass their arguments straight to BaseDialog.
     */
    public OAuthDialog(Context context) {
        super(context);
    }

    public OAuthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OAuthDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /** Umeng Share Api **/
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_oauth);

        // Sized after setContentView, the window spans the screen width while its height follows
        // the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        // Binding must follow setContentView so the row ids exist in the inflated layout.
        ButterKnife.bind(this);

        // weibo - wechat - qq
        mShareAPI = UMShareAPI.get(getContext());

        if("com.altarix.mobile.recordincomej".equals("com.altarix.mobile.recordincomej")){
            llDialogOauthWechat.setVisibility(View.VISIBLE);
        }else{
            llDialogOauthWechat.setVisibility(View.GONE);
        }

        // Listeners are attached only after binding, because the row fields are null until then.
        initEvent();
    }

    private void initEvent() {
        llDialogOauthWeibo.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The choice leaves the dialog only through this event; the dialog stores no
                // result of its own.
                EventCenter.post(new OAuthClickEvent(SHARE_MEDIA.SINA));
                dismiss();
            }
        });

        llDialogOauthWechat.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                EventCenter.post(new OAuthClickEvent(SHARE_MEDIA.WEIXIN));
                dismiss();
            }
        });

        llDialogOauthQq.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                EventCenter.post(new OAuthClickEvent(SHARE_MEDIA.QQ));
                dismiss();
            }
        });

    }

}
