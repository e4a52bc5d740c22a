/*
 * Shows the about page. It binds the views, loads a remote QR image whose URL comes from online
 * config, and wires up the contact rows, the share button and the back button. Taps on the rows
 * copy fixed text to the clipboard, or open a dialog that launches another app or the dialer.
 * Sharing first requests READ_EXTERNAL_STORAGE with code 9. The permission proxy then calls
 * requestSdcardSuccess on grant, which downloads the QR image into the app image folder if it is
 * not already there and hands the file to a send chooser. Both the displayed image and the shared
 * file read the same online-config key, "record_income_qrcode_url".
 */
package com.altarix.mobile.recordincome.modules.setting;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.commonlib.support.utils.FileOperateUtil;
import com.altarix.mobile.commonlib.support.utils.ManifestValueUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.api.OnlineConfigUtility;
import com.altarix.mobile.recordincome.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincome.common.dialogs.AlertBuilderQn;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewCustomTF;
import com.altarix.mobile.recordincome.common.uicomponents.TextViewFontIcon;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;

public class AboutUsActivity extends BaseActivity {

    /**
     * Log tag, which requestSdcardSuccess also passes to shareMsg as the chooser title.
     */
    private static final String TAG = "AboutUsActivity";
    @BindView(R.id.topbar_text_back)
    TextViewFontIcon topbarTextBack;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.rl_setting_about_us_title)
    RelativeLayout rlSettingAboutUsTitle;
    @BindView(R.id.textView66)
    TextViewCustomTF textView66;
    @BindView(R.id.textView68)
    TextViewCustomTF textView68;
    @BindView(R.id.textView661)
    TextViewFontIcon textView661;
    @BindView(R.id.rl_setting_about_us_wechat)
    RelativeLayout rlSettingAboutUsWechat;
    @BindView(R.id.textView65)
    TextViewCustomTF textView65;
    @BindView(R.id.textView67)
    TextViewCustomTF textView67;
    @BindView(R.id.textView671)
    TextViewFontIcon textView671;
    @BindView(R.id.rl_setting_about_us_email)
    RelativeLayout rlSettingAboutUsEmail;
    @BindView(R.id.textView6566)
    TextViewCustomTF textView6566;
    @BindView(R.id.textView6sds7)
    TextViewCustomTF textView6sds7;
    @BindView(R.id.textView6561)
    TextViewFontIcon textView6561;
    @BindView(R.id.rl_setting_about_us_phone)
    RelativeLayout rlSettingAboutUsPhone;
    /**
     * Displays the QR image; its surrounding row and the share button are set visible in
     * onFinalImageSet once an image finishes loading.
     */
    @BindView(R.id.iv_setting_about_us_qrcode)
    FrescoImageView ivSettingAboutUsQrcode;
    @BindView(R.id.textView62)
    TextViewCustomTF textView62;
    /**
     * Version label, filled at the end of initEvent.
     */
    @BindView(R.id.guanyuwomen_txt_version)
    TextViewCustomTF guanyuwomenTxtVersion;
    @BindView(R.id.rl_setting_about_us_qrcode)
    RelativeLayout rlSettingAboutUsQrcode;
    @BindView(R.id.btn_setting_about_us_share)
    Button btnSettingAboutUsShare;
    @BindView(R.id.textView64)
    TextViewCustomTF textView64;
    @BindView(R.id.copyright_text)
    TextViewCustomTF copyrightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_page_about_us);
        // Binding must come after setContentView, because ButterKnife looks up views in the
        // content already set. initView and initEvent then rely on the bound fields being
        // non-null.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // An empty URL, or one not starting with "http", skips loading entirely, so the QR row and
        // share button keep whatever visibility the layout gave them.
        String qrcodeImgUrl = OnlineConfigUtility.getInstance().mGetData("record_income_qrcode_url");
        if (!TextUtils.isEmpty(qrcodeImgUrl) && qrcodeImgUrl.startsWith("http")) {
            // Passing the view's current controller as the old controller lets the builder reuse
            // it where possible when the new one is built.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(qrcodeImgUrl)).setOldController(ivSettingAboutUsQrcode.getController()).setControllerListener(new ControllerListener<ImageInfo>() {
                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // The only callback with a body: a successful final image reveals both the QR
                    // row and the share button, while the failure and intermediate callbacks leave
                    // them unchanged.
                    rlSettingAboutUsQrcode.setVisibility(View.VISIBLE);
                    btnSettingAboutUsShare.setVisibility(View.VISIBLE);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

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
            // Attaching the controller to the view is what starts the image request.
            ivSettingAboutUsQrcode.setController(controller);
        }
    }

    private void initEvent() {
        // Copies a fixed account string, then offers to open another app by its package name.
        rlSettingAboutUsWechat.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText("example_account");
                AlertBuilderQn.showAlertDialog(AboutUsActivity.this, "复制微信公众号成功^_^", "提示", "取消", "确定", new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onConfirmClick() {
                        try {
                            // If that package has no launchable activity, this intent is null. Any
                            // exception from starting it is caught below and reported with a long
                            // toast instead of crashing the page.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AboutUsActivity.this, "亲您还没有微信哦~~", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
        // Copies a fixed string and confirms with a toast, without showing a dialog.
        rlSettingAboutUsEmail.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText("100000001");
                Toast.makeText(AboutUsActivity.this,"复制成功！",Toast.LENGTH_LONG).show();
            }
        });
        rlSettingAboutUsPhone.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                // The dialog message shows the number, and confirming opens the dialer prefilled
                // through ACTION_DIAL, which does not place the call itself. The number in the
                // message and the one in the tel: URI are separate literals, so both must change
                // together.
                AlertBuilderQn.showAlertDialog(AboutUsActivity.this, "4000000000", "提示", "取消", "呼叫", new AlertBuilderQn.AlertBuilderOperateHandler() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:4000000000");
                        intent.setData(data);
                        startActivity(intent);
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
                // Code 9 must match @PermissionGrant(9) on requestSdcardSuccess and the case in
                // the permission proxy; a mismatch means a grant never reaches the share path.
                int requestCode = 9;
                boolean needShow = MPermissions.shouldShowRequestPermissionRationale(AboutUsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
                // The request is made only when the rationale check returns false; when it returns
                // true, this tap does nothing further.
                if (!needShow) {
                    MPermissions.requestPermissions(AboutUsActivity.this, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
        topbarTextBack.setOnClickListener(new OnAClickListener() {
            @Override
            public void onClickQ(View v) {
                finish();
            }
        });
        // Test-channel builds append the manifest's APP_BUILD_CODE. For example, version "2.1.0"
        // with build code "57" reads "v2.1.0 57", while other channels show just "v2.1.0".
        if (ManifestValueUtility.isTestChannel(ContextGlobal.getInstance())) {
            String buildCode = ManifestValueUtility.getManifestValue(ContextGlobal.getInstance(), "APP_BUILD_CODE");
            guanyuwomenTxtVersion.setText("v" + AsdUtility.getVersion() + " " + buildCode);
        } else {
            guanyuwomenTxtVersion.setText("v" + AsdUtility.getVersion());
        }
    }

    /**
     * Reached through the permission proxy when request code 9 is granted.
     */
    @PermissionGrant(9)
    public void requestSdcardSuccess() {
        // The file name is fixed, so once a download lands here, later shares use the stored file
        // and skip the download, even if the online URL has changed.
        final String imagePath = FileOperateUtil.getAppImageFolder() + File.separator + "qrcode.jpg";
        File file = new File(imagePath);
        if (!file.exists()) {
            String qrcodeImgUrl = OnlineConfigUtility.getInstance().mGetData("record_income_qrcode_url");
            Uri destinationUri = Uri.parse(imagePath);
            // High-priority download straight to the cached path. On completion the same path is
            // shared; on failure only a log line is written, and the user sees nothing.
            DownloadRequest downloadRequest = new DownloadRequest(Uri.parse(qrcodeImgUrl))
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                    .setDownloadListener(new DownloadStatusListener() {
                        @Override
                        public void onDownloadComplete(int id) {
                            shareMsg(TAG, "分享二维码", "", imagePath);
                        }

                        @Override
                        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                            Logger.e(TAG, "onDownloadFailed error:" + errorMessage);
                        }

                        @Override
                        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                            Logger.d(TAG, "progress:" + progress);
                        }
                    });
            // A new manager, built with the value 3, is created on each call just to queue this
            // single request.
            ThinDownloadManager mDownloadManager = new ThinDownloadManager(3);
            mDownloadManager.add(downloadRequest);
        } else {
            shareMsg(TAG, "分享二维码", "", imagePath);
        }
    }

    public void shareMsg(String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (TextUtils.isEmpty(imgPath)) {
            intent.setType("text/plain"); // 纯文本
        } else {
            intent.setType("image/png");
            Uri u = Uri.fromFile(new File(imgPath));
            intent.putExtra(Intent.EXTRA_STREAM, u);
        }
        // Subject and text are set in both cases; requestSdcardSuccess passes an empty text.
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser wraps the intent, and activityTitle becomes the chooser's title.
        startActivity(Intent.createChooser(intent, activityTitle));
    }

}
