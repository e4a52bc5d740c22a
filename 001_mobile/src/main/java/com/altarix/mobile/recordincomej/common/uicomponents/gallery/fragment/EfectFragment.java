/*
 * Shows one image in a GPUImageView, lets the host apply GPUImage filters to it and exports the
 * result. newInstance stores the file path in the arguments, onCreate reads it back, onCreateView
 * inflates the view, and onActivityCreated sets the context and loads the file. setBitMap swaps
 * the source for the bitmap held in PhotoEditActivity and sets isCropped, which decides whether
 * getFilterImage copies the original file or saves a composite of what is on screen. mContext is
 * only set in onActivityCreated, so the export methods need that step to have run.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.ImageUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.PhotoEditActivity;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EfectFragment extends Fragment {

  private View mView;
  private Context mContext;
  private String mPath;

  private GPUImageView effect_main;
  private int sticknum = -1;
  /**
   * Set only by setBitMap; when true, getFilterImage saves the on-screen bitmap instead of copying
   * the file at mPath.
   */
  private boolean isCropped = false;
  protected final int GETSTICKER_SUCC = 0;
  protected final int DOWNLOADSTICKER_SUCC = 1;

  /**
   * The path travels in the arguments Bundle, so onCreate can read it again when the fragment is
   * recreated.
   */
  public static EfectFragment newInstance(String path) {
    EfectFragment efectFragment = new EfectFragment();
    Bundle bundle = new Bundle();
    bundle.putString("path", path);
    efectFragment.setArguments(bundle);
    return efectFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPath = getArguments().getString("path");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.photo_picker_item_viewpage, container, false);
    effect_main = (GPUImageView) mView.findViewById(R.id.effect_main);
    effect_main.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    return mView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mContext = getActivity();
    initEvent();
    effect_main.setImage((new File(mPath)));
  }

  private void initEvent() {
    effect_main.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
      }
    });
  }

  public void setBitMap() {
    this.isCropped = true;
    // Reads the bitmap from a static field on PhotoEditActivity, which must already be set before
    // this call.
    setSourceBitmap(PhotoEditActivity.bitmap);
  }

  public void addEffect(GPUImageFilter filter) {
    // requestRender redraws the view, so a newly set filter shows at once.
    effect_main.setFilter(filter);
    effect_main.requestRender();
  }

  public Bitmap getCurrentBitMap() {
    Bitmap fBitmap = null;
    try {
      // capture() renders the filtered image into a new bitmap and may throw InterruptedException;
      // in that case the filtered bitmap is taken from the GPUImage instead.
      fBitmap = effect_main.capture();
    } catch (InterruptedException e) {
      e.printStackTrace();
      fBitmap = effect_main.getGPUImage().getBitmapWithFilterApplied();
    }
    return fBitmap;
  }

  public String getFilterImage() {
    String segPath = new File(mPath).getName();
    String path = mPath;

    // The output keeps the source file name but goes into folder 1 from FileOperateUtil, so
    // /x/a.jpg becomes <folder>/a.jpg.
    String filePath = FileOperateUtil.getFolderPath(mContext, 1)
        + File.separator + segPath;
    if (this.isCropped == false) {
      ImageUtility.saveImage(mContext, path, filePath);
    } else {
      Log.d("EfectFragment", "memory path of effect_main:" + effect_main);
      effect_main.setDrawingCacheEnabled(true);
      Bitmap editbmp = Bitmap.createBitmap(effect_main.getDrawingCache());

      try {
        Bitmap fBitmap = effect_main.capture();
        Bitmap bitmap = Bitmap.createBitmap(fBitmap.getWidth(), fBitmap.getHeight(),
            Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(fBitmap, 0, 0, null);

        // The drawing cache is drawn at 0,0 on top of the captured render, so the view's own
        // drawing covers the filtered image where the two overlap.
        cv.drawBitmap(editbmp, 0, 0, null);

        ImageUtility.saveBitmap(mContext, bitmap, filePath);
        Log.d("EfectFragment", "filePath:" + filePath);

        bitmap.recycle();
      } catch (Exception e) {
        // Any failure gives an empty path to the caller instead of an exception.
        filePath = "";
      }
    }
    return filePath;
  }

  public Bitmap getFilterBitmap() {
    Bitmap bitmap = null;
    effect_main.setDrawingCacheEnabled(true);
    Bitmap editbmp = Bitmap.createBitmap(effect_main.getDrawingCache());
    try {
      Bitmap fBitmap = effect_main.capture();
      // ARGB_8888 keeps alpha, unlike the RGB_565 bitmap saved by getFilterImage; both sources are
      // recycled once drawn, and any failure returns null.
      bitmap = Bitmap.createBitmap(fBitmap.getWidth(), fBitmap.getHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas cv = new Canvas(bitmap);
      cv.drawBitmap(fBitmap, 0, 0, null);

      cv.drawBitmap(editbmp, 0, 0, null);
      fBitmap.recycle();
      editbmp.recycle();
    } catch (Exception e) {
      bitmap = null;
    }
    return bitmap;
  }

  private void setSourceBitmap(Bitmap sourceBitmap) {
    float width = sourceBitmap.getWidth();
    float height = sourceBitmap.getHeight();
    // Width over height as floats, so an 800x600 bitmap gives 1.333 and the view is sized to that
    // shape.
    float ratio = width / height;
    effect_main.setRatio(ratio);
    effect_main.setImage(sourceBitmap);
  }
}
