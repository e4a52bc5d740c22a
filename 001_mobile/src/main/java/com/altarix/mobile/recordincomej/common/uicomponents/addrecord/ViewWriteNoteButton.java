/*
 * Button that opens a note-editing dialog preloaded with the current note. When editing ends, the
 * text goes to the onNoteWrited listener, is stored and shown through setContent, and is posted on
 * EventCenter as a ViewWriteNoteResultEvent together with SpinnerPopupView_More.curHvTypeUuid.
 * setContent decides the colours and the inherited hasData flag from whether the note is empty.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.dialogs.WriteNoteDailog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewWriteNoteResultEvent;
import com.altarix.mobile.recordincomej.modules.newerguide.GuideUtility;
import com.altarix.mobile.recordincomej.modules.newerguide.IDGuideTips.IDGuideTip_ButtonMore;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

/**
 *
 *
 * 添加/修改记录页面备注按钮
 *
 *
 */
public class ViewWriteNoteButton extends BaseViewButton {
    public ViewWriteNoteButton(Context context) {
        super(context);
        init();
    }
    public ViewWriteNoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewWriteNoteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A new dialog is created on each tap and this field keeps only the latest one.
     */
    private WriteNoteDailog noteDialog;

    public void init() {
        inflate(getContext(), R.layout.addrecordpage_button_note, this);

        setOnClickListener(new OnAClickListener("","anp_button_writenote") {
            @Override
            public void onClickQ(View v) {
                // The guide tip is marked as used on every tap, before the dialog is built.
                GuideUtility.saveTipUsed(new IDGuideTip_ButtonMore(IDGuideTip_ButtonMore.More_BEIZHU));
                noteDialog = new WriteNoteDailog(getContext(), R.style.dialog, ContextGlobal.getInstance().getCurrentRunningActivity());
                // noteStr is still null if setContent has never been called, and that value is
                // passed to the dialog as it is.
                noteDialog.setNote(noteStr);
                noteDialog.show();
                noteDialog.setOnEditEndCallBackListener(new WriteNoteDailog.onEditEndCallBack() {
                    @Override
                    public void onEditEnd(String aNote) {
                        if (mNoteWrited != null) {
                            mNoteWrited.onWrited(aNote);
                        }
                        // The button is updated before the event is posted, so anything handling
                        // the event finds this view already showing the new note.
                        setContent(aNote);

                        ViewWriteNoteResultEvent event = new ViewWriteNoteResultEvent();
                        // The static uuid is read when editing ends, not when the dialog opened,
                        // so it reflects any change made while the dialog was open.
                        event.hvTypeUuid = SpinnerPopupView_More.curHvTypeUuid;
                        event.noteContent = aNote;
                        EventCenter.post(event);
                    }
                });
            }
        });
    }

    /**
     * The last note given to setContent, which is also what the next dialog opens with.
     */
    private String noteStr;
    private onNoteWrited mNoteWrited;

    public void setOnNoteWritedListener(onNoteWrited aLsner) {
        mNoteWrited = aLsner;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: both give grey icon and text and hasData false.
     * Any other string, even a single space, switches both views to color_1 from
     * SkinResourcesUtils and sets hasData true.
     */
    public void setContent(String aStr) {
        noteStr = aStr;
        TextView tvIcon = findViewById(R.id.anp_wot_btn_beizhu_icon);
        TextView tvText = findViewById(R.id.anp_wot_btn_beizhu_text);
        if (TextUtils.isEmpty(noteStr)) {
            tvIcon.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            tvText.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            hasData = false;
        } else {
            tvIcon.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tvText.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            hasData = true;
        }
    }

    /**
     * Called with the text exactly as the dialog returns it, before the button stores it and
     * before the event is posted.
     */
    public interface onNoteWrited {
        void onWrited(String aNote);
    }
}
