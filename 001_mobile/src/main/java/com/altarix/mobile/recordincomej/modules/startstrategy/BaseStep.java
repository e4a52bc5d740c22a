/*
 * Base for the start sequence steps: a subclass does its work in doTask and ends it through
 * postEndEvent.
 */
package com.altarix.mobile.recordincomej.modules.startstrategy;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.recordincomej.common.events.StrategyStepEndEvent;

/**
 * One unit of the start sequence: it does its work in doTask() and signals the end with
 * postEndEvent(), which lets StartStrategyUtility run the next step.
 */
public abstract class BaseStep {

    public abstract void doTask();

    /**
     * Call this exactly once per step, because each posted event starts one more step.
     */
    protected void postEndEvent() {
        EventCenter.post(new StrategyStepEndEvent());
    }
}
