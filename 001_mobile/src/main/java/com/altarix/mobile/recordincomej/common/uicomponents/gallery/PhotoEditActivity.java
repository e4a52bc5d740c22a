/*
 * Holds one bitmap in a static field, so it belongs to the class rather than to any activity
 * instance and is shared by every screen that reads it.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery;

import android.graphics.Bitmap;

import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;

/**
 * Photo edit step. Only its shared working bitmap is in use: EfectFragment.setBitMap() shows it as
 * the cropped source.
 */
public class PhotoEditActivity extends BaseActivity {

    public static Bitmap bitmap;
}
