/*
 * Shows a photo button that either invites adding a picture or shows a round thumbnail of the one
 * attached. With no path, a click posts ViewCameraButtonClickEvent so other code can start the
 * capture; with a path, it opens PhotoCheckActivity on that file. The path arrives through
 * setPath, called directly or from a ViewCameraButtonResultEvent, and the button receives that
 * event only while attached to a window. setPath also sets hasData for the base class.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.addrecord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.events.OnAClickListener;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonClickEvent;
import com.altarix.mobile.recordincomej.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincomej.modules.addrecord.PhotoCheckActivity;
import com.altarix.mobile.recordincomej.modules.theme.utils.SkinResourcesUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewCameraButton extends BaseViewButton {
    /**
     * Null until setPath runs; the click handler and the display treat null and empty the same, as
     * no photo.
     */
    private String mPhotoPath;
    private FrescoImageView imageViewFres;

    public ViewCameraButton(Context context) {
        super(context);
        init();
    }

    public ViewCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewCameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPath(String aPath) {
        mPhotoPath = aPath;
        //找到相关显示的组件
        TextView tx = (TextView) findViewById(R.id.anp_wot_btn_paizhao_icon);
        TextView tx1 = (TextView) findViewById(R.id.anp_wot_btn_paizhao_text);
        imageViewFres = (FrescoImageView) findViewById(R.id.anp_wot_btn_paizhao_img);
        // A corner radius is set first, then circle rounding is turned on for the thumbnail.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(AsdUtility.dip2px(5));
        roundingParams.setRoundAsCircle(true);
        imageViewFres.getHierarchy().setRoundingParams(roundingParams);

        //设置路径，并显示相关内容
        if (TextUtils.isEmpty(mPhotoPath)) {
            tx.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color));
            tx.setVisibility(VISIBLE);

            imageViewFres.setVisibility(GONE);

            tx1.setTextColor(getContext().getResources().getColor(R.color.normal_grey_color555));
            tx1.setText("添加图片");
            this.hasData = false;
        } else {
            tx.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tx.setVisibility(GONE);
            tx1.setTextColor(SkinResourcesUtils.getColor(R.color.color_1));
            tx1.setText("查看图片");

            //显示图片
            imageViewFres.setVisibility(VISIBLE);
            // Decodes at the view's layout width and height, so the thumbnail size follows the
            // layout params, not the file.
            imageViewFres.setLocalFile(mPhotoPath, imageViewFres.getLayoutParams().width, imageViewFres.getLayoutParams().height);
            this.hasData = true;
        }
    }

    public void init() {
        // Registered on attach and unregistered on detach.

        inflate(getContext(), R.layout.addrecordpage_button_camera, this);
        this.setOnClickListener(new OnAClickListener("", "anp_button_camera") {
            @Override
            public void onClickQ(View view) {
                // Reads mPhotoPath at click time, so a path set after init changes what the next
                // click does.
                if (TextUtils.isEmpty(mPhotoPath)) {
                    EventCenter.post(new ViewCameraButtonClickEvent());
                } else {
                    Intent i = new Intent(getContext(), PhotoCheckActivity.class);
                    i.putExtra("path", mPhotoPath);
                    getContext().startActivity(i);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ViewCameraEvent(ViewCameraButtonResultEvent pEvt) {
        this.setPath(pEvt.path);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops events from reaching a view that is leaving the window.
        EventCenter.unRegister(this);
        super.onDetachedFromWindow();
    }
}
