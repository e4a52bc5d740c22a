/*
 * Text view that counts a number from a start value to an end value, writing each intermediate
 * value as formatted text. The display is driven from inside the interpolator rather than from
 * animated values. A generation counter lets only the newest setNumber call write text or clear
 * isAnimating. The shorter setNumber overloads take their start from the text already shown, and
 * the measured width is widened by ten percent.
 */
package com.altarix.mobile.recordincomej.common.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.altarix.mobile.commonlib.support.utils.DataUtility;
import com.altarix.mobile.recordincomej.common.ResManager;

public class TextViewScrollNumber extends TextView {
    
    //==============================================================
    //********************* Variables - Public *********************
    //==============================================================
    public boolean isAnimating = false;
    
    //==============================================================
    //********************* Variables - Private ********************
    //==============================================================
    private int mNL = 1;
    /**
     * Incremented by every animated setNumber call. Each animation captures its own value and acts
     * only while that value still matches.
     */
    private int mAnimGen = 0;
    
    //==============================================================
    //*********************** Constructor **************************
    //==============================================================
    
    public TextViewScrollNumber(Context context) {
        super(context);
        init();
    }

    public TextViewScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewScrollNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //==============================================================
    //*********************** Public Methods ***********************
    //==============================================================
    
    public void setNumberLen(int aNl) {
        mNL = aNl;
    }
    
    public void setNumber(final float aStartNumber, final float aEndNumber, final int aDuration, long delay) {
        final float dvalue = aEndNumber - aStartNumber; 
        float svalue = aStartNumber;
        final int gen = ++mAnimGen;
        
        ValueAnimator heightAnimator;
        // The animated values are never read. This animator only supplies the timing whose
        // fractions pass through the interpolator below.
        heightAnimator = ValueAnimator.ofFloat(svalue, svalue + dvalue);
        heightAnimator.setInterpolator(new DecelerateInterpolator(3) {
            @Override
            public float getInterpolation(float input) {
                // DecelerateInterpolator(3) maps input t to 1 - (1 - t)^6. Counting from 0 to 100,
                // at t = 0.5 the text shows 100 * 0.984375 = 98.4375 before formatting.
                float tmpInput = super.getInterpolation(input);
                float value = Float.valueOf(aStartNumber + (float)(dvalue * tmpInput)); 
                
                // Negative zero compares equal to 0, so this step replaces it with positive zero
                // before formatting.
                if ((float)value == 0) {
                    value = 0f;
                }
                
                // Older generations are silenced so that overlapping calls don't fight over the
                // text.
                if (isAnimating && gen == mAnimGen) {
                    setText(DataUtility.formatNumber(value));
                }
                
                return tmpInput;
            }
        });

        heightAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An older animation that ends late must not clear the flag of a newer one that is
                // still running.
                if (gen == mAnimGen) {
                    isAnimating = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // With no custom animators, the array holds only heightAnimator, and the set applies the
        // duration and the delay to it.
        Animator[] customAnimators = {};
        Animator[] animators = new Animator[customAnimators.length + 1];
        animators[0] = heightAnimator;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(aDuration);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        isAnimating = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
        int measuredWidth = this.getMeasuredWidth();
        // Width becomes 10% wider, truncated: 150 px becomes 165.
        float tmpFloat = (float) ((float) measuredWidth * 0.1f);
        measuredWidth += (int) tmpFloat;
        this.setMeasuredDimension(measuredWidth, this.getMeasuredHeight());
    }

    /**
     * Counts from the value currently shown to aEndNumber over 500 ms with no delay.
     */
    public void setNumber(float aEndNumber) {
        try {
            // The current text must parse as a plain float. Formatted text, such as text with
            // separators, throws, and the end number is then shown without animation.
            setNumber(Float.parseFloat(this.getText().toString()), aEndNumber, 500, 0);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            setText(DataUtility.formatNumber(aEndNumber));
        }
    }

    /**
     * Works like the one-argument form but uses the caller's duration. The same parse failure
     * shows aEndNumber at once.
     */
    public void setNumber(float aEndNumber, int aDuration) {
        try {
            setNumber(Float.parseFloat(this.getText().toString()), aEndNumber, aDuration, 0);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            setText(DataUtility.formatNumber(aEndNumber));
        }
    }

    // all the init methods. 
    public void init() {
        // Uses the same italic number typeface as TextViewNumberFontItalic.
        if (!this.isInEditMode()) {
            setTypeface(ResManager.getTypefaceNunmberFontItalic(getContext()));
        } else {
            try {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ariali.ttf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
