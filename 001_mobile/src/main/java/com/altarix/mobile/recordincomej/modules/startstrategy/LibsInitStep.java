/*
 * Holds a place in the start order. Its doTask only posts the step-end event, so the sequence
 * passes straight on to the next step.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import com.altarix.mobile.recordincomej.MainActivity;

/**
 * Sets up the app's own libraries that must run on the main thread before the pages are built.
 */
public class LibsInitStep extends BaseStep {

    private final MainActivity mAty;

    public LibsInitStep(MainActivity activity) {
        mAty = activity;
    }

    @Override
    public void doTask() {
        postEndEvent();
    }
}
