/*
 * Pairs a property name with float start and end values, taken in as given and stored in public
 * mutable fields.
 */
package com.altarix.mobile.commonlib.support.utils.Tween;

/**
 * float属性的补间参数
 */
public class TweenFloatParam extends BaseTweenParam {
    public float startValue;
    public float endValue;

    public TweenFloatParam(String property, float startValue, float endValue) {
        this.property = property;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
