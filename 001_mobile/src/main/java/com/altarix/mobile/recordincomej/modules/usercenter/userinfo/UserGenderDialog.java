/*
 * Shows a centered dialog with three gender rows, highlights the check icon of the row that
 * matches the code given to the constructor, and reports the tapped row's code to a listener
 * before closing. Codes are 1 for the male row, 2 for the female row and 0 for the secret row.
 * onCreate sets the layout, binds the views with ButterKnife, then colors the icons and wires the
 * clicks. setListener must be called before any row is tapped, since each click handler calls the
 * listener without a check.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.baseclass.BaseDialog;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class UserGenderDialog extends BaseDialog {
    @BindView(R.id.dialog_titlebar_title)
    TextViewCustomTF dialogTitlebarTitle;
    @BindView(R.id.tv_user_info_male_check)
    TextViewFontIcon tvUserInfoMaleCheck;
    @BindView(R.id.rl_user_info_male)
    RelativeLayout rlUserInfoMale;
    @BindView(R.id.tv_user_info_female_check)
    TextViewFontIcon tvUserInfoFemaleCheck;
    @BindView(R.id.rl_user_info_female)
    RelativeLayout rlUserInfoFemale;
    @BindView(R.id.tv_user_info_secret_check)
    TextViewFontIcon tvUserInfoSecretCheck;
    @BindView(R.id.rl_user_info_secret)
    RelativeLayout rlUserInfoSecret;

    /**
     * Code of the row shown as selected; any value other than 1 or 2 is shown as the secret row.
     */
    private int gender = 0;
    private OnGenderSelectListener listener;

    public void setListener(OnGenderSelectListener listener) {
        this.listener = listener;
    }

    private Activity mActivity;

    /**
     * Called with 1, 2 or 0, matching the row tapped.
     */
    public interface OnGenderSelectListener {
        void onGenderSelect(int gender);
    }

    public UserGenderDialog(Activity activity, int gender) {
        super(activity);
        this.mActivity = activity;
        this.gender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_gender);
        // Binding comes after setContentView because ButterKnife looks up the annotated views in
        // the dialog's content.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        initView();
        initEvent();
    }

    /**
     * Exactly one icon gets color_1 and the other two get normal_grey_color. For example, gender 2
     * lights only the female icon, while a stored 5 or -1 falls to the else branch and lights the
     * secret icon.
     */
    private void initView() {
        if (gender == 1) {
            tvUserInfoMaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvUserInfoFemaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvUserInfoSecretCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        } else if (gender == 2) {
            tvUserInfoMaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvUserInfoFemaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvUserInfoSecretCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
        } else {
            tvUserInfoMaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvUserInfoFemaleCheck.setTextColor(SkinResourcesUtils.getColor(R.color.normal_grey_color));
            tvUserInfoSecretCheck.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
        }
    }

    private void initEvent() {
        rlUserInfoMale.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                listener.onGenderSelect(1);
                // dismiss runs after the listener returns, so if the listener throws, the dialog
                // stays open.
                dismiss();
            }
        });
        rlUserInfoFemale.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                listener.onGenderSelect(2);
                dismiss();
            }
        });
        rlUserInfoSecret.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                // 0 is also the field's default and initView's fallback code.
                listener.onGenderSelect(0);
                dismiss();
            }
        });
    }
}
