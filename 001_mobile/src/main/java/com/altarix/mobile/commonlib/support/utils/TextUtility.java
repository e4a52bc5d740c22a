/*
 * Text helpers: cutting a string to a pixel width with an ellipsis, treating "null" strings as
 * empty, and sizing an EditText hint.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class TextUtility {
    public static String getResizedText(String text, float aFontSize,
            float aprintWidth) {
        Paint p = new Paint();
        p.setTextSize(aFontSize);
        // The width of ".." is held in reserve so the ellipsis still fits after the cut.
        float _width = p.measureText("..");
        if (text != null) {
            char[] texts = text.toCharArray();
            float _printWidth = 0.0F;
            for (int i = 0; i < texts.length; i++) {
                float _w = p.measureText(texts, i, 1);

                // Cuts at the first character that no longer fits beside the reserve; with width
                // 100, reserve 10 and characters 20 wide, four fit (80) and the result is those
                // four plus "...".
                if (aprintWidth - _printWidth - _width < _w) {
                    text = text.subSequence(0, i) + "...";
                    break;
                }
                _printWidth += _w;

            }
        } else {
            text = "";
        }
        return text;
    }


    /**
     * Also false for the literal strings "null" and "NULL".
     */
    public static boolean isNotEmpty(String aString){
        return !(TextUtils.isEmpty(aString)||"null".equals(aString)||"NULL".equals(aString));
    }

    public static void setHintTextSize(EditText editText,String hint,int size){

        SpannableString ss = new SpannableString(hint);
        // The true flag reads size as dp, not pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size,true);
        ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));

    }
}
