/*
 * Hosts a full-screen WebView with JavaScript enabled and a bridge object exposed to page scripts.
 * Subclasses supply the start URL and can run their own setup in stepToOverride before the page
 * loads.
 */
package com.altarix.mobile.recordincomej.common.x5web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altarix.mobile.recordincomej.common.baseClass.BaseActivity;

/**
 * In-app web page: a WebView with the app's JS bridge that opens getHomePagerUrl(). Tencent's X5
 * runtime is not served; the platform WebView takes its place.
 */
public abstract class X5WebActivity extends BaseActivity implements JavaScriptPwBrigde.jsBrigdeListener {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        JavaScriptPwBrigde brigde = new JavaScriptPwBrigde(this);
        brigde.setJsBrigdeListener(this);
        // The quoted name is the global object through which the page's scripts reach the bridge.
        mWebView.addJavascriptInterface(brigde, "JavaScriptPwBrigde");
        // Runs after the bridge is registered, so the page can reach it from its first script.
        stepToOverride();
    }

    public abstract String getHomePagerUrl();

    /**
     * Template step run from onCreate: subclasses read their extras, then call super to load the
     * page.
     */
    public void stepToOverride() {
        mWebView.loadUrl(getHomePagerUrl());
    }

    /**
     * Bridge listener callback; it ends this activity.
     */
    @Override
    public void close() {
        finish();
    }
}
