/*
 * Builds CommonWebActivity with a url extra and checks that its WebView was asked to load that
 * url. It then calls the object registered on the WebView straight from Java, as page script
 * would, and checks the app's replies: the version code, a dial intent for a tel: link, and the
 * page finishing on close. findWebView reaches the WebView as the first child of the activity's
 * content view.
 */
package com.altarix.mobile.recordincomej.shell;

import android.content.Intent;
import android.webkit.WebView;

import com.altarix.mobile.commonlib.support.utils.AsdUtility;
import com.altarix.mobile.recordincomej.common.x5web.CommonWebActivity;
import com.altarix.mobile.recordincomej.common.x5web.JavaScriptPwBrigde;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web page opens the URL it is given, and the page's script reaches the app
 * through the JavaScriptPwBrigde bridge.
 */
public class WebPageTest extends ShellTestBase {

    @Test
    public void opensItsUrlAndAnswersTheBridge() throws Exception {
        initData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", "http://127.0.0.1/help.html");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView web = findWebView(page);
        // Robolectric's WebView renders nothing; the shadow only records the last URL passed to
        // loadUrl.
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());

        // Looked up by the name the page's script uses; the cast fails if something else is
        // registered under that name.
        JavaScriptPwBrigde bridge = (JavaScriptPwBrigde) shadowOf(web).getJavascriptInterface("JavaScriptPwBrigde");
        assertEquals(AsdUtility.getVersionCode(), bridge.getAppVersion());
        // ACTION_DIAL is expected, not ACTION_CALL: the dialer opens with the number filled in and
        // the user places the call.
        bridge.callSomebody("tel:10086");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        bridge.close();
        // isFinishing turns true once finish() has been called, so this shows that close ended the
        // page.
        assertTrue(page.isFinishing());
    }

    private static WebView findWebView(CommonWebActivity page) {
        android.view.ViewGroup content = (android.view.ViewGroup) page.findViewById(android.R.id.content);
        // Expects the WebView to be the only content view the activity set; any other layout makes
        // this cast fail.
        return (WebView) content.getChildAt(0);
    }
}
