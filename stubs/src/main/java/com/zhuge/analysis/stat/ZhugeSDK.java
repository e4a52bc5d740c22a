// Stand-in for Zhuge's analytics ZhugeSDK (not served by Maven Central): only the members this app calls.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics service. There is no analytics server here: settings and events are recorded in
 * memory and nothing is sent.
 */
public class ZhugeSDK {

    private static ZhugeSDK sInstance;

    private boolean mPhoneNumberDisabled = false;
    private boolean mAccountsDisabled = false;
    private boolean mDebug = false;
    private boolean mLog = false;
    private boolean mInitialized = false;
    private String mIdentifiedUser;
    private JSONObject mUserProperties;
    private final List<String> mTrackedEvents = new ArrayList<>();

    private ZhugeSDK() {
    }

    public static synchronized ZhugeSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZhugeSDK();
        }
        return sInstance;
    }

    public synchronized void disablePhoneNumber() {
        mPhoneNumberDisabled = true;
    }

    public synchronized void disableAccounts() {
        mAccountsDisabled = true;
    }

    public synchronized void openDebug() {
        mDebug = true;
    }

    public synchronized void openLog() {
        mLog = true;
    }

    public synchronized void init(Context context) {
        mInitialized = true;
    }

    public synchronized boolean isInitialized() {
        return mInitialized;
    }

    public synchronized void identify(Context context, String userId, JSONObject properties) {
        mIdentifiedUser = userId;
        mUserProperties = properties;
    }

    public synchronized String getIdentifiedUser() {
        return mIdentifiedUser;
    }

    public synchronized void track(Context context, String eventName) {
        mTrackedEvents.add(eventName);
    }

    public synchronized void track(Context context, String eventName, JSONObject properties) {
        // properties are dropped and only the name is kept; Zhuge's SDK sends them along with the
        // event.
        mTrackedEvents.add(eventName);
    }

    /**
     * The names of the events tracked so far, oldest first.
     */
    public synchronized List<String> getTrackedEvents() {
        return new ArrayList<>(mTrackedEvents);
    }

    /**
     * Nothing is queued for a server, so there is nothing to send.
     */
    public synchronized void flush(Context context) {
    }
}
