/*
 * Shows a page in the X5 web activity, taking its start address from the "url" extra of the
 * launching intent.
 */
package com.altarix.mobile.recordincomej.common.x5web;

import android.os.Bundle;

public class CommonWebActivity extends X5WebActivity {
    private String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void stepToOverride() {
        // Read before the base step runs, so getHomePagerUrl already returns it by then. A missing
        // extra yields null, which replaces the empty default.
        url = getIntent().getStringExtra("url");
        super.stepToOverride();
    }

    @Override
    public String getHomePagerUrl() {
        return url;
    }

    @Override
    public void webShareDialog(String title, String desc, String link, String imgUrl) {

    }

    @Override
    public void onShareContentChanged(String title, String desc, String link, String imgUrl) {

    }

    @Override
    public void webShareTo(String channel, String callback) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void directOpenLink(String link) {

    }
}
