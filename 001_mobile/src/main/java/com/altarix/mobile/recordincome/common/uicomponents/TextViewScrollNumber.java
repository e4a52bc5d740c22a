/*
 * Animates a TextView's text from one number to another. setNumber builds a ValueAnimator between
 * the two values, and its decelerating interpolator writes the formatted current value into the
 * text on each frame. The public isAnimating flag gates those writes: it is set when an animation
 * starts and cleared when the latest animator, held in mCurrentAnimator, ends. The shorter
 * setNumber overloads take the start value from the text currently shown. onMeasure makes the view
 * wider than its measured text.
 */
package com.altarix.mobile.recordincome.common.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;

public class TextViewScrollNumber extends TextView {
    /**
     * Gates the text writes made from the interpolator; setting it false from outside stops
     * further updates of the running animation.
     */
    public boolean isAnimating = false;
    private int     mNL        = 1;
    /**
     * Animator started by the most recent setNumber call, so the end of an earlier animator can be
     * told apart from the current one's.
     */
    private Animator mCurrentAnimator;

    public TextViewScrollNumber(Context context) {
        super(context);
    }

    public TextViewScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TextViewScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberLen(int aNl) {
        mNL = aNl;
    }

    /**
     * Duration and delay apply to the AnimatorSet that wraps the single value animator, in
     * milliseconds.
     */
    public void setNumber(final float aStartNumber, final float aEndNumber, int aDuration,
                          long delay) {
        final float dvalue = aEndNumber - aStartNumber;
        float       svalue = aStartNumber;
        ValueAnimator heightAnimator = ValueAnimator
                .ofFloat(svalue, svalue + dvalue);
        // The interpolator doubles as the frame callback: it decelerates the time fraction with
        // factor 3, maps that fraction between start and end and writes the result. For example,
        // start 10, end 20 and a decelerated fraction of 0.5 show 15.
        heightAnimator.setInterpolator(new DecelerateInterpolator(3) {
            @Override
            public float getInterpolation(float input) {
                float tmpInput = super.getInterpolation(input);
                float value=(Float.valueOf(aStartNumber + dvalue * tmpInput));
                // The == test is true for both signed zeros, so a negative zero becomes positive
                // zero before formatting.
                if (value==-0f){
                    value=0f;
                }
                if (isAnimating) {
                    setText(AsdUtility.getFormatNumber(value));
                }
                // Returning the decelerated fraction makes the animator follow the same curve as
                // the shown text.
                return tmpInput;
            }
        });


            heightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Only the latest animator clears the flag, so a superseded animator that
                    // finishes cannot stop the text updates of a newer one.
                    if (animator == mCurrentAnimator) {
                        isAnimating = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });


        Animator[] customAnimators = new Animator[]{};
        Animator[] animators       = new Animator[1 + customAnimators.length];
        animators[0] = heightAnimator;
        mCurrentAnimator = heightAnimator;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(aDuration);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        isAnimating = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int   measuredWidth               = getMeasuredWidth();
        // Adds a truncated 10% to the measured width and keeps the height: 205 px becomes 205 + 20
        // = 225 px.
        final float tenPercentOfMeasuredWidth   = measuredWidth * 0.1f;
        final int   newWidth                    = measuredWidth + (int) tenPercentOfMeasuredWidth;
        final int   measuredHeight               = getMeasuredHeight();
        setMeasuredDimension(newWidth, measuredHeight);
    }

    /**
     * Starts from the number shown, parsed from the text, and runs for 500 ms with no delay. If
     * the text does not parse as a float, the stack trace is printed and nothing animates.
     */
    public void setNumber(float aEndNumber) {
        try {
            setNumber(Float.parseFloat(getText().toString()),aEndNumber, 500, 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the one-argument form, with a duration chosen by the caller.
     */
    public void setNumber(float aEndNumber, int aDuration) {
        try {
            setNumber(Float.parseFloat(getText().toString()), aEndNumber, aDuration, 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
