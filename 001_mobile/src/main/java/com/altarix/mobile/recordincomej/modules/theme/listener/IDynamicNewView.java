package com.altarix.mobile.recordincomej.modules.theme.listener;

import android.view.View;
import android.widget.TextView;

import com.altarix.mobile.recordincomej.modules.theme.attr.base.DynamicAttr;

import java.util.List;

/**
 * TextView 动态变更接口
 * 
 */
public interface IDynamicNewView {
    /**
     * 将此规则加入到操作队列当中
     * @param view
     * @param attrName
     * @param resId
     */
    void dynamicAddView(View view, String attrName, int resId);

    /**
     * 将此规则加入到操作队列当中
     * @param view
     * @param mDList
     */
    void dynamicAddView(View view, List<DynamicAttr> mDList);

    /**
     * 如果使用了自定义的字体，需要setTypeface 那么，一般都是使用的自定义字体样式之后，切换了皮肤不需要切字体，就调用此方法
     * @param textView
     */
    void dynamicAddFontView(TextView textView);


}
