/*
 * Builds a MainPageFragmentsController for the given activity after running view injection, and
 * exposes it through a public field, alongside a public static integer, testMonSalary.
 */
package com.altarix.mobile.recordincomej.modules.mainpage;

import com.altarix.mobile.commonlib.support.utils.ViewUtility;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;

public class MainPageController_userwholecard {

    public MainPageFragmentsController fragmentsController;

    private final BaseActivity mAty;

    public MainPageController_userwholecard(BaseActivity aty) {
        mAty = aty;
        ViewUtility.inject(this);
        init();
    }

    public void init() {
        fragmentsController = new MainPageFragmentsController(mAty);
    }

    public static int testMonSalary = 5000;
}
