/*
 * Lays out a horizontal strip with at most one of the calendar, photo and note buttons shown
 * inline and a "更多" button after it; the rest are shown in a SpinnerPopupView_More above that
 * button. The chosen date, photo path and note live in static fields of SpinnerPopupView_More, so
 * every instance shares them, and updateButton rebuilds all the buttons from those fields. The
 * event handlers only act on events whose hvTypeUuid equals this view's type; they store the new
 * value in the shared field and rebuild. Bus registration happens in init outside edit mode and
 * ends on detach.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCalendarButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewMoreButton extends LinearLayout {
    private TextViewFontIcon icon;
    private TextView text;
    private View buttonMore;

    public SpinnerPopupView_More toolTip;

    /**
     * Rebuilt by updateButton; afterwards it holds only the buttons not shown inline, and that
     * list is what the popup displays.
     */
    public ArrayList<BaseViewButton> buttons = new ArrayList<BaseViewButton> ();
    /**
     * Events for other types are ignored, and type "6" leaves out the note button.
     */
    public String hvTypeUuid = "1";

    public ViewMoreButton (Context context) {
        super (context);
        this.init ();
    }

    public ViewMoreButton (Context context,
                           AttributeSet attrs) {
        super (context, attrs);
        this.init ();
    }

    public ViewMoreButton (Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.init ();
    }

    public void init () {
        // Skips the event bus in the layout editor preview, where the app's services are not
        // running.
        if (!this.isInEditMode ()) {
            EventCenter.register (this);
        }
        this.setOrientation (HORIZONTAL);
        this.updateButton ();
    }

    /**
     * Drops all children and creates fresh buttons each time, so any state must come from the
     * shared static fields, not from the old button views.
     */
    public void updateButton () {
        this.removeAllViews ();
        buttons = new ArrayList<BaseViewButton> ();
        //button more
        if (SpinnerPopupView_More.mCalendar == null) {
            // The shared date starts as the current time when no date has been stored yet.
            SpinnerPopupView_More.mCalendar = Calendar.getInstance ();
        }
        this.buttonMore = this.inflate (this.getContext (), R.layout.common_button_layout, null);
        this.icon = (TextViewFontIcon) buttonMore.findViewById (R.id.common_button_icon);
        this.text = (TextView) buttonMore.findViewById (R.id.common_button_text);
        this.icon.setText (Html.fromHtml ("&#xe618;"));
        this.text.setText ("更多");
        // In edit mode only the More button is built and shown.
        if (!this.isInEditMode ()) {
            //button cal
            ViewCalendarButton btnCal = new ViewCalendarButton (getContext ());
            btnCal.setDate (SpinnerPopupView_More.mCalendar,
                    SpinnerPopupView_More.rtimes);
            //button camera
            ViewCameraButton btnCamera = new ViewCameraButton (this.getContext ());
            btnCamera.setPath (SpinnerPopupView_More.mPath);
            //button note
            ViewWriteNoteButton btnNote = new ViewWriteNoteButton (this.getContext ());
            btnNote.setContent (SpinnerPopupView_More.mNote);
            buttons.add (btnCal);
            buttons.add (btnCamera);
            // type "6" gets no note button
            if (!this.hvTypeUuid.equals ("6")) {
                buttons.add (btnNote);
            }
            // Moves the first button with hasData inline and removes it from the popup list; the
            // break right after remove means the shifted indexes never matter. If only the photo
            // and note buttons have data, the photo goes inline and the popup gets the calendar
            // and note.
            for (int i = 0; i < buttons.size (); i++) {
                if (buttons.get (i).hasData) {
                    this.addView (buttons.get (i));
                    buttons.remove (i);
                    break;
                }
            }
        }
        // The More button is always the last child, so one inline button gives two children.
        this.addView (this.buttonMore);
        if (!this.isInEditMode ()) {
            buttonMore.setOnClickListener (new OnAClickListener () {
                @Override
                public void onClickQ (View v) {
                    // Marks the first tip in more_tips that the "GuideTip" cache has not recorded
                    // yet, so at most one tip is marked per click.
                    CacheUtility cacheUtility = new CacheUtility (getContext (), "GuideTip");
                    IDGuideTip_ButtonMore idGuideTip_buttonMore;
                    for (int i = 0; i < IDGuideTip_ButtonMore.more_tips.length; i++) {
                        idGuideTip_buttonMore = new IDGuideTip_ButtonMore (IDGuideTip_ButtonMore.more_tips[i]);
                        if (!cacheUtility.readBooleanCache (idGuideTip_buttonMore.toString ())) {
                            GuideUtility.saveTipUsed (idGuideTip_buttonMore);
                            break;
                        }
                    }
                    // The popup gets the current list, so the inline button is not repeated inside
                    // it.
                    toolTip = new SpinnerPopupView_More (getContext (), buttons);
                    int[] loc = new int[2];
                    buttonMore.getLocationInWindow (loc);

                    // Centres the popup over the button and lines up the two bottom edges: with
                    // the button at (100, 800) sized 60x60 and a 300x200 popup, x = 100 - 150 + 30
                    // = -20 and y = 800 - 200 + 60 = 660.
                    toolTip.show (buttonMore, (loc[0]
                            - toolTip.getWidth () / 2
                            + buttonMore.getWidth () / 2), (loc[1]
                            - toolTip.getHeight ()
                            + buttonMore.getHeight ()));
                }
            });
        }
    }

    /**
     * Queues three guide tips on this view for the note, photo and date options, the last two with
     * the longer time gap.
     */
    public void setShowGuideTip () {
        GuideUtility.showGuideTip (this,
                new IDGuideTip_ButtonMore (IDGuideTip_ButtonMore.More_BEIZHU),
                "点击写备注",
                GuideUtility.tipTimeGap, true);
        GuideUtility.showGuideTip (this,
                new IDGuideTip_ButtonMore (IDGuideTip_ButtonMore.More_ZHAOPIAN),
                "想选照片？",
                GuideUtility.tipTimeGap_long, true);
        GuideUtility.showGuideTip (this,
                new IDGuideTip_ButtonMore (IDGuideTip_ButtonMore.More_XUANRIQI),
                "想选前几天？",
                GuideUtility.tipTimeGap_long, true);
    }

    /**
     * True when an inline button is shown next to the More button.
     */
    public boolean isfull () {
        return this.getChildCount () > 1;
    }

    public String getHvTypeUuid () {
        return this.hvTypeUuid;
    }

    /**
     * Rebuilds at once because the type decides whether the note button is included and which
     * events are handled.
     */
    public void setHvTypeUuid (String hvTypeUuid) {
        this.hvTypeUuid = hvTypeUuid;
        this.updateButton ();
    }

    @Subscribe (threadMode = ThreadMode.MAIN) public void
    ViewCameraEvent (ViewCameraButtonResultEvent evt) {
        // Matching on type keeps a strip for another type from overwriting the shared path.
        if (evt.hvTypeUuid.equals (this.hvTypeUuid)) {
            SpinnerPopupView_More.mPath = evt.path;
            this.updateButton ();
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN) public void
    ViewNoteEvent (ViewWriteNoteResultEvent evt) {
        if (evt.hvTypeUuid.equals (this.hvTypeUuid)) {
            SpinnerPopupView_More.mNote = evt.noteContent;
            this.updateButton ();
        }
    }

    /**
     * Stores the event's calendar as the shared date, so the next rebuild gives it to the new
     * calendar button.
     */
    @Subscribe (threadMode = ThreadMode.MAIN) public void
    ViewCalendarEvent (ViewCalendarButtonResultEvent evt) {
        if (evt.hvTypeUuid.equals (this.hvTypeUuid)) {
            SpinnerPopupView_More.mCalendar = evt.calendar;
            this.updateButton ();
        }
    }

    @Override
    protected void onDetachedFromWindow () {
        // The bus registration from init ends here.
        super.onDetachedFromWindow ();
        EventCenter.unRegister (this);
    }
}
