/*
 * A note button built on BaseViewButton that opens a WriteNoteDailog prefilled with the current
 * note. When editing ends, the text goes to three places in order: the optional onNoteWrited
 * listener, setContent, and a ViewWriteNoteResultEvent posted to EventCenter with
 * SpinnerPopupView_More.curHvTypeUuid. setContent is also how an existing note is loaded. It
 * stores the text, colors the icon and label to show whether a note exists, and sets the inherited
 * hasData flag to match.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.dialogs.WriteNoteDailog;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincome.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincome.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;

public class ViewWriteNoteButton extends BaseViewButton {

    /**
     * The last note passed to setContent, used to prefill the dialog on each tap; null until set.
     */
    private String noteStr;
    private WriteNoteDailog noteDialog;

    private onNoteWrited mNoteWrited;


    public ViewWriteNoteButton(Context context) {
        super(context);
        init();
    }

    public ViewWriteNoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewWriteNoteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        // Uses its own note layout rather than the common button layout, and setContent looks up
        // the icon and text ids from it.
        inflate(this.getContext(), R.layout.addrecordpage_button_note, this);

        setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {

                //新手模式
                GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_BEIZHU));

                // A new dialog per tap, built with the dialog style and the activity ContextGlobal
                // reports as currently running.
                noteDialog = new WriteNoteDailog(
                        getContext(),
                        R.style.dialog,
                        ContextGlobal.getInstance().getCurrentRunningActivity()
                );

                // setNote runs before show, so the dialog opens with the stored text.
                noteDialog.setNote(noteStr);
                noteDialog.show();
                noteDialog.setOnEditEndCallBackListener(new WriteNoteDailog.onEditEndCallBack() {
                    @Override
                    public void onEditEnd(String aNote) {

                        //callback
                        if(mNoteWrited != null)
                            mNoteWrited.onWrited(aNote);

                        // The listener runs before this, so while it executes the button still has
                        // the old colors and hasData.
                        setContent(aNote);

                        ViewWriteNoteResultEvent event = new ViewWriteNoteResultEvent();
                        // The uuid comes from a static field on SpinnerPopupView_More, read when
                        // editing ends rather than when the dialog opened.
                        event.hvTypeUuid = SpinnerPopupView_More.curHvTypeUuid;
                        event.noteContent = aNote;
                        EventCenter.post(event);
                    }
                });
            }
        });
    }

    public void setOnNoteWritedListener(onNoteWrited aLsner)
    {
        mNoteWrited = aLsner;
    }

    public void setContent(String aStr) {

        noteStr = aStr;

        TextView textViewIcon = (TextView) findViewById(R.id.anp_wot_btn_beizhu_icon);
        TextView textView = (TextView) findViewById(R.id.anp_wot_btn_beizhu_text);

        // TextUtils.isEmpty treats null and zero-length text alike, so clearing the note returns
        // both views to grey and sets hasData to false.
        if(TextUtils.isEmpty(noteStr)){

            textViewIcon.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            textView.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            hasData = false;
        }else{
            // Any non-empty note, even a single space, switches both views to the selected color
            // and sets hasData to true.
            textViewIcon.setTextColor(getContext().getResources().getColor(R.color.button_select_color));
            textView.setTextColor(getContext().getResources().getColor(R.color.button_select_color));
            hasData = true;
        }
    }

    //回调接口
    public interface onNoteWrited{
        public void onWrited(String note);
    }
}
