/*
 * Shows a list of image addresses with Fresco, either as one drawee view sized once its image
 * loads or as a grid of up to nine square cells. setImageUrls first swaps each address for a local
 * cached file when one exists, then picks the single-image path (showFull or showThumbnail) or
 * fills the grid. Only the two-argument constructor inflates the layout and looks up contentPic
 * and contentPicMulti, so with the one-argument constructor they stay null until passed to their
 * setters. When clicks are enabled, a tap hands the address list, the on-screen rectangles of
 * visible images and the tapped index to the listener, which must be registered before any tap.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.model.AnimationRect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 宫格图片显示
 */
public class MultiImageView extends LinearLayout {

  private static final String TAG = "MultiImageView";
  /**
   * Single-image view, made visible only when exactly one address is given.
   */
  protected SimpleDraweeView contentPic;

  /**
   * Grid whose first nine children are indexed directly, so the inflated layout must supply at
   * least nine drawee views.
   */
  protected GridLayout contentPicMulti;

  private List<String> imageUrls;

  private OnImageClickListener mOnImageClickListener;

  /**
   * Read only while setImageUrls attaches click listeners, so changing it affects views only from
   * the next setImageUrls call.
   */
  private boolean clickable = true;

  /**
   * Chooses between showFull and showThumbnail for a single image; like clickable, it must be set
   * before setImageUrls.
   */
  private boolean showFull = false;

  public MultiImageView(Context context) {
    super(context);
  }

