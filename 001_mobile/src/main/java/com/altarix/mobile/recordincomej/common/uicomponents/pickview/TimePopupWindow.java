/*
 * Wraps the pw_time layout in a full-width PopupWindow and hands its wheel area to a WheelTime.
 * The wheels are filled only in the five-argument showAtLocation, from the date given there. One
 * shared listener tells the buttons apart by their view tags, and submit parses
 * WheelTime.getTime() with WheelTime.dateFormat into a Date. Buttons and the cover all close
 * through dismissWithAnim.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom popup with date/time wheels. The type decides which wheels show. Submit hands the picked
 * time to the OnTimeSelectListener as a Date; cancel calls the OnCancelListener. Both close it.
 */
public class TimePopupWindow extends PopupWindow {

    /**
     * Stored as the buttons' tags; the click listener treats every tag other than "cancel" as
     * submit.
     */
    private final static String TAG_CANCEL = "cancel";
    private final static String TAG_SUBMIT = "submit";

    private View rootView;
    private View coverView;
    private TextView btnCancel;
    private TextView btnSubmit;
    private TextView tvTitle;
    private WheelTime wheelTime;

    private OnTimeSelectListener timeSelectListener;
    private OnCancelListener onCancelListener;

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    /**
     * Both buttons end in dismissWithAnim, even with no listener set or when parsing fails.
     */
    OnAClickListener clickListener = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            String tag = (String) v.getTag();
            if (tag.equals(TAG_CANCEL)) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            } else {
                if (timeSelectListener != null) {
                    try {
                        // The wheel string must match WheelTime.dateFormat; on a ParseException
                        // the listener is skipped but the popup still closes.
                        Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                        timeSelectListener.onTimeSelect(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            dismissWithAnim();
        }
    };

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can close the popup;
        // setOutsideTouchable relies on one being present.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);

        rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null, false);
        btnSubmit = (TextView) rootView.findViewById(R.id.btnSubmit);
        btnCancel = (TextView) rootView.findViewById(R.id.btnCancel);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        coverView = rootView.findViewById(R.id.cover_view);
        // The cover fades from transparent to opaque over 150 ms after a 200 ms offset.
        Animation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(150);
        aa.setStartOffset(200);
        coverView.setAnimation(aa);
        aa.start();
        // Tapping the cover closes the popup without calling either listener.
        coverView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                dismissWithAnim();
            }
        });

        // The wheels get their items in showAtLocation, from the date passed there.
        View timepickerview = rootView.findViewById(R.id.timepicker);
        wheelTime = new WheelTime(timepickerview, type, false);

        // These WheelView fields are static, so the colours apply to every WheelView that reads
        // them, not only this popup's wheels.
        WheelView.VALUE_TEXT_COLOR = 0xFF655F5F;
        WheelView.ITEMS_TEXT_COLOR = 0xAA655F5F;
        WheelView.lineColor = 0x22655F5F;

        setContentView(rootView);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelText(String s) {
        btnCancel.setText(s);
        // Giving the cancel button text also makes it visible.
        btnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the popup with the wheels set to date; a null date means now.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date keeps Calendar.getInstance(), i.e. the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        // The month goes in zero-based, as Calendar returns it.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), null);
        super.update();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void dismissWithAnim() {
        // The cover vanishes at once; the window itself is dismissed 50 ms later through a post on
        // the cover view.
        coverView.setAlpha(0);
        coverView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 50);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
