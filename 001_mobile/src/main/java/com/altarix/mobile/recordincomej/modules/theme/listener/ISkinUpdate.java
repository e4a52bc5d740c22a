/*
 * Single callback an observer implements to react to theme updates.
 */
package com.altarix.mobile.recordincomej.modules.theme.listener;

/**
 * 布局改变监听回调函数
 * 
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