  /**
   * Inflates the layout into this view before initView, since findViewById only finds children
   * after inflation.
   */
  public MultiImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.widget_multi_image_view, this);
    initView();

  }

  private void initView() {
    contentPic = (SimpleDraweeView) findViewById(R.id.content_pic);
    contentPicMulti = (GridLayout) findViewById(R.id.content_pic_multi);
  }

  public void setShowFull(boolean showFull) {
    this.showFull = showFull;
  }

  public List<String> getImageUrls() {
    return imageUrls;
  }

  /**
   * Rewrites addresses to cached files, then routes to the single-image or grid display; views are
   * reconfigured on each call rather than rebuilt.
   */
  public void setImageUrls(List<String> imagePathList) {
    // A null or empty list returns early and leaves whatever was shown before untouched.
    if (imagePathList == null || imagePathList.size() == 0) {
      return;
    }
    Log.d(TAG, "first image url:" + imagePathList.get(0));
    ArrayList<String> tempImageList = new ArrayList<>();
    for (String url : imagePathList) {
      String temPath = FileOperateUtil.getCacheImagePathByUrl(getContext(), url);
      if (new File(temPath).exists()) {
        tempImageList.add("file://" + temPath);
      } else {
        tempImageList.add(url);
      }
    }
    if (tempImageList.size() == 1) {
      if (showFull) {
        showFull(tempImageList);
      } else {
        showThumbnail(tempImageList);
      }
    } else if (tempImageList.size() > 1) {
      // The grid holds at most nine images, so extra addresses are not displayed, though the full
      // list still reaches the click listener.
      int length = tempImageList.size();
      if (length > 9) {
        length = 9;
      }

      contentPic.setVisibility(GONE);
      contentPicMulti.setVisibility(VISIBLE);
      // The original list has the same size as tempImageList, so visibility matches the images
      // loaded below.
      setMultiImageVisibility(imagePathList);
      for (int i = 0; i < length; i++) {
        final SimpleDraweeView imageView;
        // With four images, child 2 is skipped: images 0 and 1 go to cells 0 and 1, images 2 and 3
        // to cells 3 and 4, which lays them out as two rows of two with three cells per row.
        if (length == 4 && i >= 2) {
          imageView = (SimpleDraweeView) contentPicMulti.getChildAt(i + 1);
        } else {
          imageView = (SimpleDraweeView) contentPicMulti.getChildAt(i);
        }

        // Each cell is a third of the display width less 80 pixels; for example a 1080-pixel
        // display gives 1000, so every cell is 333 by 333.
        int totalWidth = AsdUtility.getDisplayWidth() - 80;
        int ivwidth = totalWidth / 3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = ivwidth;
        layoutParams.width = ivwidth;
        imageView.setLayoutParams(layoutParams);
        Uri uri = Uri.parse(tempImageList.get(i));

        //调整图片大小
        ResizeOptions resizeOptions = new ResizeOptions(ivwidth, ivwidth);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions)
                .build();
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(false)
                        .setOldController(imageView.getController())
                        .build();
        imageView.setController(draweeController);
        // Copies for the anonymous listener, which can only capture effectively final locals.
        final int finalLength = length;
        final int finalI = i;
        if (clickable) {
          imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // Rectangles are taken at click time so they reflect current on-screen positions,
              // using the same four-image index mapping so their order matches the image order.
              ArrayList<AnimationRect> rectList = new ArrayList<AnimationRect>();
              for (int i = 0; i < finalLength; i++) {
                final SimpleDraweeView iv;
                if (finalLength == 4 && i >= 2) {
                  iv = (SimpleDraweeView) contentPicMulti.getChildAt(i + 1);
                } else {
                  iv = (SimpleDraweeView) contentPicMulti.getChildAt(i);
                }
                // Only visible cells contribute a rectangle, so hidden cells never appear in the
                // list.
                if (iv.getVisibility() == VISIBLE) {
                  AnimationRect rect = AnimationRect.buildFromImageView(iv);
                  rectList.add(rect);
                }
              }
              Log.d(TAG, "ImageUrl:" + tempImageList.get(finalI) + ",position" + finalI + ",count:" + tempImageList.size());
              mOnImageClickListener.onImageClick(tempImageList, rectList, finalI);
            }
          });
        }
      }
    }
  }

  /**
   * Loads one image with animations playing and sizes the view to twice the image's reported
   * dimensions, scaled down only when wider than the available width.
   */
  private void showFull(final ArrayList<String> imageList) {
    // An empty address returns before any view is changed.
    if (TextUtils.isEmpty(imageList.get(0))) {
      return;
    }
    contentPicMulti.setVisibility(GONE);
    contentPic.setVisibility(VISIBLE);
    Uri uri = Uri.parse(imageList.get(0));
    DraweeController draweeController =
            ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true)
                    .setOldController(contentPic.getController()))
                    .setControllerListener(new ControllerListener<ImageInfo>() {

      @Override
      public void onSubmit(String id, Object callerContext) {

      }

      @Override
      public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // 500 by 300 is used when Fresco reports a zero dimension; otherwise each reported
        // dimension is doubled.
        int realImageWidth = 500;
        int realImageHeight = 300;
        if (imageInfo.getWidth() != 0) {
          realImageWidth = imageInfo.getWidth() * 2;
        }

        if (imageInfo.getHeight() != 0) {
          realImageHeight = imageInfo.getHeight() * 2;
        }

        int displayWidth = AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30);
        int width, height;
        // Example with 990 pixels available: a 400 by 300 image becomes 800 by 600 and fits; a 600
        // by 400 image becomes 1200 by 800, so width drops to 990 and height to 800 times
        // 990/1200, which is 660.
        if (realImageWidth < displayWidth) {
          width = realImageWidth;
          height = realImageHeight;
        } else {
          width = displayWidth;
          height = (int) ((realImageHeight * ((float) width / realImageWidth)));
        }

        // The cast requires contentPic's parent to be a LinearLayout and throws ClassCastException
        // otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        contentPic.setLayoutParams(layoutParams);

        // Center crop fills the chosen box, trimming whatever part of the image does not match its
        // shape.
        contentPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        Log.d(TAG, "displayWidth:" + (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30)) +
                ",2*imageWidth:" + 2 * realImageWidth +
                ",2*imageHeight:" + 2 * realImageHeight +
                ",layoutParams.width:" + layoutParams.width +
                ",layoutParams.height:" + layoutParams.height);
      }

      @Override
      public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

      }

      @Override
      public void onIntermediateImageFailed(String id, Throwable throwable) {

      }

      @Override
      public void onFailure(String id, Throwable throwable) {

      }

      @Override
      public void onRelease(String id) {

      }
    }).build();
    contentPic.setController(draweeController);

    // A tap reports a list with at most one rectangle and index 0.
    if (clickable) {
      contentPic.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayList<AnimationRect> rectList = new ArrayList<AnimationRect>();

          if (contentPic.getVisibility() == VISIBLE) {
            AnimationRect rect = AnimationRect.buildFromImageView(contentPic);
            rectList.add(rect);
          }
          mOnImageClickListener.onImageClick(imageList, rectList, 0);
        }
      });
    }
  }

  /**
   * Loads one image without playing animations and bounds the view to the available width and half
   * that width in height.
   */
  private void showThumbnail(final ArrayList<String> imageList) {
    if (TextUtils.isEmpty(imageList.get(0))) {
      return;
    }
    contentPicMulti.setVisibility(GONE);
    contentPic.setVisibility(VISIBLE);
    Uri uri = Uri.parse(imageList.get(0));
    DraweeController draweeController =
            ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(false)
                    .setTapToRetryEnabled(true)
                    .setOldController(contentPic.getController()))
                    .setControllerListener(new ControllerListener<ImageInfo>() {

      @Override
      public void onSubmit(String id, Object callerContext) {

      }

      @Override
      public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        int realImageWidth = 500;
        int realImageHeight = 300;
        if (imageInfo.getWidth() != 0) {
          realImageWidth = imageInfo.getWidth() * 2;
        }

        if (imageInfo.getHeight() != 0) {
          realImageHeight = imageInfo.getHeight() * 2;
        }

        int displayWidth = AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30);
        int displayHeight = displayWidth / 2;
        int width, height;
        // Example with 990 available, so a 495 height limit: 600 by 400 doubles to 1200 by 800 and
        // becomes 990 by 495; 600 by 200 gives 990 by 400; 300 by 300 gives 600 by 495; 200 by 100
        // stays at 400 by 200.
        if (realImageWidth > displayWidth && realImageHeight > displayHeight) {
          //宽高比按 2:1 适配
          width = displayWidth;
          height = width/2;
        } else {
          if (realImageWidth > displayWidth) {
            //高不便
            width = displayWidth;
            height = realImageHeight;
          } else {
            //宽不便，高超过规定值，则按规定值处理
            if (realImageHeight >  displayHeight) {
              width = realImageWidth;
              height = displayHeight;
            } else {
              //宽高都小于规定值的处理
              width = realImageWidth;
              height = realImageHeight;
            }
          }
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentPic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        contentPic.setLayoutParams(layoutParams);

        contentPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        Log.d(TAG, "displayWidth:" + (AsdUtility.getDisplayWidth() - AsdUtility.dip2px(30)) +
                ",2*imageWidth:" + 2 * imageInfo.getWidth() +
                ",2*imageHeight:" + 2 * imageInfo.getHeight() +
                ",layoutParams.width:" + layoutParams.width +
                ",layoutParams.height:" + layoutParams.height);
      }

      @Override
      public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

      }

      @Override
      public void onIntermediateImageFailed(String id, Throwable throwable) {

      }

      @Override
      public void onFailure(String id, Throwable throwable) {

      }

      @Override
      public void onRelease(String id) {

      }
    }).build();

    //宽高比按 2:1 适配
    contentPic.setAspectRatio(2);

    contentPic.setController(draweeController);

    if (clickable) {
      contentPic.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ArrayList<AnimationRect> rectList = new ArrayList<AnimationRect>();

          if (contentPic.getVisibility() == VISIBLE) {
            AnimationRect rect = AnimationRect.buildFromImageView(contentPic);
            rectList.add(rect);
          }
          mOnImageClickListener.onImageClick(imageList, rectList, 0);
        }
      });
    }

  }

  /**
   * Shows the first n of the nine grid cells and hides the rest; with more than nine addresses all
   * nine are shown.
   */
  private void setMultiImageVisibility(List<String> imagePathList){
    for (int i = 0; i < 9; i++) {
      if (i < imagePathList.size()) {
        contentPicMulti.getChildAt(i).setVisibility(VISIBLE);
      } else {
        contentPicMulti.getChildAt(i).setVisibility(GONE);
      }
    }

    // Mirrors the skipped index in setImageUrls, so four images leave cell 2 empty and use cell 4
    // instead.
    if (imagePathList.size() == 4) {
      contentPicMulti.getChildAt(2).setVisibility(GONE);
      contentPicMulti.getChildAt(4).setVisibility(VISIBLE);
    }

  }

  public SimpleDraweeView getContentPic() {
    return contentPic;
  }

  /**
   * Only replaces the reference used by this class; the passed view is not added to the layout.
   */
  public void setContentPic(SimpleDraweeView contentPic) {
    this.contentPic = contentPic;
  }

  public GridLayout getContentPicMulti() {
    return contentPicMulti;
  }

  public void setContentPicMulti(GridLayout contentPicMulti) {
    this.contentPicMulti = contentPicMulti;
  }

  public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
    mOnImageClickListener = onImageClickListener;
  }

  /**
   * Overrides View.setClickable without calling super, so only the stored flag changes and it
   * takes effect on the next setImageUrls call.
   */
  @Override
  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  /**
   * Callback for taps on any displayed image; the position indexes both imagePathList and the
   * tapped image.
   */
  public static interface OnImageClickListener {

    /**
     * @param imagePathList  图片路径集合
     * @param rectList  图片的坐标集合
     * @param position   索引
     */
    public void onImageClick(ArrayList<String> imagePathList, ArrayList<AnimationRect> rectList, int position);
  }

}
