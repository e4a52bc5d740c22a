/*
 * Runs xUtils view injection for an object against an explicit view, a given activity's content
 * view, or the content view of ContextGlobal's current activity, found through AsdUtility.
 */
package com.altarix.mobile.commonlib.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;

import org.xutils.x;

public class ViewUtility {

	public static Context getCtx() {
	    // Fetches the ContextGlobal instance on the first call and reuses it afterwards.
	    if (ctx == null) {
            ctx = ContextGlobal.getInstance();
        }
	    return ctx;
	}

	private static ContextGlobal ctx;

	public static void inject(Object aObject) {
		x.view().inject(
				aObject,
				AsdUtility.getContentView(ContextGlobal.getInstance()
						.getActivity()));
	}

    public static void inject(Object aObject, View aView) {
        x.view().inject(aObject,aView);
    }


	public static void inject(Object aObject, Activity aActivity) {
		x.view().inject(aObject, AsdUtility.getContentView(aActivity));
	}
}
