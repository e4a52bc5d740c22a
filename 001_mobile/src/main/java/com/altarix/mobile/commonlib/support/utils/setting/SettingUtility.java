/*
 * Non-instantiable holder whose private helper returns the shared Context from
 * ContextGlobal.getInstance().
 */
package com.altarix.mobile.commonlib.support.utils.setting;

import android.content.Context;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;

public class SettingUtility {

    private SettingUtility() {

    }

    private static Context getContext() {
        return ContextGlobal.getInstance();
    }
}
