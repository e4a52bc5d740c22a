/*
 * Caps the weighted length of an EditText-style field. ASCII characters weigh 1 and every other
 * char weighs 2. Each edit is trimmed to the longest prefix of the inserted text that still fits.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制名称长度，中文等非ASCII字符算2个长度
 */
public class NameLengthFilter implements InputFilter {

    private final int maxLen;

    public NameLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保留的原有内容长度
        int keepLen = getLength(dest, 0, dstart) + getLength(dest, dend, dest.length());
        int len = keepLen;
        for (int i = start; i < end; i++) {
            len += getCharLength(source.charAt(i));
            if (len > maxLen) {
                // With maxLen 4 and dest "ab", typing "中文" reaches 4 after "中" and 6 after "文", so
                // only "中" is kept. Returning null instead accepts the whole input unchanged.
                return source.subSequence(start, i);
            }
        }
        // 全部接受
        return null;
    }

    private static int getLength(CharSequence text, int start, int end) {
        int len = 0;
        for (int i = start; i < end; i++) {
            len += getCharLength(text.charAt(i));
        }
        return len;
    }

    private static int getCharLength(char c) {
        // The weight is per char, so a character outside the BMP, made of two surrogate chars,
        // weighs 4.
        return c < 128 ? 1 : 2;
    }
}
