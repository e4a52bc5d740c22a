/*
 * Drives the add-record sheet's shared 更多 tools in Robolectric and checks what reaches the stored
 * record. Each test opens a sheet through the base-class helpers and works one tool: the calendar
 * dialog, the note dialog, the photo picker and viewer, or the switch from keypad to hour slots.
 * It then calls save and reads back the first record of the type with records. The photo tests
 * first put a real PNG file in the emulated media store, so the picker lists exactly one image.
 * Each click is followed by idle, so posted UI work runs before the next step reads the screen.
 */
package com.altarix.mobile.recordincomej.modules.addrecord;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.data.model.HourValueModel;
import com.altarix.mobile.recordincomej.common.dialogs.WriteNoteDailog;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewCameraButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewRecordHourSelect;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewSwitchButton;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.ViewWriteNoteButton;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools under "更多" that every page shares: the date, the note, the photo and the switch
 * between keypad and hour slots.
 */
public class SharedToolsTest extends AddRecordTestBase {

    /** Opens the 记钱 page with 500 typed in. */
    private AddRecordActivity moneyPage() {
        // Type "1" opens the sheet, but the 记钱 tab is selected, and the tests read its records
        // back under type "4".
        AddRecordActivity sheet = openSheet("1");
        tab(sheet, "记钱");
        type(page(sheet, R.id.anp_rm_keyboard_container), "500");
        return sheet;
    }

    @Test
    public void aDatePickedInTheCalendarDialogDatesTheRecord() throws Exception {
        AddRecordActivity sheet = moneyPage();
        Calendar now = Calendar.getInstance();
        // Picks a day of this month that is not today, so the assertion proves the dialog changed
        // the date: on the 10th it uses 11, on any other day 10.
        int date = now.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
        pickDate(sheet, date);
        save(sheet);

        HourValueModel r = records("4").get(0);
        assertEquals(date, r.getRtimeCalendar().get(Calendar.DAY_OF_MONTH));
        // Only the day is expected to differ from now; the month must stay the current one.
        assertEquals(now.get(Calendar.MONTH), r.getRtimeCalendar().get(Calendar.MONTH));
    }

    @Test
    public void aNoteWrittenInTheNoteDialogIsSavedWithTheRecord() throws Exception {
        AddRecordActivity sheet = moneyPage();
        find(more(sheet), ViewWriteNoteButton.class).performClick();
        idle();
        // The note dialog is taken as the latest dialog Robolectric recorded, so no other dialog
        // may open between the click and this line.
        WriteNoteDailog dialog = (WriteNoteDailog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addnote_txt_note)).setText("工地奖金");
        // The note is committed by a click on the dialog's top space, not by a button, and the
        // saved content is checked right after that click.
        dialog.findViewById(R.id.addnote_top_space).performClick();
        idle();
        save(sheet);
        assertEquals("工地奖金", records("4").get(0).getContent());
    }

    /** Saves a small image to the device's media store, as a camera app would, and returns its file. */
    private static String saveImageToDevice() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0001.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The row holds only a display name and a MIME type, so the media store assigns the file
        // path, which is read back from the DATA column.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // The media row only records a path, so the parent folders and the PNG bytes are written
        // here for the picker to find a real file.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        // A 4x4 ARGB bitmap is enough to be a valid image; PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Picks the one image on the device through the app's photo picker. */
    private String pickPhoto(AddRecordActivity sheet) throws Exception {
        String path = saveImageToDevice();
        // The picker reads external images, so the permission is granted on the shadow application
        // before the camera button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        find(more(sheet), ViewCameraButton.class).performClick();
        idle();
        // The camera button only starts an intent, and Robolectric does not launch it. The test
        // checks that the intent targets PhotoPickerActivity, then builds that activity itself
        // from the same intent.
        Intent toPicker = shadowOf(sheet).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), toPicker.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup().get();
        idle();
        GridView grid = (GridView) picker.findViewById(R.id.photo_picker_grid);
        // Exactly one image is expected, the one just saved, so position 0 is that file.
        assertEquals(1, grid.getAdapter().getCount());
        // performItemClick needs an item view, so the adapter builds the view for position 0 on
        // the spot, with no view to reuse.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        // A finishing picker shows that the pick was accepted.
        assertTrue(picker.isFinishing());
        return path;
    }

    @Test
    public void aPhotoPickedFromTheDeviceIsSavedWithTheRecord() throws Exception {
        AddRecordActivity sheet = moneyPage();
        String path = pickPhoto(sheet);
        save(sheet);
        assertEquals(path, records("4").get(0).getPhoto());
    }

    @Test
    public void thePhotoCanBeViewedAndRemoved() throws Exception {
        AddRecordActivity sheet = moneyPage();
        String path = pickPhoto(sheet);
        // the photo now sits beside "更多"
        ViewCameraButton shown = find(page(sheet, R.id.anp_rm_btn_more), ViewCameraButton.class);
        shown.performClick();
        idle();
        // Tapping the shown photo starts PhotoCheckActivity with the file path in the "path"
        // extra, and the check screen is then built from that intent.
        Intent toCheck = shadowOf(sheet).getNextStartedActivity();
        assertEquals(path, toCheck.getStringExtra("path"));
        PhotoCheckActivity check = Robolectric.buildActivity(PhotoCheckActivity.class, toCheck).setup().get();
        // Delete finishes the check screen, and the record saved afterwards has an empty photo
        // string.
        check.findViewById(R.id.photo_check_btn_delete).performClick();
        idle();
        assertTrue(check.isFinishing());
        save(sheet);
        assertEquals("", records("4").get(0).getPhoto());
    }

    @Test
    public void dayWorkSwitchesToHourSlots() throws Exception {
        // Type "2" is opened, and records are read back under "2".
        AddRecordActivity sheet = openSheet("2");
        tab(sheet, "记工");
        page(sheet, R.id.anp_rh_btn_hs).performClick();
        idle();
        // Choosing the 200-a-day kind from the popup sets the rate that the money check below
        // relies on.
        tapText(popup(), "特殊工 200元/工");
        // The switch hides the keypad tools (anp_rh_tools_1) and shows the hour-slot selector
        // (anp_rh_tools_2).
        find(more(sheet), ViewSwitchButton.class).performClick();
        idle();
        ViewRecordHourSelect slots = page(sheet, R.id.anp_rh_tools_2);
        assertEquals(View.VISIBLE, slots.getVisibility());
        assertEquals(View.GONE, page(sheet, R.id.anp_rh_tools_1).getVisibility());
        touch(((ViewGroup) slots.findViewById(R.id.anp_rh_btn_hour_morning_container)).getChildAt(3)); // 4
        View afternoon3 = ((ViewGroup) slots.findViewById(R.id.anp_rh_btn_hour_afternoon_container)).getChildAt(2);
        // A second touch on an afternoon cell that is already chosen adds half an hour rather than
        // clearing it.
        touch(afternoon3); // 3
        touch(afternoon3); // 3.5
        save(sheet);

        HourValueModel r = records("2").get(0);
        // The hours are stored as four slots joined by '&': 4.0 and 3.5 from the touches, then two
        // 0.0. The total is 4 + 3.5 = 7.5, and the money is 7.5 x 200 = 1500.
        assertEquals("4.0&3.5&0.0&0.0", r.getHour_constitution());
        assertEquals(7.5, r.getHour(), 0);
        assertEquals(1500.0, r.getMoney(), 0.001);
    }

    /**
     * Sends a bare down/up pair at (1,1) with zero times, which the slot cells treat as a tap,
     * then idles so the cell updates before the next touch.
     */
    private static void touch(View cell) {
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
