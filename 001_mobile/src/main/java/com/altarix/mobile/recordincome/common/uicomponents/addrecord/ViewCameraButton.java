/*
 * Shows a photo slot that is either an "add picture" placeholder or a circular thumbnail of a
 * local image file, chosen by whether a path is set. setPath switches the visible child views and
 * sets the inherited hasData flag, which ViewMoreButton reads to decide which button to show
 * inline. A click with no path asks for READ_EXTERNAL_STORAGE on the current running activity; a
 * click with a path opens PhotoCheckActivity for that path. While attached to a window the view
 * listens on the event bus, and each ViewCameraButtonResultEvent goes through setPath.
 */
package com.altarix.mobile.recordincome.common.uicomponents.addrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincome.R;
import com.altarix.mobile.recordincome.common.events.OnAClickListener;
import com.altarix.mobile.recordincome.common.events.ViewCameraButtonResultEvent;
import com.altarix.mobile.recordincome.common.uicomponents.gallery.widget.FrescoImageView;
import com.altarix.mobile.recordincome.modules.addrecord.PhotoCheckActivity;
import com.zhy.m.permission.MPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewCameraButton extends BaseViewButton {

    private FrescoImageView imageViewFres;
    /**
     * Null or empty means no photo; this value decides both what setPath shows and what a click
     * does.
     */
    private String mPhotoPath;

    public ViewCameraButton (Context context) {
        super (context);
        this.init ();
    }

    public ViewCameraButton (Context context,
                             AttributeSet attrs) {
        super (context, attrs);
        this.init ();
    }

    public ViewCameraButton (Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        this.init ();
    }

    /**
     * Looks its child views up on every call, so it only works after init has inflated the layout
     * into this view, which every constructor does first.
     */
    public void setPath (String aPath) {
        this.mPhotoPath = aPath;
        TextView textViewIcon = (TextView) this.findViewById (R.id.anp_wot_btn_paizhao_icon);
        TextView textView = (TextView) this.findViewById (R.id.anp_wot_btn_paizhao_text);
        this.imageViewFres = (FrescoImageView) this.findViewById (R.id.anp_wot_btn_paizhao_img);
        final RoundingParams roundingParams = RoundingParams.fromCornersRadius (AsdUtility.dip2px (5));
        // Round-as-circle is switched on, so the thumbnail is drawn as a circle rather than with
        // the 5dp corners.
        roundingParams.setRoundAsCircle (true);
        this.imageViewFres.getHierarchy ().setRoundingParams (roundingParams);
        // TextUtils.isEmpty treats null and "" alike, so both give the grey placeholder and
        // hasData false.
        if (TextUtils.isEmpty (this.mPhotoPath)) {
            textViewIcon.setTextColor (this.getContext ().getResources ().getColor (R.color.normal_grey_color));
            textViewIcon.setVisibility (View.VISIBLE);
            this.imageViewFres.setVisibility (View.GONE);
            textView.setTextColor (this.getContext ().getResources ().getColor (R.color.normal_grey_color555));
            textView.setText ("添加图片");
            this.hasData = false;
        }
        else {
            textViewIcon.setTextColor (this.getContext ().getResources ().getColor (R.color.button_select_color));
            textViewIcon.setVisibility (View.GONE);
            textView.setTextColor (this.getContext ().getResources ().getColor (R.color.button_select_color));
            textView.setText ("查看图片");
            this.imageViewFres.setVisibility (View.VISIBLE);
            // The image is requested at the view's layout-param width and height as its target
            // size.
            this.imageViewFres.setLocalFile (mPhotoPath,
                    this.imageViewFres.getLayoutParams ().width,
                    this.imageViewFres.getLayoutParams ().height);
            this.hasData = true;
        }
    }

    public void init () {
        // Registered on attach and unregistered on detach.
        this.inflate (this.getContext (), R.layout.addrecordpage_button_camera, this);
        this.setOnClickListener (new OnAClickListener () {
            @Override
            public void onClickQ (View v) {
                if (TextUtils.isEmpty (mPhotoPath)) {
                    // When shouldShowRequestPermissionRationale returns true the request is
                    // skipped and nothing happens on this click; both calls use request code 9.
                    if (!MPermissions.shouldShowRequestPermissionRationale (ContextGlobal.getInstance ().getCurrentRunningActivity (),
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            9)) {
                        MPermissions.requestPermissions (ContextGlobal.getInstance ().getCurrentRunningActivity (),
                                9,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
                else {
                    // With a photo set, the click opens the preview screen and passes the path
                    // under the "path" extra.
                    Intent intent = new Intent (getContext (), PhotoCheckActivity.class);
                    intent.putExtra ("path", mPhotoPath);
                    getContext ().startActivity (intent);
                }
            }
        });
    }

    /**
     * Delivered on the main thread because setPath changes views.
     */
    @Subscribe (threadMode = ThreadMode.MAIN) public void
    ViewCameraEvent (ViewCameraButtonResultEvent evt) {
        this.setPath (evt.path);
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow ();
        EventCenter.register (this);
    }

    @Override
    protected void onDetachedFromWindow () {
        // Unregisters before the superclass detach runs, so no event reaches a detached view.
        EventCenter.unRegister (this);
        super.onDetachedFromWindow ();
    }

}
