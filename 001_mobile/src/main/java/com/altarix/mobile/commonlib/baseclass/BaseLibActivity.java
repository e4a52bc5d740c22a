/*
 * Base activity that keeps ContextGlobal pointed at the activity in front and reports every touch
 * to the event bus. onResume registers this activity as the running one. onPause clears that entry
 * only if it still holds this activity, so a different activity already registered is not wiped.
 * onCreate separately records the activity through setActivity.
 */
package com.altarix.mobile.commonlib.baseclass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.altarix.mobile.commonlib.events.EventCenter;
import com.altarix.mobile.commonlib.events.OnScreenTouchEvent;

/**
 * 所有的Activity都要继承于本类，用来设置监视点击listener等
 */
public class BaseLibActivity extends AppCompatActivity {

    /**
     * 将本activity设置为当前存活的activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        ContextGlobal Instance = ContextGlobal.getInstance();
        Instance.setCurrentRunningActivity(this);
    }

    /**
     * 去除本activity的当前存活的activity的标签
     */
    @Override
    protected void onPause() {
        super.onPause();
        ContextGlobal Instance = ContextGlobal.getInstance();
        if (Instance.getCurrentRunningActivity() == this) {
            Instance.setCurrentRunningActivity(null);
        }
    }

    /**
     * 将摁下的任何屏幕区域的事件提示到events里，方便某些类对摁下事件进行处理
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Posted before the view hierarchy sees the event, so listeners get every touch even when
        // a child view consumes it.
        EventCenter.post(new OnScreenTouchEvent(event));
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextGlobal.getInstance().setActivity(this);
    }

}
