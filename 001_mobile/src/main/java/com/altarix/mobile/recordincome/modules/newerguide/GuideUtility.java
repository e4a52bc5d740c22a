/*
 * Keeps a queue of first-use guide tips, each tied to a view and an IDGuideTip, and shows them one
 * at a time as popups after a period without touches. Each showGuideTip call skips tips already
 * flagged in the "GuideTip" cache, appends the rest to the shared static holders list, then calls
 * showAGuideTip. That method picks the best visible tip for curPageName and posts a RunnableCustom
 * on a fresh Handler. The runnable shows a GuideTipView and schedules the next pass. Touch events
 * reaching the instance made by getInstance restart the countdown through refreshTime. saveTipUsed
 * drops a tip from the queue and reschedules.
 */
package com.altarix.mobile.recordincome.modules.newerguide;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.altarix.mobile.commonlib.baseclass.ContextGlobal;
import com.altarix.mobile.commonlib.baseclass.GlobalTrigger;
import com.altarix.mobile.commonlib.baseclass.RunnableCustom;
import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;
import com.altarix.mobile.commonlib.support.log.Logger;
import com.altarix.mobile.commonlib.support.utils.cacheutil.CacheUtility;
import com.altarix.mobile.recordincome.common.uicomponents.GuideTipView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新手引导的工具类
 */
public class GuideUtility {
    private static GuideUtility guideUtility;
    private static GuideTipView guideTipView;
    // 两个定时器
    private static Handler handler;
    private static Handler handlerDelay;
    /**
     * runnable is the most recently scheduled tip; its tag holds the chosen DataHolder (or null),
     * which delayTime reads back.
     */
    private static RunnableCustom runnable;

    // 提示列表
    public static ArrayList<DataHolder> holders;
    // 时间间隔
    public static int tipTimeGap = 6 * 1000;
    public static int tipTimeGap_long = 12 * 1000;
    // 相对显示
    public final static String RELATIVE = "relative";
    // 坐标显示
    public final static String LOCATION = "location";

    // 当前页面的pageName
    private static String curPageName;

    private static boolean isTouching = false;

