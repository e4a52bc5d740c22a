/*
 * Settings screen with a back button and a single toggle whose position is stored as a boolean.
 * onCreate binds both views through ButterKnife and then calls initEvent. initEvent makes the back
 * button call finish(). It sets the toggle's starting position from a CacheUtility named
 * "GlobalLocalConfig" under the key OPEN_ANP_DIRECTLY, and writes that key back each time the
 * toggle settles on a side.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.State;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;

public class SettingCommonActivity extends BaseActivity {
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_common_togglebtn_kuaisuqidong)
    JellyToggleButton setting_common_togglebtn_kuaisuqidong;
    private CacheUtility cacheUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_common);
        ButterKnife.bind(this);//绑定ButterKnife
        // initEvent uses the bound view fields, so it has to run after ButterKnife.bind; called
        // earlier, both fields would still be null.
        initEvent();
    }

    private void initEvent() {
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });
        // The CacheUtility is created before the listener below is registered, because every state
        // change writes through it.
        cacheUtility = new CacheUtility(SettingCommonActivity.this, "GlobalLocalConfig");
        // The stored value is applied before the listener is registered, so restoring the starting
        // position does not trigger a save.
        setting_common_togglebtn_kuaisuqidong.setCheckedImmediately(cacheUtility.readBooleanCache("OPEN_ANP_DIRECTLY"));
        setting_common_togglebtn_kuaisuqidong.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, State state, JellyToggleButton jtb) {
                // Only the two end states write: LEFT stores false and RIGHT stores true. Any
                // other state reported while the toggle is moving leaves the key unchanged.
                if (state.equals(State.LEFT)) {
                    cacheUtility.saveCache("OPEN_ANP_DIRECTLY", false);
                }

                if (state.equals(State.RIGHT)) {
                    cacheUtility.saveCache("OPEN_ANP_DIRECTLY", true);
                }
            }
        });
    }
}
