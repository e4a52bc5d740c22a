package com.altarix.mobile.commonlib.events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 事件中心，对EventBus的静态封装
 */
public final class EventCenter {

    private EventCenter() {
    }

    /**
     * 安装应用的订阅者索引，必须在第一次使用EventCenter之前调用，之后调用不再生效
     */
    public static void installIndex(SubscriberInfoIndex index) {
        try {
            EventBus.builder().addIndex(index).installDefaultEventBus();
        } catch (Exception e) {
            // 默认的EventBus已经创建，继续使用反射查找订阅方法
            e.printStackTrace();
        }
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
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者，未注册的忽略
     */
    public static void unRegister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
