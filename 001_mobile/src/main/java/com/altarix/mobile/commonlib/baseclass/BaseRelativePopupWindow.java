/*
 * Wraps RelativePopupWindow so that a popup sizes itself from its content and raises
 * GlobalTrigger.blockGuideTip while shown. Each show variant sets the flag before delegating, and
 * dismiss clears it. setContentView measures the content to pick the width and height, capping
 * tall content.
 */
package com.altarix.mobile.commonlib.baseclass;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;

/**
 * 综合RelativePopupWindow来做的封装，根据使用需求进行添加更多更加安全的各种功能方法
 */
public class BaseRelativePopupWindow extends RelativePopupWindow {

    /**
     * 设置popview的宽高
     * @param contentView
     * @param width
     * @param height
     */
    public void setContentView(View contentView, int width, int height) {
        // Width and height set here replace the sizes that setContentView(View) derives from
        // measuring.
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
    }

    /**
     * 1. setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
     * 2. LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
     * 3. 测量contentView来确定弹窗宽高，高度超过300dp时固定为320dp。
     *
     * @param contentView
     */
    @Override
    public void setContentView(View contentView) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setContentView(contentView);
        if (contentView != null) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            try {
                // Both arguments are read as MeasureSpecs; a plain pixel count has zero mode bits,
                // so each dimension is measured as UNSPECIFIED and the content reports its natural
                // size.
                contentView.measure(0, AsdUtility.dip2px(300));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if measuring threw, using whatever measured size the view then holds.
                // If dip2px(300) is 600 and dip2px(320) is 640, a measured height of 700 becomes
                // 640, while 500 stays 500.
                setWidth(contentView.getMeasuredWidth());
                if (contentView.getMeasuredHeight() > AsdUtility.dip2px(300)) {
                    setHeight(AsdUtility.dip2px(320));
                } else {
                    setHeight(contentView.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y) {
        GlobalTrigger.blockGuideTip = true;
        super.showOnAnchor(anchor, vertPos, horizPos, x, y);
    }

    @Override
    public void show(@NonNull View anchor, int x, int y) {
        GlobalTrigger.blockGuideTip = true;
        super.show(anchor, x, y);
    }

    @Override
    public void show_AnpPopView(@NonNull View anchor, int popview_wid, int popview_height) {
        GlobalTrigger.blockGuideTip = true;
        super.show_AnpPopView(anchor, popview_wid, popview_height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        GlobalTrigger.blockGuideTip = true;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        GlobalTrigger.blockGuideTip = true;
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // The flag is one shared boolean, so this clears it even if another popup or
        // BaseToastDialog that set it is still showing.
        GlobalTrigger.blockGuideTip = false;
        super.dismiss();
    }
}
