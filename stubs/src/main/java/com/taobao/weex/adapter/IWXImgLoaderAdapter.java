// Stand-in for Weex's IWXImgLoaderAdapter (not served by Maven Central): the app's image adapter implements it.
package com.taobao.weex.adapter;

import android.widget.ImageView;

/**
 * Loads the image at a URL into an ImageView for a page's image elements. The stand-in runtime
 * renders no page elements, so it never calls this.
 */
public interface IWXImgLoaderAdapter {

    /**
     * Weex's own setImage also takes image quality and strategy arguments.
     */
    void setImage(String url, ImageView view);
}
