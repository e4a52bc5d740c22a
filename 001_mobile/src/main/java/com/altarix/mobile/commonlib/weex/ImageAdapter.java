/*
 * Lets Weex image elements load their url into the given ImageView through xUtils. A null view or
 * an empty url is ignored, and the view is left unchanged.
 */
package com.altarix.mobile.commonlib.weex;

import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

import org.xutils.x;

/**
 * Weex页面中image元素的图片加载，使用xUtils加载到ImageView
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

    public ImageAdapter() {
    }

    @Override
    public void setImage(String url, ImageView view) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        x.image().bind(view, url);
    }
}
