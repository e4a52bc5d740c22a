/*
 * Shows an about screen with version text, contact rows, a group-join prompt whose text depends on
 * the application id, and a QR code image whose address comes from an online config value. The QR
 * area and the share button are made visible only once Fresco reports the final image. Sharing
 * first asks for storage read permission. It then shares a local copy of a second configured
 * image, downloading it into the app image folder first if no file of that name exists, and hands
 * it to a system chooser through shareMsg. One loading dialog is created lazily and reused.
 */
package com.altarix.mobile.recordincomej.modules.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.githang.statusbar.StatusBarCompat;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.commonlib.support.utils.NetworkUtility;
import com.altarix.mobile.commonlib.support.utils.PermissionUtil;
import com.altarix.mobile.recordincomej.BuildConfig;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.QQqunUtility;
import com.altarix.mobile.recordincomej.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincomej.common.dialogs.LoadingDialog;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincomej.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

import rx.functions.Action1;

public class AboutUsActivity extends BaseActivity{

  private static final String TAG = "AboutUsActivity";
  @BindView(R.id.topbar_text_back)
  TextViewFontIcon topbarTextBack;
  @BindView(R.id.topbar_title)
  TextView topbarTitle;
  @BindView(R.id.guanyuwomen_txt_version)
  TextViewCustomTF guanyuwomenTxtVersion;
  @BindView(R.id.rl_setting_about_us_email)
  RelativeLayout rlSettingAboutUsEmail;
  @BindView(R.id.rl_setting_about_us_phone)
  RelativeLayout rlSettingAboutUsPhone;
  @BindView(R.id.rl_setting_about_us_title)
  RelativeLayout rlSettingAboutUsTitle;
  @BindView(R.id.iv_setting_about_us_qrcode)
  FrescoImageView ivSettingAboutUsQrcode;
  @BindView(R.id.rl_setting_about_us_qrcode)
  LinearLayout rlSettingAboutUsQrcode;
  @BindView(R.id.btn_setting_about_us_share)
  TextViewCustomTF btnSettingAboutUsShare;
  @BindView(R.id.copyright_text)
  TextViewCustomTF copyrightText;
  public int curMsgCount;
  /**
   * Stays null until the first showLoadingDialog, which creates it; later calls reuse the same
   * instance, and closeLoadingDialog checks for null.
   */
  protected Dialog loadingDialog=null;
  @BindView(R.id.setting_page_about_qqun)
  TextView setting_page_about_qqun;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fresco is set up before setContentView so it is ready when the layout is inflated.
    // Downsampling is on, and bitmaps use RGB_565, 2 bytes per pixel instead of ARGB_8888's 4.
    ImagePipelineConfig config = ImagePipelineConfig.newBuilder(AboutUsActivity.this)
        .setDownsampleEnabled(true)
        .setBitmapsConfig(Bitmap.Config.RGB_565)
        .build();
    Fresco.initialize(AboutUsActivity.this, config);
    setContentView(R.layout.setting_about_us);
    ButterKnife.bind(this);
    StatusBarCompat.setStatusBarColor(this, SkinResourcesUtils.getColor(R.color.color_2));

