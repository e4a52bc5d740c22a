/*
 * Holds app-wide Typeface caches in static fields, plus two parallel arrays of image names. The
 * icon and number font getters create their Typeface from an asset on first call and return the
 * cached instance afterwards. init warms the icon font and calls the text font getter.
 */
package com.altarix.mobile.recordincome.common;

import android.content.Context;
import android.graphics.Typeface;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

public class ResManager {
    private static Typeface typeCustom;
    private static Typeface typeCustomNumber;

    private static Typeface typefaceIcon;

    /**
     * Entries line up by index with bgUrls; each is the matching background name plus "_1".
     */
    public static String[] thumbUrls = new String[]{
            "blue1_1",
            "blue2_1",
            "blue3_1",
            "blue4_1",
            "blue5_1"
    };

    public static String[] bgUrls = new String[]{
            "blue1",
            "blue2",
            "blue3",
            "blue4",
            "blue5"
    };

    public static void init() {
        getTypefaceIconFont();
        getTypefaceTextFont();
    }

    public static Typeface getTypefaceIconFont() {
        if (typefaceIcon == null) {

            typefaceIcon = Typeface.createFromAsset(AsdUtility.getCtx().getAssets(), "fonts/iconfont.ttf");
        }
        return typefaceIcon;
    }

    /**
     * Shares typefaceIcon with the no-argument overload, so whichever runs first decides which
     * context's assets load it; later calls ignore ctx.
     */
    public static Typeface getTypefaceIconFont(Context ctx) {
        if (typefaceIcon == null) {
            typefaceIcon = Typeface.createFromAsset(ctx.getAssets(), "fonts/iconfont.ttf");
        }
        return typefaceIcon;
    }

    public static Typeface getTypefaceTextFont() {
        if (typeCustom == null) {
        }

        return typeCustom;
    }

    public static Typeface getTypefaceTextFont(Context ctx) {
        if (typeCustom == null) {
        }
        return typeCustom;
    }


    /**
     * Same lazy caching for the number font, available only through this context-taking getter.
     */
    public static Typeface getTypefaceNumberBigTextFont(Context ctx) {
        if (typeCustomNumber == null) {
            typeCustomNumber = Typeface.createFromAsset(ctx.getAssets(), "fonts/number.ttf");
        }
        return typeCustomNumber;
    }

}
