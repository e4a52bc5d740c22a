/*
 * Runs SingleTask jobs one at a time and MultiTask jobs in parallel on AsyncTask executors, or
 * directly on the caller's thread when async_operate is false. For single tasks, a static flag
 * marks that one is running and a static list holds the waiters with their priorities. Every async
 * single task gets an end listener. When that task finishes, the listener starts the
 * highest-priority waiter, or clears the flag if none remain.
 */
package com.altarix.mobile.commonlib.support.utils.threadmanager;

import android.os.AsyncTask;

import com.altarix.mobile.commonlib.support.log.Logger;

import java.util.ArrayList;

public class ThreadUtility {
    /**
     * Set when an async single task starts; cleared only when an end listener finds the queue
     * empty.
     */
    public static boolean is_sinlge_task_running =false;
    /**
     * 串行(只允许在同一时刻有一个任务执行)
     */
    public static void startSingleTask(final SingleTask async) {
        startSingleTask(async, true);
    }

    /**
     * 串行(只允许在同一时刻有一个任务执行)
     */
    public static void startSingleTask(final SingleTask async, boolean async_operate) {
        startSingleTask(async, async_operate, TASK_PRIORITY.DEFAULT_PRIORITY);
    }

    /**
     * 执行SingleTask任务(方法详解)<br/>
     * @param async_operate
     *            是否需要异步执行,如果为true 则在子线程执行Task,如果为false则直接
     *            在当前线程执行runOperate(),执行完毕后执行onOperatedEnd()
     * @param aPriority
     *            SingleTask任务优先级,如果并发,则优先级高的最先执行,SingleTask在运行
     *            期间新添加的任务,如果表现为多个等待任务,只有优先级最高的一个会在执行
     *            新的A任务
     */
    public static void startSingleTask(final SingleTask async,
                                             boolean async_operate, TASK_PRIORITY aPriority) {
        if (tasks==null)
            tasks=new ArrayList<TaskSingleUnit>();
        if (async_operate) {
            async.setOnOperatetionEndListener(new SingleTask.onOperatetionEnd() {
                @Override
                public void onEnd(SingleTask aThread) {
                    aThread.setOnOperatetionEndListener(null);//清空自身持有的事件监听引用
                    if (tasks.size()==0) {
                        is_sinlge_task_running =false;
                    }else{
                        int max_index=getMaxIndex();
                        // The same index is used to start and then remove the waiter. Its own
                        // listener, attached when it was queued, will start the next one.
                        tasks.get(max_index).thread.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);//执行正在等待的任务
                        tasks.remove(max_index);
                    }
                }
            });
            // A task that arrives while none is running starts at once; any other task waits in
            // the list for an end listener to start it.
            if (!is_sinlge_task_running) {
                is_sinlge_task_running = true;
                async.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }else
                tasks.add(new TaskSingleUnit(async,aPriority));
        } else {
            // The synchronous path never touches the flag or the queue, so it can run while an
            // async single task is running.
            try {
                async.runOperate();
            } catch (Exception e) {
                Logger.e(e);
                async.onOperatedEnd(e);
                return ;
            }
            async.onOperatedEnd(null);
        }
    }

    /**
     * Scans from the newest entry downward and accepts a priority only if it is strictly higher
     * than the best so far, so ties go to the most recently queued entry. For example, [DEFAULT,
     * HIGH, HIGH] returns 2. If every entry is LOW, null or has a null priority, the result stays
     * 0, the oldest entry.
     */
    private static int getMaxIndex() {
        int priority_index=0;
        if (tasks==null||tasks.size()==0)
            return 0 ;
        int size=tasks.size();
        TASK_PRIORITY p= TASK_PRIORITY.LOW_PRIORITY;
        for (int i = size-1; i >= 0; i--) {
            if (tasks.get(i)!=null&&tasks.get(i).priority!=null
                    &&tasks.get(i).priority.compareTo(p)>0) {//逆循环查找优先级最高的任务
                priority_index = i;
                p=tasks.get(i).priority;
            }
        }
        return priority_index;
    }

    public static void startMultiTask(MultiTask multiTask) {
        startMultiTask(multiTask, true);
    }

    /**
     * 执行多线程任务
     *
     * @param async_operate 是否需要异步执行,如果为true 则在子线程执行Task,如果为false则直接
     *                      在当前线程执行doInThread(),执行完毕后执行onThreadEndCall()
     */
    public static void startMultiTask(final MultiTask multiTask, boolean async_operate) {
        if (async_operate) {

            try {
                // THREAD_POOL_EXECUTOR lets several MultiTasks run at once; executeOnExecutor
                // throws for an already-started task, and that exception is only printed here.
                multiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                multiTask.doInThread();
            } catch (Exception e) {
                Logger.e(e);
                multiTask.onThreadEndCall(e);
                return ;
            }
            multiTask.onThreadEndCall(null);
        }
    }

    public static ArrayList<TaskSingleUnit> tasks;
}
