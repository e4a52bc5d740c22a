/*
 * Pairs a waiting SingleTask with its priority so ThreadUtility can pick the highest-priority
 * waiter.
 */
package com.altarix.mobile.commonlib.support.utils.threadmanager;

/**
 * 封装了优先级的SingleTask后的容器
 */
public class TaskSingleUnit {

    SingleTask thread;
    TASK_PRIORITY priority=TASK_PRIORITY.DEFAULT_PRIORITY;

    public TaskSingleUnit(SingleTask thread, TASK_PRIORITY p){
        this.thread=thread;
        this.priority=p;
    }

}
