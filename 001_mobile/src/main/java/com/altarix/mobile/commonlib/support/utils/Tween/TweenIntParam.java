/*
 * Pairs a property name with int start and end values, stored unchanged in public mutable fields.
 */
package com.altarix.mobile.commonlib.support.utils.Tween;

/**
 * int属性的补间参数
 */
public class TweenIntParam extends BaseTweenParam {
    public int startValue;
    public int endValue;

    public TweenIntParam(String property, int startValue, int endValue) {
        this.property = property;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
