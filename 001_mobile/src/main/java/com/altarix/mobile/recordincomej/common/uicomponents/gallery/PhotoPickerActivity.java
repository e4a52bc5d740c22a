/*
 * Reads its options from the intent, or defaults, then queries MediaStore in a background task for
 * image file paths sorted newest first. The end callback swaps those paths into imagePaths and
 * refreshes the grid, which shows each path as a thumbnail decoded at a third of the screen width.
 * A tap builds a one-item image list, posts the result event, sets the parameter as the activity
 * result and closes, so each visit returns a single picture.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.threadmanager.MultiTask;
import com.altarix.mobile.commonlib.support.utils.threadmanager.ThreadUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.addrecord.SpinnerPopupView_More;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.PhotoPickerParameterInfo;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures on the device, newest first, in a grid. A tap picks one: its path is posted as
 * ViewCameraButtonResultEvent (with the parameter's type) and also set as the result, in the
 * parameter's image list under "extra_photo_picker_parameter".
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * The same key reads the options and returns the result, so callers find the result under the
     * key they sent.
     */
    private static final String EXTRA_PARAMETER = "extra_photo_picker_parameter";

    private PhotoPickerParameterInfo parameterInfo;
    private List<String> imagePaths = new ArrayList<String>();
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_picker_activity);

        // A missing extra falls back to defaults: a null type and an empty image list.
        parameterInfo = (PhotoPickerParameterInfo) getIntent().getSerializableExtra(EXTRA_PARAMETER);
        if (parameterInfo == null) {
            parameterInfo = new PhotoPickerParameterInfo();
        }

        findViewById(R.id.photo_picker_top_bar).setBackgroundColor(SkinResourcesUtils.getColor(R.color.color_1));
        findViewById(R.id.photo_picker_back).setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.photo_picker_grid);
        // The empty view shows whenever imagePaths is empty, including before loading finishes and
        // when the device has no images.
        gridView.setEmptyView(findViewById(R.id.photo_picker_empty));
        adapter = new PhotoGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes imagePaths directly, which holds because the adapter serves
                // exactly that list.
                onPhotoPicked(imagePaths.get(position));
            }
        });

        // Loading starts after the adapter is attached, since the end callback notifies it.
        loadImages();
    }

    private void loadImages() {
        ThreadUtility.startMultiTask(new MultiTask() {
            // Paths are collected in the task's own list and copied into imagePaths only in the
            // end callback, so the grid's list changes in one step.
            private List<String> paths = new ArrayList<String>();

            @Override
            public void doInThread() throws Exception {
                // Only the file path column is read, ordered by DATE_ADDED descending for newest
                // first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor ends the task with no paths, leaving the grid on its empty view.
                if (cursor == null) {
                    return;
                }
                try {
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(dataIndex);
                        // Rows with a null or empty path are skipped.
                        if (!TextUtils.isEmpty(path)) {
                            paths.add(path);
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if the column lookup
                    // throws.
                    cursor.close();
                }
            }

            @Override
            public void onThreadEndCall(Exception e) {
                // Errors are only logged; any paths gathered before the failure are still shown.
                if (e != null) {
                    e.printStackTrace();
                }
                // Clearing first replaces the list, so a repeated load does not duplicate entries.
                imagePaths.clear();
                imagePaths.addAll(paths);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onPhotoPicked(String path) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        // Any list the caller passed in is replaced by a list holding just this path.
        parameterInfo.setImage_list(list);

        // The add-record pages take the photo by hvTypeUuid, other pages by type.
        ViewCameraButtonResultEvent event = new ViewCameraButtonResultEvent(path, SpinnerPopupView_More.curHvTypeUuid);
        // The parameter's type is copied onto the event so the receiver can tell which page asked.
        event.type = parameterInfo.getType();
        EventCenter.post(event);

        Intent data = new Intent();
        // The returned parameter carries the picked path in its image list.
        data.putExtra(EXTRA_PARAMETER, parameterInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is a third of the screen width tall; the column count comes from the
            // layout.
            int size = AsdUtility.getDisplayWidth() / 3;
            FrescoImageView imageView;
            // Recycled views are reused as they are; only new ones get layout params.
            if (convertView instanceof FrescoImageView) {
                imageView = (FrescoImageView) convertView;
            } else {
                imageView = new FrescoImageView(PhotoPickerActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            // Decoding at the cell size keeps each thumbnail bitmap small instead of loading the
            // full photo.
            imageView.setLocalFile(imagePaths.get(position), size, size);
            return imageView;
        }
    }
}
