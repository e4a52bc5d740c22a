/*
 * On a first run, registers for WelcomeImageLoadedEvent and adds WelcomePage to the third
 * container; on later runs it ends at once. The first image event unregisters the step and removes
 * the start screen. The step's end comes from the static removeWelcomeFragment, which posts the
 * end event itself instead of calling postEndEvent.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import android.support.v4.app.Fragment;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.MainActivity;
import com.altarix.mobile.recordincomej.R;
import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;
import com.altarix.mobile.recordincomej.common.events.StrategyStepEndEvent;
import com.altarix.mobile.recordincomej.common.events.WelcomeImageLoadedEvent;
import com.altarix.mobile.recordincomej.modules.newerguide.WelcomePage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First run only: shows the welcome pages, where the user picks the main work type. The step
 * ends when WelcomePage removes itself after that choice; later runs end at once.
 */
public class WelcomeStep extends BaseStep {

    private static final String TAG_WELCOME = "welcome_page";

    private final MainActivity mAty;

    public WelcomeStep(MainActivity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        if (!AsdUtility.getIsFirstTime()) {
            postEndEvent();
            return;
        }
        // The step registers only on the first run, where the image event can arrive, and
        // onImageLoad unregisters on the first event.
        EventCenter.register(this);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, where commit would throw.
        mAty.getSupportFragmentManager().beginTransaction()
                .add(R.id.mainpage_third_container, new WelcomePage(), TAG_WELCOME)
                .commitAllowingStateLoss();
    }

    /**
     * The welcome images are laid out: the start screen under them can go.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoad(WelcomeImageLoadedEvent event) {
        EventCenter.unRegister(this);
        LoadingStep.removeLoadingCover();
    }

    /**
     * Called by WelcomePage once the main work type is chosen: removes the welcome pages and
     * ends the step.
     */
    public static void removeWelcomeFragment(BaseActivity activity) {
        Fragment welcome = activity.getSupportFragmentManager().findFragmentByTag(TAG_WELCOME);
        if (welcome != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(welcome).commitAllowingStateLoss();
        }
        // The event is posted even when no welcome fragment is found, so each call advances the
        // start sequence by exactly one step.
        EventCenter.post(new StrategyStepEndEvent());
    }
}
