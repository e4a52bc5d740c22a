/*
 * Creates Typeface objects from font files in the app's assets on first use and keeps each one in
 * a static field, so each font loads once per process and later calls get the same instance. The
 * two icon-font getters share typefaceIcon: one reads assets through AsdUtility.getCtx, the other
 * through a passed Context, and whichever runs first creates it. init preloads through the getters
 * that take no argument.
 */
package com.altarix.mobile.recordincomej.common;

import android.content.Context;
import android.graphics.Typeface;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;

public class ResManager {

    private static Typeface typeCustom;
    private static Typeface typefaceIcon;
    private static Typeface typeCustomNumber;
    private static Typeface typeNumberItalicCustom;

    /**
     * The icon getter that takes no argument reads assets from AsdUtility.getCtx, so that context
     * must be available before this runs.
     */
    public static void init(){
        getTypefaceIconFont();
        getTypefaceTextFont();
    }

    public static Typeface getTypefaceIconFont(){
        //TODO:consider release it when:1.memory lack? 2.process death
        if(typefaceIcon==null){
            typefaceIcon = Typeface.createFromAsset(AsdUtility.getCtx().getAssets(),"fonts/iconfont.ttf");
        }
        return typefaceIcon;
    }

    public static Typeface getTypefaceIconFont(Context aCtx){
        //TODO:consider release it when:1.memory lack? 2.process death
        if(typefaceIcon==null){
            typefaceIcon = Typeface.createFromAsset(aCtx.getAssets(),"fonts/iconfont.ttf");
        }
        return typefaceIcon;
    }

    public static Typeface getTypefaceTextFont(){
        //TODO:consider release it when:1.memory lack? 2.process death
        if(typeCustom==null){
        }
        return typeCustom;
    }

    /** 数字的斜体字体
     */
    public static Typeface getTypefaceNunmberFontItalic(Context context){
        if(typeNumberItalicCustom==null){
            typeNumberItalicCustom =  Typeface.createFromAsset(context.getAssets(),"fonts/ariali.ttf");
        }
        return  typeNumberItalicCustom;
    }

    public static Typeface getTypefaceNumberBigTextFont(Context context){
        if(typeCustomNumber==null){
            typeCustomNumber = Typeface.createFromAsset(context.getAssets(),"fonts/number.ttf");
        }
        return typeCustomNumber;
    }
}
