/*
 * Shows a full-width popup with a location picker wheel, a fading cover, and submit and cancel
 * buttons. The wheel can be preset from an existing address. Both buttons share one click handler
 * that tells them apart by view tag. Submit reads the chosen location from the wheel and passes it
 * to the listener given through setOnTimeSelectListener. Every close path, whether a button or a
 * tap on the cover, goes through dismissWithAnim. If no listener is set, submit only closes the
 * popup.
 */
package com.altarix.mobile.recordincomej.modules.usercenter.userinfo.location;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.pickview.ScreenInfo;

public class MyInfoLocationPopupWindow extends PopupWindow {
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    private View rootView;

    private View bgView;
    private View bgXian;
    private View coverView;
    private TextView tvtext;

    private TextView btnSubmit, btnCancel;
    private OnTimeSelectListener timeSelectListener;
    WheelTime4UserLocation wheelTime;

    /**
     * The branch depends on the tag set in the constructor. Any tag other than the cancel tag is
     * handled as submit.
     */
    OnAClickListener clickListener = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            String tag = (String) v.getTag();
            if (tag.equals(TAG_CANCEL)) {
                dismissWithAnim();
            } else {
                if (timeSelectListener != null) {
                    // Exceptions from getLocation or from the listener are printed and swallowed,
                    // so the popup still closes afterwards.
                    try {
                        timeSelectListener.onTimeSelect(wheelTime.getLocation());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismissWithAnim();
            }
        }
    };

    public MyInfoLocationPopupWindow(Context context,String address) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow honours setOutsideTouchable only when a background drawable is set, so this
        // empty drawable lets outside taps close the window.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.user_info_pw_location, null);
        //初始化顶部
        btnSubmit = (TextView) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = (TextView) rootView.findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        bgView = rootView.findViewById(R.id.notice_daoqishijian_layout);
        bgXian = rootView.findViewById(R.id.notice_daoqishijian_xian);
        tvtext = (TextView)rootView.findViewById(R.id.notice_daoqishijian_tittle_text);
        coverView = rootView.findViewById(R.id.cover_view);

        // The cover fades from fully transparent to opaque over 150 ms after a 200 ms delay, so it
        // is fully shown about 350 ms after construction.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
        alphaAnim.setDuration(150);
        alphaAnim.setStartOffset(200);
        coverView.setAnimation(alphaAnim);
        alphaAnim.start();
        coverView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismissWithAnim();
            }
        });
        View timepickerview = rootView.findViewById(R.id.timepicker);
        // The context is cast to Activity here, so the popup must be built with an Activity
        // context or the cast fails.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
            // A null or empty address takes the two-argument constructor, which starts the wheel
            // without a preset location.
            if(address != null && !address.isEmpty()){
                wheelTime = new WheelTime4UserLocation(timepickerview, true,address);
            }else {
                wheelTime = new WheelTime4UserLocation(timepickerview, true);
            }
        // The wheel receives the screen height through this public field after it is constructed,
        // not as a constructor argument.
        wheelTime.screenheight = screenInfo.getHeight();
        setContentView(rootView);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * The cover is hidden at once and the window is dismissed 50 ms later, so the cover is gone
     * before the window's exit animation runs.
     */
    public void dismissWithAnim() {
        coverView.setAlpha(0);
        coverView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 50);

    }

    /**
     * The single string is whatever wheelTime.getLocation() returned on submit, despite the
     * parameter name.
     */
    public interface OnTimeSelectListener {
        public void onTimeSelect(String date);
    }
}
