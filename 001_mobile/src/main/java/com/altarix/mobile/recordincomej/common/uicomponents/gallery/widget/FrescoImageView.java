/*
 * Extends SimpleDraweeView with helpers that turn the app's image sources into a Uri and load it.
 * Sized sources go through setImageUri, which builds a Fresco request with optional resize options
 * and reuses the view's current controller. setAvatar instead loads through plain setImageURI and
 * switches the hierarchy to circular rounding.
 */
package com.altarix.mobile.recordincomej.common.uicomponents.gallery.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco image view with shortcuts for the app's image sources: a (round) avatar, a local file,
 * a resource and an asset, decoded at the given size.
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows a round avatar from a web address or a local path. An empty one shows the view's
     * placeholder, i.e. the default avatar.
     */
    public void setAvatar(String url) {
        // Rounding is set on the hierarchy each call and stays there, so a view reused for another
        // image keeps its circle clipping.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
        } else if (url.startsWith("/")) {
            setImageURI(Uri.fromFile(new File(url)));
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    /**
     * 显示本地图片文件
     */
    public void setLocalFile(String path, int width, int height) {
        // An empty path clears the image, leaving the hierarchy's placeholder.
        if (TextUtils.isEmpty(path)) {
            setImageURI((Uri) null);
        } else {
            setImageUri(Uri.fromFile(new File(path)), width, height);
        }
    }

    /**
     * 显示资源图片
     */
    public void setLocalRes(int resId, int width, int height) {
        setImageUri(UriUtil.getUriForResourceId(resId), width, height);
    }

    /**
     * 显示assets中的图片，assetPath如 "themeConfigs/theme1.jpg"
     */
    public void setLocalAsset(String assetPath, int width, int height) {
        setImageUri(Uri.parse("asset:///" + assetPath), width, height);
    }

    /**
     * Sizes that are not positive (e.g. MATCH_PARENT or WRAP_CONTENT taken from the layout
     * params) decode the image at full size.
     */
    private void setImageUri(Uri uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            // Resize options let Fresco decode a bitmap close to width by height instead of the
            // full image.
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(getController())
                .build();
        setController(controller);
    }
}
