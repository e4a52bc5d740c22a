/*
 * Base type of the tween parameters, holding the property name that subclasses pair with start and
 * end values.
 */
package com.altarix.mobile.commonlib.support.utils.Tween;

/**
 * 补间参数基类，property为动画的属性名
 */
public class BaseTweenParam {
    public String property;
}
