/*
 * Builds the main page controller on the main thread and records when the pages became ready. It
 * then removes the start screen and, when OpenAnpDirectlyUtility says so, opens AddRecordActivity
 * before ending the step.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import android.content.Intent;

import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.AddRecordActivity;
import com.altarix.mobile.recordincomej.modules.addrecord.OpenAnpDirectlyUtility;
import com.altarix.mobile.recordincomej.modules.mainpage.MainPageController_userwholecard;

/**
 * Builds the main page with its four tabs, then takes the start screen away. With quick start on,
 * the add-record sheet opens at once.
 */
public class PagesInitStep extends BaseStep {

    /**
     * When the pages were ready; OpenAnpDirectlyUtility counts add-record opens right after it.
     */
    public static long pageInitedTime;

    private final MainActivity mAty;

    private MainPageController_userwholecard mainPageController;

    public PagesInitStep(MainActivity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        mainPageController = new MainPageController_userwholecard(mAty);
        // The field is static, so it keeps the time of the latest page init across instances, and
        // it stays 0 until one has run.
        pageInitedTime = System.currentTimeMillis();
        // This does nothing when WelcomeStep has already taken the cover away.
        LoadingStep.removeLoadingCover();
        if (OpenAnpDirectlyUtility.isOpenDirectly(mAty)) {
            mAty.startActivity(new Intent(mAty, AddRecordActivity.class));
        }
        postEndEvent();
    }
}
