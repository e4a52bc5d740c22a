/*
 * Exposes native functions to page script through @JavascriptInterface methods, which may be
 * called off the main thread. Methods that act on the host parse their arguments on the calling
 * thread, then post the listener call to the main looper through mHandler. Calls that arrive while
 * no listener is set are dropped, and malformed JSON is caught and the call ignored. Dialing and
 * version lookup do not use the listener.
 */
package com.altarix.mobile.recordincomej.common.x5web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.altarix.mobile.commonlib.support.utils.AsdUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptPwBrigde {
    private jsBrigdeListener jsBrigdeListener;
    private Activity mContxt;
    private Handler mHandler;
    public JavaScriptPwBrigde(Activity context) {
        this.mContxt = context;
        // Bound to the main looper, so posted listener calls run on the UI thread whatever thread
        // the script uses.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void close() {
        if(jsBrigdeListener!=null){
            // Unlike the other listener calls, close runs directly on the calling thread.
            jsBrigdeListener.close();
        }
    }

    @JavascriptInterface
    public int getAppVersion() {
        // Returns the app's version code so a page can branch on it.
        return AsdUtility.getVersionCode();
    }

    @JavascriptInterface
    public void openLoginPage() {

    }


    @JavascriptInterface
    public void callSomebody(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The string is parsed as given, so the page must pass a full dial URI such as "tel:123".
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        intent.setData(Uri.parse(tel));
        mContxt.startActivity(intent);
    }

    @JavascriptInterface
    public void bindMobile(){
        Log.i("bindMobile","bindMobile");
    }

    @JavascriptInterface
    public  void wxJsSdk(final String title, final String desc, final String link, final String imgUrl){
        if(jsBrigdeListener!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    jsBrigdeListener.onShareContentChanged(title,desc,link,imgUrl);
                }
            });
        }
    }

    @JavascriptInterface
    public  void directOpenLink(String JsonString){
        // Stays empty when the JSON is invalid or has no "link" key, and the check below then
        // skips the call; {"link":"x"} posts directOpenLink("x").
        String link="";
        try {
            JSONObject object=new JSONObject(JsonString);
            link =object.getString("link");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(link)){
            if(jsBrigdeListener!=null){
                final String finalLink = link;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        jsBrigdeListener.directOpenLink(finalLink);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void setShareInfo(String shareArgs) {
        ShareArgs args = null;
        try {
            // Gson returns null or throws on bad input. Both cases leave args null, and the call
            // is dropped.
            args = new Gson().fromJson(shareArgs, ShareArgs.class);
        } catch (Exception e) {
            args = null;
        }
        if(args != null) {
            if(jsBrigdeListener!=null){
                final ShareArgs finalArgs = args;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ShareArgs.url is passed in the link slot.
                        jsBrigdeListener.onShareContentChanged(finalArgs.title,
                                finalArgs.desc, finalArgs.url,finalArgs.img);
                    }
                });
            }
        }
    }

    /**
     * Not callable from script; the host sets it, and a later call replaces the earlier listener.
     */
    public void setJsBrigdeListener(jsBrigdeListener sharedMonitor) {
        this.jsBrigdeListener = sharedMonitor;
    }

    /**
     * Takes the same JSON as setShareInfo, but asks the listener to show the share dialog instead
     * of only updating the share content.
     */
    @JavascriptInterface
    public void webviewShareHandle(String shareArgs) {
        ShareArgs args = null;
        try {
            args = new Gson().fromJson(shareArgs, ShareArgs.class);
        } catch (Exception e) {
            args = null;
        }
        if(args != null)
            if(jsBrigdeListener!=null){
                final ShareArgs finalArgs = args;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        jsBrigdeListener.webShareDialog(finalArgs.title,
                                finalArgs.desc, finalArgs.url, finalArgs.img);
                    }
                });
            }
    }

    @JavascriptInterface
    public void shareTo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Both keys are required: getString throws if either is missing, and then nothing is
            // posted.
            final String channel = object.getString("channel");
            final String callback = object.getString("callback");
            if (jsBrigdeListener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        jsBrigdeListener.webShareTo(channel, callback);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Filled by Gson from JSON keys of the same names; keys that are absent leave their field
     * null.
     */
    class ShareArgs {
        public String title;
        public String desc;
        public String url;
        public String img;

        ShareArgs() {
        }
    }


    /**
     * Implemented by the hosting screen. This bridge calls every method except close on the main
     * thread.
     */
    public  interface  jsBrigdeListener{
        void close();
        void onShareContentChanged(String title, String desc, String link,String imgUrl);
        void directOpenLink(String link);
        void webShareDialog(String title,String desc,String url,String imgUrl);
        void webShareTo(String channel, String callback);
    }
}
