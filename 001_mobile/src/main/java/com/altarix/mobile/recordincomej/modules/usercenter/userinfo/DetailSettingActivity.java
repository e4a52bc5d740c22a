/*
 * Edits one text value, a nickname or a signature, chosen by the "type" extra and prefilled from
 * the "content" extra. initView applies the title, line limit and length filter for that type.
 * initEvent wires the save button, the text watcher and the keyboard. The save button stays
 * disabled until the text changes, and saving returns the text under a key equal to the type. Both
 * the back arrow and the system back hide the keyboard and finish.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.NameLengthFilter;
import com.altarix.mobile.commonlib.support.utils.TextUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

public class DetailSettingActivity extends BaseActivity {

    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.user_detail_info_aty)
    RelativeLayout userDetailInfoAty;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;
    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.rl_user_info_topbar)
    RelativeLayout rlUserInfoTopbar;
    @BindView(R.id.et_user_info_des)
    EditText etUserInfoDes;
    /**
     * Either "nick" or "signature"; it picks the editor setup and is the key of the result extra.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail_info_aty);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
        initView();
        initEvent();
    }

    private void initView() {
        //初始设置，禁用
        settingSave.setEnabled(false);
        Intent intent = getIntent();
        // A missing type extra leaves this null, and switching on a null String throws
        // NullPointerException, so callers must pass it.
        type = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        if (TextUtility.isNotEmpty(content)) {
            // Prefilling happens here, before the TextWatcher is added in initEvent, so the
            // initial text does not enable save.
            etUserInfoDes.setText(content);
            // Puts the cursor after the existing text.
            etUserInfoDes.setSelection(content.length());
        }
        switch (type) {
            case "nick": {
                topbarTitle.setText("修改昵称");
                etUserInfoDes.setSingleLine();
                // Nicknames are one line and passed through NameLengthFilter with 32; signatures
                // below get two lines and 60.
                InputFilter[] filters = {new NameLengthFilter(32)};
                etUserInfoDes.setFilters(filters);
                break;
            }
            case "signature": {
                topbarTitle.setText("修改签名");
                etUserInfoDes.setMaxLines(2);
                InputFilter[] filters = {new NameLengthFilter(60)};
                etUserInfoDes.setFilters(filters);
                break;
            }
            default:
                // Any other type gets neither a title nor limits.
                break;

        }
    }

    private void initEvent() {
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                onBackPressed();
            }
        });
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                String des = etUserInfoDes.getText().toString();
                // Only an empty nickname is refused; an empty signature is still returned.
                if (type.equals("nick") && TextUtils.isEmpty(des)) {
                    AsdUtility.showToast("昵称不能为空!");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(type, des);
                    // The result is set before finishing so the caller receives it.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
        etUserInfoDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit enables save, including one that restores the original text.
                settingSave.setEnabled(true);
                settingSave.setAlpha(1.0f);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus comes first so the delayed keyboard opens for this field.
        etUserInfoDes.requestFocus();
        AsdUtility.showKeyboardDelay(etUserInfoDes, this);
    }

    /**
     * Replaces the default back handling without calling super: it hides the keyboard for the
     * field and finishes, leaving any result set by save unchanged.
     */
    @Override
    public void onBackPressed() {
        AsdUtility.hideKeyboard(etUserInfoDes);
        finish();
    }
}
