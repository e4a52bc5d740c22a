/*
 * A static wrapper over the default EventBus instance, so callers can post, register and
 * unregister without touching EventBus directly. register and unregister check isRegistered first,
 * so repeated calls have no further effect.
 */
package com.altarix.mobile.commonlib.events;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件中心，对EventBus的静态封装
 */
public final class EventCenter {

    private EventCenter() {
    }

    /**
     * 发送事件
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 注册订阅者，已经注册过的不重复注册
     */
    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice, so this check lets callers
        // call register repeatedly without error.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者，未注册的忽略
     */
    public static void unRegister(Object subscriber) {
        // Null and unregistered subscribers are skipped, so unRegister can be called
        // unconditionally.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