    /**
     * Each new instance subscribes to EventCenter; without an instance, touches never reach
     * onScreenTouch and the countdown is not restarted.
     */
    public GuideUtility() {
        EventCenter.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenTouch(OnScreenTouchEvent evt) {
        // DOWN, MOVE and other non-final actions restart the countdown, so a tip appears only once
        // the screen has been left alone for the gap.
        if(evt.mEvent.getAction() != MotionEvent.ACTION_UP && evt.mEvent.getAction()!=MotionEvent.ACTION_CANCEL)
           refreshTime();
    }

    /**
     * 设置当前页面的page name
     *
     * @param pageName 页面名称
     */
    public static void setCurPageName(String pageName) {
        curPageName = pageName;
    }

    public static String getCurPageName() {
        return curPageName;
    }

    /**
     * 刷新最新提示的时间,让他累计
     */
    public static void refreshTime() {
        // Re-posts the same runnable with tipTimeGap (6000 ms), not the holder's own gapTime, so a
        // tip with a 12000 ms gap waits only 6000 ms after a touch.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            if (runnable != null) {
                handler.postDelayed(runnable, tipTimeGap);
            }
        }
    }

    /**
     * 延迟目前的提示时间
     */
    public static void delayTime() {
        // While a postponement is pending, further calls are ignored, so repeated calls do not
        // stack delays.
        if (handlerDelay == null) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            int time = tipTimeGap;
            try {
                // If runnable or its tag is null, the cast or field read throws, the exception is
                // caught, and the delay stays at tipTimeGap.
                DataHolder dataHolder = (DataHolder) runnable.tag;
                time = dataHolder.gapTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
            handlerDelay = new Handler();
            handlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 状态恢复 , 显示提示
                    handlerDelay = null;
                    showAGuideTip();
                }
            }, time);
        }
    }

    /**
     * 获得该工具的单例
     *
     * @return GuideUtility
     */
    public static GuideUtility getInstance() {
        // Lazy creation without locking; expected to be called from the main thread along with the
        // rest of this class.
        if (guideUtility == null)
            guideUtility = new GuideUtility();
        return guideUtility;
    }

    /**
     * 添加新手引导鼠标悬停的小提示
     *
     * @param view         需要绑定的view
     * @param tipId        标识的提示id
     * @param content      提示内容
     * @param gapTime      时间间隔(传0则表示用默认的时间)
     * @param isLocationArchitecture 是否为坐标的布局结构 (或相对)
     */
    public static void showGuideTip(final View view, final IDGuideTip tipId, final String content, final int gapTime, boolean isLocationArchitecture) {
        // Passes vertical and horizontal position 0 and priority 0; the boolean only chooses
        // whether the tip is placed by window coordinates or anchored to the view.
        showGuideTip(view, tipId, content, 0,0, isLocationArchitecture ? LOCATION: RELATIVE, gapTime, 0);
    }

    /**
     * 添加新手引导鼠标悬停的小提示 (头部的布局 )
     *
     * @param view    需要绑定的view
     * @param tipId   使用枚举类来标识
     * @param content 提示的内容
     */
    public static void showGuideTip(final View view, final IDGuideTip tipId, final String content) {
        // Vertical position 1, relative placement, default gap (0 becomes tipTimeGap) and priority
        // 0.
        showGuideTip(view, tipId, content, 1, 0, RELATIVE, 0, 0);
    }

    /**
     * 添加新手引导鼠标悬停的小提示
     *
     * @param view    需要绑定的view
     * @param tipId   使用枚举类来标识
     * @param content 提示的内容
     * @param gapTime 时间间隔(传0则表示用默认的时间)
     */
    public static void showGuideTip(final View view, final IDGuideTip tipId, final String content, final int gapTime) {
        showGuideTip(view, tipId, content, 1, 0, RELATIVE, gapTime, 0);
    }

    /**
     * 添加新手引导鼠标悬停的小提示
     *
     * @param view           需要绑定的view
     * @param tipId          使用枚举类来标识
     * @param content        提示的内容
     * @param verPosition    垂直的位置
     * @param horiPosition   水平的位置
     * @param architectureType   是相对布局还是坐标布局
     * @param gapTime        时间间隔(传0则表示用默认的时间)
     * @param priority       同等时间的优先级
     */
    public static void showGuideTip(final View view, final IDGuideTip tipId, final String content, final int verPosition, final int horiPosition, final String architectureType, final int gapTime, final int priority) {
        // The cache flag is keyed by tipId.toString(); a true value means the tip was already used
        // and nothing is queued.
        CacheUtility cacheUtility = new CacheUtility(view.getContext(), "GuideTip");
        if (!cacheUtility.readBooleanCache(tipId.toString())) {
            if (holders == null) {
                holders = new ArrayList<>();
            }
            int time = gapTime;
            // A gapTime of 0 selects the default, so passing 0 waits 6000 ms.
            if (time == 0) {
                time = tipTimeGap;
            }
            holders.add(new DataHolder(view, content, verPosition, horiPosition, tipId, time, architectureType, priority));
            showAGuideTip();
        }
        // Runs whether or not a tip was queued, so any call lifts the global block on tips.
        GlobalTrigger.blockGuideTip = false;
    }

    /**
     * 显示一次小提示(指定)
     */
    public static void showAGuideTip() {
        // Cancels the previous pass so only one runnable is pending at a time; holders must
        // already exist, which showGuideTip ensures.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        int gapTime = tipTimeGap;
        DataHolder tmpHolder = null;
        for (int i = 0; i < holders.size(); i++) {
            // A tip qualifies when its view is shown and either no page name is set or the tip's
            // pageName equals or contains the current one.
            if (holders.get(i).view.isShown() && (TextUtils.isEmpty(curPageName) || holders.get(i).tipId.pageName.equals(curPageName) || holders.get(i).tipId.pageName.contains(curPageName))) {
                if (tmpHolder == null) {
                    tmpHolder = holders.get(i);
                    gapTime = tmpHolder.gapTime;
                } else {
                    // Strictly greater priority replaces the choice, so ties keep the earliest
                    // queued tip: priorities 0, 2, 2 pick the first 2.
                    if (holders.get(i).priority > tmpHolder.priority) {
                        tmpHolder = holders.get(i);
                        gapTime = tmpHolder.gapTime;
                    }
                }
            }
        }

        // If no tip qualifies, the tag stays null and the runnable only reschedules, polling every
        // tipTimeGap until a view becomes visible.
        runnable = new RunnableCustom() {
            @Override
            public void run() {
                // While tips are blocked, the runnable reschedules itself instead of showing
                // anything.
                if (GlobalTrigger.blockGuideTip) {
                    showAGuideTip();
                } else {
                    final DataHolder holder = (DataHolder) tag;

                    if (holder != null) {
                        // 判断是否有当前页面的需要提示的布局
                        if ((guideTipView == null || (guideTipView != null && !guideTipView.isShowing()))
                                && (TextUtils.isEmpty(curPageName) || holder.tipId.pageName.equals(curPageName) || holder.tipId.pageName.contains(curPageName))) {
                            // 已使用过的提示不再显示
                            CacheUtility cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "GuideTip");
                            // Removes the already-used tip from the queue and schedules the next tip.
                            // The early return skips the reschedule at the end of the runnable.
                            if (cacheUtility.readBooleanCache(holder.tipId.toString())) {
                                holders.remove(holder);
                                showAGuideTip();
                                return;
                            }
                            guideTipView = new GuideTipView(holder.view.getContext(), holder.content, holder.tipId);
                            if (holder.type.equals(LOCATION)) {
                                int[] location = new int[2];
                                holder.view.getLocationInWindow(location);
                                int x, y;
                                // Centres the popup horizontally over the view and sets y to the
                                // view's top minus the popup height: view at x 100, width 80,
                                // popup width 200 gives x = 100 - 100 + 40 = 40.
                                x = location[0] - guideTipView.getWidth() / 2 + holder.view.getWidth() / 2;
                                y = location[1] - guideTipView.getHeight();
                                try {
                                    guideTipView.show(holder.view, x, y);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    guideTipView.showOnAnchor(holder.view, holder.verticalPosition, holder.horizontalPosition);
                                } catch (Exception e) {
                                    Logger.e(e);
                                }
                            }
                            guideTipView.setAnchorView(holder.view);
                            // A vertical position of 2 also switches the popup's anchor position
                            // mode on.
                            if (holder.verticalPosition == 2) {
                                guideTipView.setAnchorPosition(true);
                            }
                            guideTipView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // 关闭后继续安排下一个提示
                                    showAGuideTip();
                                }
                            });
                        }
                    }
                    // Reached after showing, skipping or finding nothing, so the queue keeps being
                    // polled.
                    showAGuideTip();
                }
            }
        };
        runnable.tag = tmpHolder;
        handler = new Handler();
        handler.postDelayed(runnable, gapTime);
    }

    /**
     * Resolves the view's id to its resource entry name through Resources, which throws if the id
     * does not match a resource.
     */
    public static String getResourceEntryName(View view) {
        return view.getContext().getResources().getResourceEntryName(view.getId());
    }

    /**
     * 存储该为已使用过的提示
     *
     * @param tipId 提示的id
     */
    public static void saveTipUsed(IDGuideTip tipId) {
        CacheUtility cacheUtility = new CacheUtility(ContextGlobal.getInstance(), "GuideTip");
        // Acts only on tips not yet flagged in the cache.
        if (!cacheUtility.readBooleanCache(tipId.toString())) {
            if (holders != null) {
                for (int i = 0; i < holders.size(); i++) {
                    // Matches by the tipId's string form, so any holder whose tipId prints the
                    // same is dropped.
                    if (holders.get(i).tipId.toString().equals(tipId.toString())) {
                        holders.remove(i);
                    }
                }
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                // Clearing handler and runnable makes the following showAGuideTip start a fresh
                // schedule.
                handler = null;
                runnable = null;
                showAGuideTip();
            }
        }
    }
}