    // The prompt text depends on the build: the application id compared here gets the first text,
    // and any other id gets the second.
    if(BuildConfig.APPLICATION_ID.equals("com.altarix.mobile.recordincomej")){
      setting_page_about_qqun.setText("点击加群100000001");
    }else{
      setting_page_about_qqun.setText("点击加群100000002");
    }
    initView();
    initEvent();
  }



  private void initView() {

    //加载网络图片数据
    String imageUrl = OnlineConfigUtility.getInstance().mGetData("record_income_qrcode_url_new").trim();
    if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")){
      DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(imageUrl))
          .setOldController(ivSettingAboutUsQrcode.getController()).setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
              rlSettingAboutUsQrcode.setVisibility(View.VISIBLE);
              btnSettingAboutUsShare.setVisibility(View.VISIBLE);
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
      ivSettingAboutUsQrcode.setController(controller);
    }

  }

  private void initEvent() {
    rlSettingAboutUsEmail.setOnClickListener(new OnAClickListener() {
      @Override
      public void onClickQ(View v) {
        QQqunUtility.joinQQGroup(AboutUsActivity.this);
      }
    });

    rlSettingAboutUsPhone.setOnClickListener(new OnAClickListener() {
      @Override
      public void onClickQ(View v) {
        // Dialing starts only from the alert's confirm button. ACTION_DIAL opens the dialer with
        // the number filled in and does not place the call itself.
        AlertBuilderQn.showAlertDialog(AboutUsActivity.this, "4000000000",
            "提示", "取消", "呼叫", new AlertBuilderQn.AlertBuilderOperateHandler(){
              @Override
              public void onConfirmClick() {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:4000000000"));
                startActivity(phoneIntent);
              }
              @Override
              public void onCancelClick() {

              }
            });
      }
    });

    btnSettingAboutUsShare.setOnClickListener(new OnAClickListener() {
      @Override
      public void onClickQ(View v) {
        // Sharing the saved QR code needs storage permission
        PermissionUtil.getRxPermission(ContextGlobal.getInstance().getCurrentRunningActivity())
            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(new Action1<Boolean>(){
              @Override
              public void call(Boolean granted) {
                if(granted) {
                  requestPermissionSuccess();
                }else{
                  // Any denial goes to requestPermissionFailed with a label naming the permission.
                  requestPermissionFailed("存储");
                }
              }
            });
      }
    });

    topbarTextBack.setOnClickListener(new OnAClickListener() {
      @Override
      public void onClickQ(View v) {
        AboutUsActivity.this.finish();
      }
    });

    // Test-channel builds add the manifest's APP_BUILD_CODE after the version. For example,
    // version 2.1 with build code 57 shows as v2.1 57, while other builds show just v2.1.
    if(ManifestValueUtility.isTestChannel(ContextGlobal.getInstance())){
      this.guanyuwomenTxtVersion.setText("v" + AsdUtility.getVersion() + " " + ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "APP_BUILD_CODE", 0));
    }else{
      this.guanyuwomenTxtVersion.setText("v" + AsdUtility.getVersion());
    }
  }

  public void requestPermissionSuccess() {
    //读取在线参数原始图片
    String imageUrl = OnlineConfigUtility.getInstance().mGetData("record_income_qrcode_share").trim();
    String imageName = "qrcode.png";
    // The file name is the text after the last slash, so a value ending in /a/qr1.png gives
    // qr1.png. An empty or non-http value keeps the name qrcode.png.
    if(!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")){
      try {
        imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
      }catch (Exception e1){
        e1.printStackTrace();
      }
    }
    final String imagePath = FileOperateUtil.getAppImageFolder() + File.separator + imageName;
    // The local file acts as a cache. If a file with that name already exists it is shared at
    // once; otherwise it is downloaded first.
    if(!new File(imagePath).exists()) {
      // The offline check only shows a toast, and execution continues to the download below either
      // way.
      if(!NetworkUtility.isNetworkConnected(AboutUsActivity.this)) {
        AsdUtility.showToast("网络无连接");
      }
      showLoadingDialog("正在加载");
      Uri destinationUri = Uri.parse(imagePath);
      DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(imageUrl))
          .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
          .setDownloadListener(new DownloadStatusListener() {
            @Override
            public void onDownloadComplete(int id) {
              closeLoadingDialog();
              shareMsg(TAG, "分享二维码", "", imagePath);
            }

            @Override
            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
              closeLoadingDialog();
              Logger.e(TAG, "onDownloadFailed error:" + errorMessage);
            }

            @Override
            public void onProgress(int i, long l, long l1, int progress) {
              Logger.d(TAG, "progress:" + progress);
            }
          });
      // A new download manager is created for each share request. The listener closes the loading
      // dialog on both completion and failure, calls shareMsg only on completion, and only logs
      // failures.
      ThinDownloadManager mDownloadManager = new ThinDownloadManager(3);
      mDownloadManager.add(downloadRequest);
    }else{
      shareMsg(TAG, "分享二维码", "", imagePath);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Builds an ACTION_SEND intent. With no image path it sends msgText as plain text; otherwise it
   * attaches the file as a stream with MIME type image/ followed by the path's extension.
   * activityTitle becomes the chooser title and msgTitle the subject.
   */
  public void shareMsg(String activityTitle, String msgTitle, String msgText, String imgPath) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    if (TextUtils.isEmpty(imgPath)) {
      intent.setType("text/plain"); // 纯文本
      intent.putExtra(Intent.EXTRA_TEXT, msgText);
    } else {
      String suffix = "png";
      try {
        // The extension is the text after the last dot, so /x/qrcode.png gives image/png. With no
        // dot, lastIndexOf returns -1 and substring(0) makes the whole path the suffix.
        suffix = imgPath.substring(imgPath.lastIndexOf(".") + 1);
      }catch (Exception e){
        e.printStackTrace();
      }
      intent.setType("image/" + suffix);
      Uri u = Uri.fromFile(new File(imgPath));
      intent.putExtra(Intent.EXTRA_STREAM, u);
    }
    intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(Intent.createChooser(intent, activityTitle));
  }

  @Override
  protected void showLoadingDialog(String msg) {
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(this, msg);
      this.loadingDialog.show();
    } else {
      this.loadingDialog.show();
    }
  }

  @Override
  protected void closeLoadingDialog() {
    // Does nothing before the first showLoadingDialog. The dialog is dismissed but kept, so the
    // next show reuses it.
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
}
