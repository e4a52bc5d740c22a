/*
 * Horizontal bar holding a "more" button and at most one promoted extra button; the remaining
 * calendar, photo and note buttons are kept for a popup. Their values live in static fields of
 * SpinnerPopupView_More, so every instance reads the same date, photo path and note. The view
 * registers on EventCenter at construction and unregisters on detach. Result events whose
 * hvTypeUuid matches store the new value in that shared state and call updateButton, which
 * rebuilds all children. Tapping the more button marks one pending guide tip as used and opens the
 * popup with the buttons not shown in the bar.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * “更多”按钮及对应的弹出框
 */
public class ViewMoreButton extends LinearLayout {
    /**
     * Replaced on each tap of the more button.
     */
    public SpinnerPopupView_More toolTip;
    /**
     * The field initializer runs before init, so the first updateButton sees "1". The value also
     * filters incoming result events and, when it is "6", drops the note button.
     */
    public String hvTypeUuid = "1";
    private View buttonMore;
    private TextViewFontIcon icon;
    private TextView text;

    /**
     * Rebuilt by updateButton; afterwards it holds only the buttons left for the popup.
     */
    public ArrayList<BaseViewButton> buttons = new ArrayList<>();

    public ViewMoreButton(Context context) {
        super(context);
        init();
    }

    public ViewMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewMoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        if (!isInEditMode()) {
            EventCenter.register(this);
        }
        setOrientation(LinearLayout.HORIZONTAL);

        updateButton();

    }

    /**
     * Starts by removing every child and replacing the list, so repeated calls never stack
     * buttons. A null shared calendar is seeded with the current time before any button reads it.
     */
    public void updateButton() {
        removeAllViews();
        buttons = new ArrayList<>();


        if (null == SpinnerPopupView_More.mCalendar) {
            SpinnerPopupView_More.mCalendar = Calendar.getInstance();
        }

        //更多按钮
        buttonMore = inflate(getContext(), R.layout.common_button_layout, null);
        icon = (TextViewFontIcon) buttonMore.findViewById(R.id.common_button_icon);
        text = (TextView) buttonMore.findViewById(R.id.common_button_text);
        icon.setText(Html.fromHtml("&#xe618;"));
        text.setText("更多");

        if (!isInEditMode()) {

            ViewCalendarButton btnCal = new ViewCalendarButton(getContext());
            btnCal.setDate(SpinnerPopupView_More.mCalendar, SpinnerPopupView_More.rtimes);
            ViewCameraButton btnCamera = new ViewCameraButton(getContext());
            btnCamera.setPath(SpinnerPopupView_More.mPath);
            ViewWriteNoteButton btnNote = new ViewWriteNoteButton(getContext());
            btnNote.setContent(SpinnerPopupView_More.mNote);

            buttons.add(btnCal);
            buttons.add(btnCamera);

            //hvTypeUuid 为 "6" 时，不加写备注的按钮
            if (!hvTypeUuid.equals("6")) {
                buttons.add(btnNote);
            }

            // Only the first button reporting hasData is promoted: it is added to the bar and
            // removed from the popup list. The loop breaks right after the removal, so the shifted
            // index is never used. For example, if only the camera button has data, the bar shows
            // camera then more, and the popup gets calendar and note.
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i).hasData) {
                    addView(buttons.get(i));
                    buttons.remove(i);
                    break;
                }
            }
        }

        addView(buttonMore);
        if (!isInEditMode()) {
            buttonMore.setOnClickListener(new OnAClickListener("", "anp_button_more") {
                @Override
                public void onClickQ(View view) {
                    //显示引导tip需要用到
                    CacheUtility cacheUtility = new CacheUtility(getContext(), "GuideTip");
                    // Walks the tip ids in order and marks the first one whose cache flag is still
                    // false, so each tap uses up at most one tip.
                    for (int i = 0; i < IDGuideTip_ButtonMore.more_tips.length; i++) {
                        IDGuideTip_ButtonMore idGuideTip_buttonMore = new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.more_tips[i]);
                        if (!cacheUtility.readBooleanCache(idGuideTip_buttonMore.toString())) {
                            GuideUtility.saveTipUsed(idGuideTip_buttonMore);
                            break;
                        }
                    }
                    toolTip = new SpinnerPopupView_More(getContext(), buttons);
                    int[] loc = new int[2];
                    buttonMore.getLocationInWindow(loc);
                    // Centres the popup on the button and aligns its bottom edge with the button's
                    // bottom edge. For a button at x 300 with width 100 and a popup 400 wide, x is
                    // 300 - 200 + 50 = 150, so the popup spans 150 to 550 around the button's
                    // centre at 350.
                    toolTip.show(buttonMore, loc[0] - toolTip.getWidth() / 2 + buttonMore.getWidth() / 2, loc[1] - toolTip.getHeight() + buttonMore.getHeight());
                }
            });
        }

    }

    public void setShowGuideTip() {

        // Queues three tips on this view, for note, photo and date; the photo and date tips use
        // the longer time gap.
        GuideUtility.showGuideTip(this, new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_BEIZHU), "点击写备注",
                GuideUtility.tipTimeGap, true);

        GuideUtility.showGuideTip(this, new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_ZHAOPIAN), "想选照片？",
                GuideUtility.tipTimeGap_long, true);

        GuideUtility.showGuideTip(this, new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_XUANRIQI), "想选前几天？",
                GuideUtility.tipTimeGap_long, true);
    }

    /**
     * True when a button was promoted next to the more button, since otherwise updateButton leaves
     * the more button as the only child.
     */
    public boolean isfull() {
        return getChildCount() > 1;
    }

    public String getHvTypeUuid() {
        return hvTypeUuid;
    }

    /**
     * Rebuilds at once so the note-button rule and the event filtering follow the new type.
     */
    public void setHvTypeUuid(String hvTypeUuid) {
        this.hvTypeUuid = hvTypeUuid;
        updateButton();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)/*UI线程*/
    public void ViewCameraEvent(ViewCameraButtonResultEvent evt) {
        // Events for other types are ignored. The matching path is written to shared state before
        // rebuilding, so the new camera button picks it up.
        if (evt.hvTypeUuid.equals(hvTypeUuid)) {
            SpinnerPopupView_More.mPath = evt.path;
            updateButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)/*UI线程*/
    public void ViewNoteEvent(ViewWriteNoteResultEvent evt) {
        if (evt.hvTypeUuid.equals(hvTypeUuid)) {
            SpinnerPopupView_More.mNote = evt.noteContent;
            updateButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)/*UI线程*/
    public void ViewCalendarEvent(ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals(hvTypeUuid)) {
            SpinnerPopupView_More.mCalendar = evt.calendar;
            updateButton();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so the event bus stops delivering to a detached view; init registers only
        // outside edit mode.
        super.onDetachedFromWindow();
        EventCenter.unRegister(this);
    }

}
