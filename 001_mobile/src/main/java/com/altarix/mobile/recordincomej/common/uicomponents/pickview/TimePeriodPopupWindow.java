/*
 * Shows a popup window with one non-cyclic wheel of periods, a cancel button and a submit button,
 * over a cover view that fades in. The constructor inflates the layout and fills the @BindView
 * fields through ButterKnife. It then tags both buttons and routes them to one shared click
 * listener that tells them apart by tag. Submit reports the selected wheel index plus one to the
 * OnTimeSelectListener, while cancel and taps on the cover call the OnCancelListener. Every close
 * path ends in dismissWithAnim.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.pickview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;

public class TimePeriodPopupWindow extends PopupWindow {

    private final static String TAG_CANCEL = "cancel";
    private final static String TAG_SUBMIT = "submit";

    @BindView(R.id.cover_view)
    View coverView;
    @BindView(R.id.btnCancel)
    TextViewCustomTF btnCancel;
    @BindView(R.id.notice_daoqishijian_tittle_text)
    TextViewCustomTF noticeDaoqishijianTittleText;
    @BindView(R.id.notice_daoqishijian_time_text)
    TextViewCustomTF noticeDaoqishijianTimeText;
    @BindView(R.id.btnSubmit)
    TextViewCustomTF btnSubmit;
    @BindView(R.id.notice_daoqishijian_xian)
    View noticeDaoqishijianXian;
    @BindView(R.id.timepicker)
    WheelView timepicker;
    @BindView(R.id.notice_daoqishijian_layout)
    LinearLayout noticeDaoqishijianLayout;

    private OnCancelListener onCancelListener;

    private View rootView;

    /**
     * Buttons are told apart by the tags set in the constructor, and any view not tagged cancel
     * counts as submit. With the first wheel item selected, getCurrentItem() is 0 and the listener
     * receives period 1.
     */
    OnAClickListener clickListener = new OnAClickListener() {
        @Override
        public void onClickQ(View v) {
            String tag = (String) v.getTag();
            if (tag.equals(TAG_CANCEL)) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                dismissWithAnim();
            } else {
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(timepicker.getCurrentItem() + 1);
                }
                dismissWithAnim();
            }
        }
    };

    public enum Type {
        ALL, DAY_PERIOD
    }

    public TimePeriodPopupWindow(Context context, Type type) {
        super(context);
        // 设置弹出窗体的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体外部可触摸
        setOutsideTouchable(true);

        setAnimationStyle(R.style.timepopwindow_anim_style);

        // The layout is inflated with no parent, and ButterKnife fills the bound fields from it.
        // This must come before the tag and listener setup below, which reads those fields.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_pick_period, null, false);
        ButterKnife.bind(this, rootView);

        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        coverView = rootView.findViewById(R.id.cover_view);
        // Fades the cover in from fully transparent to opaque over 150 ms, starting after a 200 ms
        // offset.
        Animation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(150);
        aa.setStartOffset(200);
        coverView.setAnimation(aa);
        aa.start();
        coverView.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View view) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                dismissWithAnim();
            }
        });

        // -----picker init
        timepicker.setAdapter(new PeriodWheelAdapter());
        timepicker.setCurrentItem(0);
        timepicker.setVisibleItems(5);
        // TEXT_SIZE is set on this wheel only. The three colour fields are assigned through the
        // WheelView class, so they change the colours for every WheelView, including the wheels of
        // a WheelTime picker.
        timepicker.TEXT_SIZE = AsdUtility.dip2px(16);

        timepicker.setCyclic(false);
        WheelView.VALUE_TEXT_COLOR = 0xFF655F5F;
        WheelView.ITEMS_TEXT_COLOR = 0xAA655F5F;
        WheelView.lineColor = 0x22655F5F;

        setContentView(rootView);
    }

    public void setTitle(String title) {
        noticeDaoqishijianTittleText.setText(title);
    }

    public void setCancelText(String s) {
        btnCancel.setText(s);
        btnCancel.setVisibility(View.VISIBLE);
    }


    /**
     * Takes a zero-based index, so the period later reported on submit is index + 1.
     */
    public void setCurrentItem(int index) {
        timepicker.setCurrentItem(index);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.update();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setCyclic(boolean cyclic) {
        timepicker.setCyclic(cyclic);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Makes the cover transparent at once, then posts dismiss() on the cover view to run 50 ms
     * later. The buttons and the cover tap all close the window through here.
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


    // ------选择时间回调------
    private OnTimeSelectListener timeSelectListener;

    /**
     * Receives the one-based period, which is the selected wheel index plus one.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(int period);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    // ------选择时间回调 end------

}
