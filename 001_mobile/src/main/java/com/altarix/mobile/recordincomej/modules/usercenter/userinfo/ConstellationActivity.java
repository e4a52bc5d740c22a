/*
 * Lets the user pick a birth date on year, month and day wheels, and shows the sign text for the
 * chosen month and day. initView seeds nowYear, nowMonth and nowDay from today or from an
 * eight-character birthday extra. The wheel listeners in initEvent keep those three fields and
 * mAstro in step with the wheels. On save, a date later than today is refused; otherwise the sign
 * and a zero-padded birthday string go back to the caller as the result.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.OnWheelChangedListener;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.ScreenInfo;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.TimePopupWindow;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelTime;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.WheelView;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.Calendar;

public class ConstellationActivity extends BaseActivity {


    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.setting_save)
    TextViewCustomTF settingSave;
    @BindView(R.id.topbar_title)
    TextViewCustomTF topbarTitle;
    @BindView(R.id.setting_page_top_bar)
    LinearLayout settingPageTopBar;
    @BindView(R.id.tv_user_info_constellation)
    TextViewCustomTF tvUserInfoConstellation;
    @BindView(R.id.rl_user_info_topbar)
    RelativeLayout rlUserInfoTopbar;
    @BindView(R.id.advance_selector)
    WheelView advanceSelector;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.min)
    WheelView min;
    private TextView ok;
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private WheelTime wheelTime;
    private String mAstro = "";
    private String birthday = "";
    /**
     * Today's date packed as year*10000 + month*100 + day. Since month*100 + day is at most 1231,
     * comparing these integers orders dates by year, then month, then day.
     */
    private int today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_constellation);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));
        initView();
        initEvent();
    }

    private void initView() {
        ScreenInfo screenInfo = new ScreenInfo(this);
        View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview, TimePopupWindow.Type.YEAR_MONTH_DAY, false);
        wheelTime.screenheight = screenInfo.getHeight();
        // The year wheel starts at 1900, which is why the year listener adds 1900 to the wheel
        // index.
        wheelTime.setSTART_YEAR(1900);
        wheelTime.setEND_YEAR(2050);
        Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to keep nowMonth in the 1 to 12 range used
        // everywhere else here.
        nowMonth = c.get(Calendar.MONTH) + 1;
        nowDay = c.get(Calendar.DAY_OF_MONTH);
        today = nowYear * 10000 + nowMonth * 100 + nowDay;
        Log.i("birthday", " today ===>" + today);
        Log.i("birthday", " today ===>" + nowYear + " " + nowMonth + " " + nowDay);
        try {
            // When the extra is absent, birthday becomes null and length() throws, so the empty
            // catch leaves today's date in place; a value of any length other than eight is also
            // ignored.
            birthday = getIntent().getStringExtra("birthday");
            if (birthday.length() == 8) {
                // Parses yyyymmdd: characters 0-3 are the year, 4-5 the month and 6-7 the day, so
                // a month part of "07" becomes 7.
                nowYear = Integer.valueOf(birthday.substring(0, 4));
                nowMonth = Integer.valueOf(birthday.substring(4, 6));
                nowDay = Integer.valueOf(birthday.substring(6, 8));
            }
            Log.i("birthday", " birthday ===>" + birthday);
            Log.i("birthday", " birthday ===>" + nowYear + " " + nowMonth + " " + nowDay);
        } catch (Exception e) {
        }
        Log.i("birthday", "  2==>" + nowYear + " " + nowMonth + " " + nowDay);

        // The picker expects a zero-based month, the reverse of the +1 applied above.
        wheelTime.setPicker(nowYear, nowMonth - 1, nowDay);

        mAstro = DataUtility.getAstro(nowMonth, nowDay);
        tvUserInfoConstellation.setText(mAstro);
        // These colors are assigned through the class, so they apply to every WheelView, not just
        // the ones on this screen.
        WheelView.VALUE_TEXT_COLOR = 0xFF655F5F;
        WheelView.ITEMS_TEXT_COLOR = 0xAA655F5F;
        WheelView.lineColor = 0x22655F5F;

    }

    private void initEvent() {
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });
        settingSave.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // A selected date equal to today passes; only a later one is refused with a toast.
                if (today < nowYear * 10000 + nowMonth * 100 + nowDay) {
                    AsdUtility.showToast("生日要在今天之前哦");
                } else {
                    Intent intent = new Intent();
                    String y = String.valueOf(nowYear);
                    String m = String.valueOf(nowMonth);
                    // Padding to two digits keeps the string at eight characters, so month 7 and
                    // day 5 end in "0705", the same layout initView parses back.
                    if (m.length() == 1) m = "0" + m;
                    String d = String.valueOf(nowDay);
                    if (d.length() == 1) d = "0" + d;
                    String bir = y + m + d;
                    Log.i("putout", " " + mAstro);
                    Log.i("putout", " " + bir);
                    intent.putExtra("constellation", mAstro);
                    intent.putExtra("birthday", bir);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Each wheel listener turns its zero-based index back into a calendar value, brings the
        // save button to full opacity and recomputes the sign from the current month and day.
        wheelTime.get_nian().addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                settingSave.setAlpha(1.0f);
                // Index 0 is START_YEAR 1900, so index 90 means 1990.
                nowYear = newValue + 1900;
                mAstro = DataUtility.getAstro(nowMonth, nowDay);
                tvUserInfoConstellation.setText(mAstro);
            }
        });
        wheelTime.get_yue().addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                settingSave.setAlpha(1.0f);
                // Month index 0 is the first month, stored as 1.
                nowMonth = newValue + 1;
                mAstro = DataUtility.getAstro(nowMonth, nowDay);
                tvUserInfoConstellation.setText(mAstro);
            }
        });
        wheelTime.get_ri().addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                settingSave.setAlpha(1.0f);
                nowDay = newValue + 1;
                mAstro = DataUtility.getAstro(nowMonth, nowDay);
                tvUserInfoConstellation.setText(mAstro);
            }
        });
    }
}
