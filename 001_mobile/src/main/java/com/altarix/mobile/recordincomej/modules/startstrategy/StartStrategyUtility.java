/*
 * Keeps a queue of start steps and runs them one at a time. startStrategy subscribes to
 * StrategyStepEndEvent and starts the head, and each such event, delivered on the main thread,
 * polls and posts the next. Every step must post exactly one end event, since any such event,
 * whoever posts it, advances the queue.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import android.os.Handler;
import android.os.Looper;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.recordincomej.common.events.StrategyStepEndEvent;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the start steps one after another, in the order they were added: each
 * StrategyStepEndEvent starts the next step; once the queue is empty it stops listening. Steps
 * start from the main looper, so the first one runs once the activity has finished onCreate.
 */
public class StartStrategyUtility {

    private static StartStrategyUtility instance;

    private final LinkedList<BaseStep> steps = new LinkedList<>();

    /**
     * Steps run through this main-looper handler, so a step starts in a later loop pass rather
     * than inside the delivery of the previous step's event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static StartStrategyUtility getInstance() {
        if (instance == null) {
            instance = new StartStrategyUtility();
        }
        return instance;
    }

    public void addStep(BaseStep step) {
        steps.add(step);
    }

    public void startStrategy() {
        EventCenter.register(this);
        nextStep();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLastStepEndEvent(StrategyStepEndEvent event) {
        nextStep();
    }

    private void nextStep() {
        final BaseStep step = steps.poll();
        // An empty queue ends the sequence, and unregistering stops later end events from polling
        // again.
        if (step == null) {
            EventCenter.unRegister(this);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.loggerAppTimeCost(step.getClass().getSimpleName());
                step.doTask();
            }
        });
    }
}
