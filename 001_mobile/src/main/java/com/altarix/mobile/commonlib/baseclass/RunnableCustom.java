/*
 * Runnable whose run does nothing; subclasses override run and read tag.
 */
package com.altarix.mobile.commonlib.baseclass;

/**
 * 只包含一个tag字段，用来携带相关的参数值
 */
public class RunnableCustom implements Runnable {
    public Object tag;

    @Override
    public void run() {
    }

}
